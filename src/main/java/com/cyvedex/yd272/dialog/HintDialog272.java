/*
 * Shows a message dialog whose texts come from the fragment arguments that withTexts sets, and
 * hands the stored result string to the callback when confirm is clicked.
 */
package com.cyvedex.yd272.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import base.common.app.callback.ResultCallback;

/**
 * A message with a confirm button, which reports the dialog's result, and a cancel button, which
 * only closes it.
 */
public class HintDialog272 extends DialogFragment {
    /**
     * Not kept in the arguments; it must be set through setResultCallback before the confirm
     * button is clicked.
     */
    private ResultCallback resultCallback;

    /**
     * Subclass factories call this with their texts; the keys "message", "confirm" and "result"
     * are the ones onCreateDialog reads back.
     */
    static <T extends HintDialog272> T withTexts(T dialog, String message, String confirm, String result) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("confirm", confirm);
        args.putString("result", result);
        dialog.setArguments(args);
        return dialog;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was made without withTexts.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("confirm"), (dialog, which) -> resultCallback.onResult(args.getString("result")))
                .setNegativeButton("取消", null)
                .create();
    }
}
