// Stand-in for an obfuscated permission-library name: asks Android for permissions and reports
// one combined answer.
package b.m.a;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class b_2 {
    public interface Consumer {
        void accept(a_2 permission) throws Throwable;
    }

    private final FragmentActivity activity;
    private String[] permissions;

    public b_2(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The permissions to ask for. */
    public b_2 o(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Asks for them, unless all are held, and hands the answer to the consumer. */
    public void w(Consumer consumer) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            deliver(consumer, true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("b_2", new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    deliver(consumer, !result.isEmpty() && !result.containsValue(false));
                });
        launcher[0].launch(permissions);
    }

    private void deliver(Consumer consumer, boolean granted) {
        try {
            consumer.accept(new a_2(String.join(",", permissions), granted));
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
