package service.callbacks;

import com.google.android.gms.wearable.DataMap;

/**
 * Listener for submitRequestGeneric; null returns FAILURE.
 */
public interface Cancellable {

    // The transactions of an account, as a data map for the wearable.
    void onSuccess(DataMap data);

    void onError(RequestManager.ErrorCode errorCode);
}
