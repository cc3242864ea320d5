/*
 * A ProgressDialog bound to the activity that ActivityStack reports as topmost when it is
 * constructed, so it takes no context argument.
 */
package app.clean.ui;

import android.app.ProgressDialog;

import app.ui.base.ActivityStack;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog() {
        super(ActivityStack.instance.getTopActivity());
    }
}
