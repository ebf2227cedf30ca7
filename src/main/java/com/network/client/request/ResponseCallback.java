package com.network.client.request;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Receives the outcome of a {@link RequestTask}.
 *
 * <p>The app's listeners name the three steps differently, so each step is a chain of default
 * methods, each passing on to the next name; an implementation overrides the one name it uses and
 * the chain reaches it:
 * <ul>
 * <li>worker thread, with the raw response: {@code onResponse(NetworkResponse)} &rarr;
 * {@code parseResponse} &rarr; {@code parseNetworkResponse} &rarr; {@code handleResponse}. The value
 * returned is what the success step receives;</li>
 * <li>main thread, with that value: {@code onSuccess} &rarr; {@code onResponse(T)} &rarr;
 * {@code onResultReceived} &rarr; {@code releaseTask};</li>
 * <li>failure (no response, or an error status): {@code onError} &rarr; {@code onErrorResponse}
 * &rarr; {@code handleError}.</li>
 * </ul>
 */
public interface ResponseCallback<T> {

    default Object onResponse(NetworkResponse response) {
        return parseResponse(response);
    }

    default Object parseResponse(NetworkResponse response) {
        return parseNetworkResponse(response);
    }

    default Object parseNetworkResponse(NetworkResponse response) {
        return handleResponse(response);
    }

    default Object handleResponse(NetworkResponse response) {
        // With no override, the chain returns null and the success step receives null.
        return null;
    }

    default void onSuccess(T result) {
        onResponse(result);
    }

    default void onResponse(T result) {
        onResultReceived(result);
    }

    /**
     * From this step on, the value is typed as Object, so overrides of onResultReceived and
     * releaseTask must cast it.
     */
    default void onResultReceived(Object result) {
        releaseTask(result);
    }

    /**
     * End of the success chain: does nothing unless overridden.
     */
    default void releaseTask(Object result) {
    }

    default void onError(VolleyError error) {
        onErrorResponse(error);
    }

    default void onErrorResponse(VolleyError error) {
        handleError(error);
    }

    /**
     * End of the failure chain: errors are dropped unless one of the three is overridden.
     */
    default void handleError(VolleyError error) {
    }
}
