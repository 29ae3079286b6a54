/*
 * Builds the exit question through withTexts, so confirming passes "1" to the result callback.
 */
package com.cyvedex.yd272.dialog;

/**
 * Asks whether to leave the app; confirming reports "1".
 */
public class DialogExit272 extends HintDialog272 {
    public static DialogExit272 newInstance() {
        return withTexts(new DialogExit272(), "确定要退出吗？", "退出", "1");
    }
}
