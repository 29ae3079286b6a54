/*
 * Builds the VIP notice through withTexts; a null message falls back to the built-in text, and
 * confirming passes "1".
 */
package com.cyvedex.yd272.dialog;

/**
 * Tells that the content needs VIP; "开通" reports "1".
 */
public class DialogVipHint extends HintDialog272 {
    /**
     * @param message the text shown, or null for the default one
     */
    public static DialogVipHint newInstance(String message) {
        return withTexts(new DialogVipHint(), message == null ? "该街景为VIP内容，开通VIP后即可浏览" : message, "开通", "1");
    }
}
