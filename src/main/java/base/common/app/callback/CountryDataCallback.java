package base.common.app.callback;

/**
 * Another name of RequestCallback.
 */
public interface CountryDataCallback extends RequestCallback {
}
