/*
 * Callback for a request with no value: success, or a Throwable.
 */
package com.obvora.external.pulsate.listener;

public interface IPulsateRequestListener {
    void onError(Throwable th);

    void onSucess();
}
