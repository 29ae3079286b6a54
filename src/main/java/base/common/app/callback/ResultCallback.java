/*
 * Carries a dialog's result string, as HintDialog272's confirm button reports it.
 */
package base.common.app.callback;

/**
 * What a dialog reports when its choice is made.
 */
public interface ResultCallback {
    void onResult(String result);
}
