package com.priverio.core.data;

import com.priverio.rest.SBError;

/** Outcome of a data provider request. */
public interface DataProviderCallback<T> {
    void onRetrieved(T retrievedObject);

    void onFailed(SBError error);
}
