/*
 * Requests read and write access to external storage through PermissionHelper and folds the grant
 * results into one boolean for the listener.
 */
package app.task;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * Asks for the storage permissions and answers whether all of them are granted.
 */
public class StorageChecker {

    public static void check(final CheckListener listener) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper.requestPermissions(permissions, null, null, new PermissionRequest.ResultHandler() {
            @Override
            public void onPermissionResult(String[] permissions, int[] grantResults) {
                // Starts true and is ANDed with each result, so one denial makes it false and an
                // empty results array counts as granted.
                boolean granted = true;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                listener.onResult(granted);
            }
        });
    }

    public interface CheckListener {

        void onResult(boolean storageEnough);
    }
}
