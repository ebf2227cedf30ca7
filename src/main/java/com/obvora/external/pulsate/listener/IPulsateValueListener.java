/*
 * Callback delivering either a result of type T or a Throwable.
 */
package com.obvora.external.pulsate.listener;

public interface IPulsateValueListener<T> {
    void onError(Throwable th);

    void onSuccess(T t);
}
