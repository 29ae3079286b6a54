// Stand-in for the RxPermissions library, which no registry here serves: asks Android for
// permissions and emits one combined answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

import java.util.Map;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Asks for the permissions on subscribe, unless all are held, and emits the one answer. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        // Here the combined name joins the permissions with a bare comma, while RxPermissions
        // joins them with a comma and a space.
        String name = String.join(",", permissions);
        return Observable.create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(new Permission(name, true));
                emitter.onComplete();
                return;
            }
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("RxPermissions", new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        emitter.onNext(new Permission(name, !result.isEmpty() && !result.containsValue(false)));
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}
