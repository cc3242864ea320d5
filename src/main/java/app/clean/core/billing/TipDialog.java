package app.clean.core.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.base.BaseDialogFragment;

import com.zennolix.cd.R;

import java.util.Collections;

/**
 * Shows one message; its OK button closes it.
 */
public class TipDialog extends BaseDialogFragment {

    public int messageResId;

    public TipDialog() {
        super(R.layout.dialog_tip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        ((TextView) view.findViewById(R.id.tv_message)).setText(messageResId);
        Button ok = (Button) view.findViewById(R.id.btn_ok);
        // The base class closes the dialog on a click of any of its buttons.
        buttons = Collections.singletonList(ok);
        ok.setOnClickListener(this);
        return view;
    }
}
