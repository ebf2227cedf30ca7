/*
 * Callback interface for an accounts request: success delivers a wearable DataMap, and failure
 * delivers a RequestManager.ErrorCode.
 */
package service.callbacks;

import com.google.android.gms.wearable.DataMap;

/**
 * Handler type required by submitRequest; null makes it fail.
 */
public interface AccountsDataMapHandler {

    // The accounts, as a data map for the wearable.
    void onSuccess(DataMap data);

    void onError(RequestManager.ErrorCode errorCode);
}
