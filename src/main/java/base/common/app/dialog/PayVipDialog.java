/*
 * Adds nothing to VipPayDialog and builds the same VIP offer.
 */
package base.common.app.dialog;

import android.content.Context;

/**
 * Another name of VipPayDialog.
 */
public class PayVipDialog extends VipPayDialog {
    public PayVipDialog(Context context) {
        super(context);
    }
}
