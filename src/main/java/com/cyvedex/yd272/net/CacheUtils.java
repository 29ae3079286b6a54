/*
 * Reads and writes app settings through SharePreferenceUtils: the need-pay switch, per-user paid
 * flags, and the stored user name and password. The current user name is part of each paid flag's
 * key, so changing the stored user changes which flags canUse and setPaid see.
 */
package com.cyvedex.yd272.net;

import com.cyvedex.yd272.net.constants.FeatureEnum;
import com.cyvedex.yd272.net.util.SharePreferenceUtils;

/**
 * The pay switch, the paid features and the stored user.
 */
public class CacheUtils {
    public static boolean isNeedPay() {
        // Defaults to true, so payment counts as required until the switch is stored as false.
        return (boolean) SharePreferenceUtils.get("need_pay", true);
    }

    /**
     * A feature counts as usable only once the stored user has paid for it.
     */
    public static boolean canUse(FeatureEnum feature) {
        return (boolean) SharePreferenceUtils.get(paidKey(feature), false);
    }

    public static void setPaid(FeatureEnum feature, boolean paid) {
        SharePreferenceUtils.put(paidKey(feature), paid);
    }

    private static String paidKey(FeatureEnum feature) {
        // Example: user "u1" and MAP_VR give "paid_u1_MAP_VR"; with no stored user the key becomes
        // "paid__MAP_VR".
        return "paid_" + getUserPassword().getUserName() + "_" + feature.name();
    }

    public static UserPassword getUserPassword() {
        // Missing values read as empty strings, never null, because both defaults are strings.
        return new UserPassword((String) SharePreferenceUtils.get("user_name", ""), (String) SharePreferenceUtils.get("password", ""));
    }

    public static void saveUserPassword(String userName, String password) {
        SharePreferenceUtils.put("user_name", userName);
        SharePreferenceUtils.put("password", password);
    }

    public static class UserPassword {
        private final String userName;
        private final String password;

        public UserPassword(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() { return userName; }
    }
}
