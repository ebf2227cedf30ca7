/*
 * Wraps a callback handler as a Closable and keeps only the handler given to its constructor.
 */
package app.ui.adapters;

import app.callbacks.Closable;
import app.ui.listeners2.CallbackHolder;

public class DelegatingListener implements Closable {
    public final CallbackHolder.CallbackHandler listener;

    public DelegatingListener(CallbackHolder holder, CallbackHolder.CallbackHandler listener) {
        this.listener = listener;
    }
}
