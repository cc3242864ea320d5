package app.task;

/**
 * What a permission request answers to.
 */
public class PermissionRequest {

    public interface ResultHandler extends PermissionHelper.PermissionCallback {

        void onPermissionResult(String[] permissions, int[] grantResults);
    }
}
