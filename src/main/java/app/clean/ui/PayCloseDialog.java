/*
 * Full-screen confirmation dialog with two buttons. The sure button notifies an optional
 * DismissCallback and then dismisses. The cancel button only dismisses. If no callback is set,
 * sure still closes the dialog.
 */
package app.clean.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.base.BaseDialogFragment;

import com.zennolix.cd.R;

public class PayCloseDialog extends BaseDialogFragment {

    public TextView sureView;
    public TextView cancelView;

    public DismissCallback callback;

    public PayCloseDialog() {
        super(R.layout.dialog_pay_close);
        // Back presses and outside taps cannot close it; only the two buttons can.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutResId holds the dialog_pay_close id passed to the base constructor.
        View view = inflater.inflate(layoutResId, container, false);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        cancelView = (TextView) view.findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        return view;
    }

    @Override
    public void adjustWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-size window with the activity behind dimmed to 70 percent.
        params.dimAmount = 0.7f;
    }

    @Override
    public void onClick(View view) {
        // The base handler runs for every click before the id switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_sure:
                if (callback != null) {
                    callback.onConfirm();
                }
                // falls through: both buttons close this dialog
            case R.id.tv_cancle:
                dismissSafely();
                break;
        }
    }

    /**
     * Replaces any earlier callback. With null, confirming only dismisses.
     */
    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    public interface DismissCallback {

        void onConfirm();
    }
}
