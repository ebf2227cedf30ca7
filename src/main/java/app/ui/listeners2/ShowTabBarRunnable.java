/*
 * Runnable that makes the owner's promotionsIndicator visible only when its messages list holds
 * more than one entry; otherwise visibility is left unchanged.
 */
package app.ui.listeners2;

import android.view.View;

public class ShowTabBarRunnable implements Runnable {
    public final AccountDetailFragment owner;

    public ShowTabBarRunnable(AccountDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.messages.size() > 1) {
            this.owner.promotionsIndicator.setVisibility(View.VISIBLE);
        }
    }
}
