/*
 * A fixed configuration switch: the answer is constant, so no stored setting changes it.
 */
package lib.config.core.data;

public class AppConfig {
    /**
     * The map tab's bottom bar of shortcuts is shown.
     */
    public static boolean isBottomLayoutEnabled() {
        return true;
    }
}
