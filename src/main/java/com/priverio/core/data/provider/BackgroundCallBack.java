/*
 * Base for request callbacks whose results are handled off the main thread; subclasses supply only
 * the two outcome methods.
 */
package com.priverio.core.data.provider;

import com.priverio.rest.SBError;
import com.priverio.rest.network.Callback;
import com.priverio.rest.network.HttpResponse;

/** A request callback delivered on the network thread. */
public abstract class BackgroundCallBack<T> implements Callback<T> {
    @Override
    public abstract void onFailure(SBError sbError);

    @Override
    public abstract void onResponse(HttpResponse<T> httpResponse);

    /**
     * Returning false asks the network layer not to switch to the UI thread, so subclasses must
     * not touch views directly.
     */
    @Override
    public boolean runOnUiThread() {
        return false;
    }
}
