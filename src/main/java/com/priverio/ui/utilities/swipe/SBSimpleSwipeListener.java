/*
 * Gives empty bodies to the six SBSwipeLayout.SwipeListener callbacks, so a subclass can override
 * only the swipe events it handles and ignore the rest.
 */
package com.priverio.ui.utilities.swipe;

public class SBSimpleSwipeListener implements SBSwipeLayout.SwipeListener {
    @Override
    public void onUpdate(SBSwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onStartOpen(SBSwipeLayout layout) {

    }

    @Override
    public void onOpen(SBSwipeLayout layout) {

    }

    @Override
    public void onStartClose(SBSwipeLayout layout) {

    }

    @Override
    public void onClose(SBSwipeLayout layout) {

    }

    @Override
    public void onHandRelease(SBSwipeLayout layout, float xVelocity, float yVelocity) {

    }
}
