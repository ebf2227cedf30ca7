/*
 * Holds the click listener and camera mode recorded when the back-of-check tutorial opens; it is
 * handed to that dialog as its GotItListener.
 */
package com.banking.bankinglibrary.activities.fragment;

import app.dialog.MobileDepositTutorialDialogFragment;

public class BackCheckDialogCallback implements MobileDepositTutorialDialogFragment.GotItListener {
    public final CameraModeClickListener owner;
    public final int mode;

    public BackCheckDialogCallback(CameraModeClickListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

}
