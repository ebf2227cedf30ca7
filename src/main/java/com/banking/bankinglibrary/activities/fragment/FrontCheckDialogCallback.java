/*
 * Holds the click listener and camera mode recorded when the front-of-check tutorial opens; it is
 * set as that dialog's MisnapTutorialListener.
 */
package com.banking.bankinglibrary.activities.fragment;

import app.dialog.MisnapTutorialDialogFragment;

public class FrontCheckDialogCallback implements MisnapTutorialDialogFragment.MisnapTutorialListener {
    public final CameraModeClickListener owner;
    public final int mode;

    public FrontCheckDialogCallback(CameraModeClickListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

}
