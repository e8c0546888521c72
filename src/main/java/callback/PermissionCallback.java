package callback;

/**
 * Permission result; override onGranted or onResult (onResult hands on to onGranted).
 */
public abstract class PermissionCallback<T> implements ResultCallback<T> {

    public void onGranted(T data) {
    }

    @Override
    public void onResult(T data) {
        onGranted(data);
    }
}
