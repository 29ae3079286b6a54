/*
 * Offers VIP as an alert dialog with a buy button and a cancel button.
 */
package base.common.app.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.cyvedex.yd272.net.CacheUtils;
import com.cyvedex.yd272.net.constants.FeatureEnum;
import com.stub.pay.PayClient;

import lib.common.core.util.ToastHelper;

/**
 * The VIP offer. Buying goes through the billing service; only a paid answer unlocks the feature.
 */
public class VipPayDialog extends AlertDialog {
    public VipPayDialog(Context context) {
        super(context);
        setTitle("开通VIP");
        setMessage("开通VIP后可浏览全部VR街景，并可放大地图查看细节。");
        setButton(BUTTON_POSITIVE, "购买", (dialog, which) -> {
            // The answer of PayClient.pay is stored as it is, so a false answer also resets MAP_VR
            // to unpaid for the stored user, whose name CacheUtils puts in the key.
            boolean paid = PayClient.pay(FeatureEnum.MAP_VR.name());
            CacheUtils.setPaid(FeatureEnum.MAP_VR, paid);
            // The toast shows either way, so the user always learns the outcome.
            ToastHelper.show(context, paid ? "开通成功" : "支付未完成");
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
