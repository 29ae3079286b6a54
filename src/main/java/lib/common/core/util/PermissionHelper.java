/*
 * Static entry points for runtime permissions that all reach requestInActivity. request uses the
 * fragment's host activity, so the fragment must be attached, and requestAgain makes exactly the
 * same call as request. The answer always comes later through Callback rather than as a return
 * value.
 */
package lib.common.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import base.common.app.constants.PermissionConstants;

import java.util.Map;

/**
 * Runs the callback at once when every permission is held; otherwise shows the description, asks
 * Android and reports its answer.
 */
public class PermissionHelper {
    public static final String[] PERMISSIONS = PermissionConstants.LOCATION_PERMISSIONS;

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    public static void request(Fragment fragment, String[] permissions, String description, Callback callback) {
        requestInActivity(fragment.requireActivity(), permissions, description, callback);
    }

    public static void requestAgain(Fragment fragment, String[] permissions, String description, Callback callback) {
        request(fragment, permissions, description, callback);
    }

    public static void requestInActivity(Activity activity, String[] permissions, String description, Callback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            // Every permission is checked; a single missing one leaves granted false. An empty
            // array stays true and goes straight to onGranted.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        ToastHelper.show(activity, description);
        // A one-element array lets the result lambda reach the launcher it is assigned to, because
        // the lambda is built before register returns.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The cast throws unless the activity is a ComponentActivity. Registering through the
        // registry without a lifecycle owner can happen at any time, not only before the activity
        // starts.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // An empty result map counts as denied, as does a single false among the
                    // answers.
                    if (result.isEmpty() || result.containsValue(false)) callback.onDenied();
                    else callback.onGranted();
                });
        launcher[0].launch(permissions);
    }
}
