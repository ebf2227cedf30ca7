/*
 * Click listener for the P2P error screen that takes no action; its only effect is a
 * NullPointerException if the held fragment is null.
 */
package app.ui.listeners2;

import android.view.View;

import java.util.Objects;

/**
 * P2PErrorFragment: click listener that performs no action
 */
public class P2PNoopListener implements View.OnClickListener {
    public final P2PErrorFragment fragment;

    public P2PNoopListener(P2PErrorFragment p2PErrorFragment) {
        this.fragment = p2PErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Objects.requireNonNull(this.fragment);
    }
}
