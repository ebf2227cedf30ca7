package com.priverio.rest.network;

import java.io.IOException;

/** A call to the receipts server, run once either in the background or on the calling thread. */
public interface RequestCall<T> {
    void enqueue(Callback<T> callback);

    /**
     * Blocks the calling thread, so it must not run on Android's main thread.
     */
    HttpResponse<T> execute() throws IOException;

    void cancel();

    boolean isCanceled();
}
