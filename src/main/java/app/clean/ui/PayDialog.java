/*
 * Full-screen, non-cancelable offer for the yearly product, shown in one of two modes. Mode 1 uses
 * the shake badge and shake_* event names; any other mode uses the complete badge and clean1_*
 * names. The caller must fill the four percentage fields before the view is created, since
 * onCreateView copies them into the text views only once. Tapping sure logs a click, starts a
 * purchase and, after the result, dismisses, possibly only after a tip dialog closes. Tapping
 * close opens PayCloseDialog, whose confirm dismisses this dialog.
 */
package app.clean.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.k.o;

import c.a.a.a.h;

import app.ui.base.ActivityStack;
import app.ui.base.BaseDialogFragment;
import app.clean.core.billing.AppInitializer;
import app.clean.core.billing.TipDialog;
import app.clean.core.task.TaskResult;

import com.zennolix.cd.R;

import java.util.List;

public class PayDialog extends BaseDialogFragment {

    public TextView priceView;
    public TextView sureView;
    public ImageView closeView;
    public ImageView badgeView;
    public TextView memoryOneView;
    public TextView memoryTwoView;
    public TextView memoryThreeView;
    public TextView memoryFourView;
    /**
     * Read only in onCreateView, so changing these after the view exists does not update a dialog
     * already on screen.
     */
    public int memoryPercentOne;
    public int memoryPercentTwo;
    public int memoryPercentThree;
    public int memoryPercentFour;
    /**
     * 1 selects the shake badge and event names; every other value selects the clean1 ones.
     */
    public int mode;

    public PayDialog(int mode) {
        super(R.layout.dialog_pay_one);
        this.mode = mode;
        // Only the close and sure buttons can end this dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layoutResId, container, false);
        priceView = (TextView) v.findViewById(R.id.tv_price);
        badgeView = (ImageView) v.findViewById(R.id.image_badge);
        closeView = (ImageView) v.findViewById(R.id.image_close);
        sureView = (TextView) v.findViewById(R.id.tv_sure);
        memoryOneView = (TextView) v.findViewById(R.id.tv_memory_one);
        memoryTwoView = (TextView) v.findViewById(R.id.tv_memory_two);
        memoryThreeView = (TextView) v.findViewById(R.id.tv_memory_three);
        memoryFourView = (TextView) v.findViewById(R.id.tv_memory_four);
        // Plain concatenation with no clamping, so 12 shows as 12%, and negative or over-100
        // values show as they are.
        memoryOneView.setText(memoryPercentOne+"%");
        memoryTwoView.setText(memoryPercentTwo+"%");
        memoryThreeView.setText(memoryPercentThree+"%");
        memoryFourView.setText(memoryPercentFour+"%");
        // add log
        String event;
        if (mode == 1) {
            badgeView.setImageResource(R.mipmap.ic_shake_badge);
            event = "shake_view";
        } else {
            badgeView.setImageResource(R.mipmap.ic_complete_badge);
            event = "clean1_view";
        }
        o.i.a(event, "magiccleaner.yearly.com");

        closeView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        o.i.b(priceView);
        return v;
    }

    @Override
    public void adjustWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.7f;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_sure:
                // add log
                String event = mode == 1 ? "shake_click" : "clean1_click";
                o.i.a(event, "magiccleaner.yearly.com");

                // The purchase is started on whatever activity is on top when the button is
                // tapped.
                AppInitializer.getInstance().purchase(ActivityStack.instance.getTopActivity(), "magiccleaner.yearly.com").addCallback(new TaskResult.ResultCallback<List<h>>() {
                    @Override
                    public void onComplete(TaskResult<List<h>> result) {
                        // Only success is logged as a purchase. The code below runs for failures
                        // too, so the dialog closes either way.
                        if (result.isSuccess()) {
                            // add log
                            String event = mode == 1 ? "shake_purchase" : "clean1_purchase";
                            o.i.a(event, "magiccleaner.yearly.com");
                        }
                        // When the tip is shown, this dialog is dismissed from the tip's dismiss
                        // listener, so it closes only after the tip does.
                        if (AppInitializer.getInstance().shouldShowGoogleTip()) {
                            TipDialog dialog = new TipDialog();
                            dialog.messageResId = R.string.google_tip_text03;
                            dialog.addOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dismissSafely();
                                }
                            });
                            dialog.showOnCurrentActivity();
                        } else {
                            dismissSafely();
                        }
                    }
                });
                break;
            case R.id.image_close:
                // Closing asks for confirmation first. Cancelling that dialog leaves this one
                // open; confirming dismisses it.
                PayCloseDialog dialog = new PayCloseDialog();
                dialog.setCallback(new PayCloseDialog.DismissCallback() {
                    @Override
                    public void onConfirm() {
                        dismissSafely();
                    }
                });
                dialog.showOnCurrentActivity();
                break;
        }
    }
}
