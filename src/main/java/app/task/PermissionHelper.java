/*
 * Checks runtime permissions against the top activity. When all are granted it reports them at
 * once; otherwise it asks the system for them, first showing an explanation dialog when one is
 * due. Callbacks waiting for the system answer are kept in pendingRequests under a key built from
 * the permission names. onPermissionResult() takes the matching callback back out and delivers the
 * results after 300 ms. Callbacks are invoked as PermissionRequest.ResultHandler, and every
 * request uses request code 1007.
 */
package app.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.executor.TaskExecutor;
import app.ui.base.ActivityStack;
import com.zennolix.cd.R;
import com.zennolix.cd.application.PowerfulcleanApplication;

import java.util.HashMap;

public class PermissionHelper {
    /**
     * Returns false only when no activity is on top; otherwise it returns true, which means the
     * request was answered or sent, not that it was granted.
     */
    public static boolean requestPermissions (final String[] permissions, String title, String message, final PermissionHelper.PermissionCallback callback) {
        final Activity activity = ActivityStack.instance.getTopActivity();
        if (activity == null) {
            return false;
        } else {
            PowerfulcleanApplication application = PowerfulcleanApplication.instance;
            final int[] results = new int[permissions.length];
            boolean allGranted = true;
            boolean showRationale = false;

            for(int index = 0; index < permissions.length; ++index) {
                String permission = permissions[index];
                results[index] = ContextCompat.checkSelfPermission(application, permission);
                // A rationale is shown if any denied permission asks for an explanation.
                if (results[index] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        showRationale = true;
                    }
                }
            }

            if (allGranted) {
                // Even when all are granted, the callback runs later through TaskExecutor rather
                // than inside this call.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ((PermissionRequest.ResultHandler) callback).onPermissionResult(permissions, results);
                    }
                });
                return true;
            } else {
                synchronized(pendingRequests) {
                    // Registered before asking, under the same key onPermissionResult() builds
                    // from the permission array; a second request for the same set replaces the
                    // earlier callback.
                    pendingRequests.put(joinSimpleNames(permissions), callback);
                }

                // The dialog is used only if a rationale is due and a message was given; its OK
                // button sends the request, and back presses or outside touches do not close it.
                if (showRationale && !TextUtils.isEmpty(message)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, permissions, 1007);
                        }
                    };
                    builder.setPositiveButton(R.string.ok, okListener);
                    builder.create().show();
                    return true;
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, 1007);
                    return true;
                }
            }
        }
    }

    /**
     * Removes the callback for this permission set from pendingRequests, so each answer is
     * delivered once, through TaskExecutor after 300 ms; an answer with no matching entry is
     * dropped.
     */
    public static void onPermissionResult (final String[] permissions, final int[] grantResults) {
        synchronized(pendingRequests) {
            if (pendingRequests.size() != 0) {
                final PermissionHelper.PermissionCallback callback = pendingRequests.remove(joinSimpleNames(permissions));
                if (callback != null) {
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            ((PermissionRequest.ResultHandler) callback).onPermissionResult(permissions, grantResults);
                        }
                    }, 300L);
                }
            }
        }
    }

    /**
     * Joins the part after the last dot of each name with no separator, so
     * android.permission.CAMERA and android.permission.RECORD_AUDIO give CAMERARECORD_AUDIO; order
     * counts, empty names add nothing, and a null or empty array returns "".
     */
    public static String joinSimpleNames (String[] permissions) {
        if (permissions != null && permissions.length != 0) {
            StringBuilder builder = new StringBuilder();

            for(int index = 0; index < permissions.length; ++index) {
                String permission = permissions[index];
                if (!TextUtils.isEmpty(permission)) {
                    String[] parts = permission.split("\\.");
                    if (parts.length != 0) {
                        builder.append(parts[parts.length - 1]);
                    }
                }
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Waiting callbacks keyed by joinSimpleNames(); every access in this class locks on this map.
     */
    public static HashMap<String, PermissionCallback> pendingRequests = new HashMap<>();

    public interface PermissionCallback {
    }
}
