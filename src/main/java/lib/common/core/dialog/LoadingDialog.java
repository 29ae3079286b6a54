/*
 * A ProgressDialog preset with a fixed loading message. Callers still show and dismiss it
 * themselves.
 */
package lib.common.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中...");
    }
}
