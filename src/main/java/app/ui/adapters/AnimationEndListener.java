/*
 * When an animation ends, tells the transfer screen to remove a recipient. It reaches the screen
 * through the height holder's adapter, whose listener must be a MakeTransferFragment.
 */
package app.ui.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.listeners2.MakeTransferFragment;

public class AnimationEndListener extends AnimatorListenerAdapter {

    public final TransferAccountsAdapter.HeightHolder holder;

    public AnimationEndListener(TransferAccountsAdapter.HeightHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((MakeTransferFragment) this.holder.getAdapter().listener).removeRecipient();
    }
}
