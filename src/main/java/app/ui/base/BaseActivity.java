/*
 * Base for the app's activities. It makes getIntent never return null, offers a helper that draws
 * the layout under a transparent status bar, and sends permission results with request code 1007
 * to PermissionHelper while passing all other codes to the platform. BaseDialogFragment.showSafely
 * shows dialogs only on activities of this type.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.task.PermissionHelper;

public class BaseActivity extends Activity implements View.OnClickListener {

    @Override // android.app.Activity
    public Intent getIntent() {
        // Returning an empty Intent instead of null lets callers read extras without a null check.
        Intent intent = super.getIntent();
        return intent == null ? new Intent() : intent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
    }


    public void makeStatusBarTransparent() {
        Window window = getWindow();
        //清除标志位
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置属性
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The current visibility bits are combined with OR so flags set earlier stay in place; the
        // layout then extends under the status bar, which the next line makes transparent.
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1007 goes to PermissionHelper, so permission requests that should reach it
        // must use that code.
        if (requestCode == 1007) {
            PermissionHelper.onPermissionResult(permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
