// Stand-in for ResponseCallback of a vendor network-core library (proprietary, not on any public
// registry): the callback a Volley-based request task calls with the raw response on its worker
// thread, with that result on the main thread, or with the error.
// The app's implementations name the first two methods either onResponse/onResultReceived or
// handleResponse/releaseTask; each pair calls the other, so an implementation overrides one name of
// each pair (overriding neither would recurse).
package j.h.a.c;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public interface ResponseCallback<T> {
    /** Worker thread: handles the raw response; the returned value goes to onResultReceived. */
    default Object onResponse(NetworkResponse response) {
        return handleResponse(response);
    }

    default Object handleResponse(NetworkResponse response) {
        return onResponse(response);
    }

    /** Main thread: called with what onResponse returned. */
    default void onResultReceived(Object result) {
        releaseTask(result);
    }

    default void releaseTask(Object result) {
        onResultReceived(result);
    }

    /** The request failed (no response, or an error status). */
    void handleError(VolleyError error);
}
