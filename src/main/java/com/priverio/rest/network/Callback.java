package com.priverio.rest.network;

import com.priverio.rest.SBError;

/** Outcome of an enqueued {@link RequestCall}. */
public interface Callback<T> {
    /**
     * With RequestCallImpl this receives both transport errors and non-2xx answers, and onResponse
     * only sees 2xx.
     */
    void onFailure(SBError sbError);

    void onResponse(HttpResponse<T> httpResponse);

    /** Whether the outcome is delivered on the main thread (true) or the network thread. */
    default boolean runOnUiThread() {
        return true;
    }
}
