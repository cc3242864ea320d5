/*
 * Runs when the shake animation ends and decides whether the shake clean starts at once.
 * Subscribed users go straight to ShakeActivity.startShakeClean. Other users see a PayDialog
 * filled with random percentages, and the subscription is checked again when it is dismissed: if
 * the user is now subscribed the clean starts, and otherwise the activity's shakeReady flag is
 * set. If the dialog cannot be shown, for example because the top activity is not a BaseActivity,
 * its dismiss listener never runs and neither outcome happens. The other animation callbacks do
 * nothing.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.clean.ui.PayDialog;
import app.clean.core.billing.AppInitializer;

import com.zennolix.cd.activity.ShakeActivity;

import java.util.Random;

import org.libpag.PAGView;

public class ShakeAnimationListener implements PAGView.PAGViewListener {
    public final ShakeActivity shakeActivity;

    public ShakeAnimationListener(ShakeActivity activity) {
        this.shakeActivity = activity;
    }

    @Override // org.libpag.PAGView.PAGViewListener
    public void onAnimationStart(PAGView view) {
    }

    @Override // org.libpag.PAGView.PAGViewListener
    public void onAnimationEnd(PAGView view) {
        // When already subscribed, the shake proceeds at once and no dialog is shown.
        if (AppInitializer.getInstance().isSubscribed()) {
            ShakeActivity.startShakeClean(this.shakeActivity);
            return;
        }
        Random random = new Random();
        PayDialog dialog = new PayDialog(1);
        // The ranges are inclusive: 30 to 69 for the first value, 10 to 39 for the second, and 5
        // to 24 for the third and fourth, as nextInt(n) returns 0 to n-1.
        dialog.memoryPercentOne = random.nextInt(40) + 30;
        dialog.memoryPercentTwo = random.nextInt(30) + 10;
        dialog.memoryPercentThree = random.nextInt(20) + 5;
        dialog.memoryPercentFour = random.nextInt(20) + 5;
        dialog.addOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialog2) {
                // The subscription is checked again on dismiss; without one, only the ready flag
                // is set.
                if (AppInitializer.getInstance().isSubscribed()) {
                    ShakeActivity.startShakeClean(ShakeAnimationListener.this.shakeActivity);
                } else {
                    ShakeAnimationListener.this.shakeActivity.shakeReady = true;
                }
            }
        });
        // The return value is ignored; when showing fails nothing else is done, so the activity
        // neither starts cleaning nor sets shakeReady.
        dialog.showOnCurrentActivity();
    }

    @Override // org.libpag.PAGView.PAGViewListener
    public void onAnimationCancel(PAGView view) {
    }

    @Override // org.libpag.PAGView.PAGViewListener
    public void onAnimationRepeat(PAGView view) {
    }
}
