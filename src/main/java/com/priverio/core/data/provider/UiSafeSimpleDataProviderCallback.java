/*
 * Uses the same owner check as UiSafeDataProviderCallback by calling its isOwnerAlive, but
 * discards the retrieved object, so onSafeSuccess takes no argument.
 */
package com.priverio.core.data.provider;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.rest.SBError;

import java.lang.ref.WeakReference;

/** Like {@link UiSafeDataProviderCallback} for requests whose result carries no data. */
public abstract class UiSafeSimpleDataProviderCallback<T> implements DataProviderCallback<T> {
    private final WeakReference<Object> mOwner;

    public UiSafeSimpleDataProviderCallback(Object owner) {
        this.mOwner = new WeakReference<>(owner);
    }

    public abstract void onSafeSuccess();

    /**
     * Failures are dropped unless a subclass overrides this, and nothing is delivered at all once
     * the owner is gone or collected.
     */
    public void onSafeFailure(SBError error) {
    }

    @Override
    public final void onRetrieved(T retrievedObject) {
        if (UiSafeDataProviderCallback.isOwnerAlive(mOwner.get())) {
            onSafeSuccess();
        }
    }

    @Override
    public final void onFailed(SBError error) {
        if (UiSafeDataProviderCallback.isOwnerAlive(mOwner.get())) {
            onSafeFailure(error);
        }
    }
}
