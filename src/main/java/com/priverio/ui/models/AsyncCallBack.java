/*
 * Callback with no data for reporting that an asynchronous operation succeeded or failed.
 */
package com.priverio.ui.models;

public interface AsyncCallBack {
    void onSuccess();

    void onFailure();
}
