/*
 * Receives either the saved image path or an error message.
 */
package app.image;

public interface PickCallback {
    void onSuccess(String path);

    void onError(String errorMsg);
}
