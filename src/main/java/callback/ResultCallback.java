package callback;

/**
 * Told the outcome of a request (e.g. the granted permissions).
 */
public interface ResultCallback<T> {

    void onResult(T data);
}
