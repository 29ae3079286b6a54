/*
 * Builds the log-in prompt through withTexts; its confirm button passes "login" to the callback.
 */
package com.cyvedex.yd272.dialog;

/**
 * Asks the user to log in first; its button reports "login".
 */
public class DialogLogHintNew extends HintDialog272 {
    public static DialogLogHintNew newInstance() {
        return withTexts(new DialogLogHintNew(), "请先登录账号", "去登录", "login");
    }
}
