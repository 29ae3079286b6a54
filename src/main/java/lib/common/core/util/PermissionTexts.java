/*
 * Holds the description shown as a toast before location permission is requested.
 */
package lib.common.core.util;

public class PermissionTexts {
    public static final String DESCRIPTION = "需要定位权限，用于在地图上显示您的位置和测速";
}
