/*
 * Static helpers for the map. saveLocation copies a Baidu location fix field by field into the
 * app-wide LocationBean. showFeatureDialog shows the VIP hint dialog with a fixed message and
 * turns any result it returns into onClick with index 0.
 */
package lib.common.core.util;

import androidx.fragment.app.FragmentManager;

import com.baidu.location.BDLocation;
import com.cyvedex.yd272.MyApplication;
import com.cyvedex.yd272.bean.LocationBean;
import com.cyvedex.yd272.dialog.DialogVipHint;

public class MapHelper {
    public interface OnDialogClickListener {
        void onClick(int index);
    }

    /**
     * Stores a fix in the one location MyApplication holds.
     */
    public static void saveLocation(BDLocation location) {
        // The bean is changed in place rather than replaced, so every reader of MyApplication's
        // location sees the new fields without another call.
        LocationBean bean = MyApplication.getInstance().getLocation();
        bean.setLatitude(location.getLatitude());
        bean.setLongitude(location.getLongitude());
        bean.setAltitude(location.getAltitude());
        bean.setCity(location.getCity());
        bean.setAddress(location.getAddrStr());
    }

    /**
     * Tells that the feature needs VIP; its button reports index 0.
     */
    public static void showFeatureDialog(OnDialogClickListener listener, FragmentManager manager) {
        DialogVipHint dialog = DialogVipHint.newInstance("放大查看高清地图需要开通VIP");
        dialog.setResultCallback(result -> listener.onClick(0));
        dialog.show(manager, "FeatureDialog");
    }
}
