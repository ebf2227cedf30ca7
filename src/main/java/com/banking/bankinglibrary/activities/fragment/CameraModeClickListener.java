/*
 * Opens the tutorial dialog that fits the check side when the info button is pressed. It reads the
 * camera mode from the fragment's switch, hides the ghost outline, and adds either the front or
 * the back tutorial with a callback that carries the mode.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;

import app.dialog.MisnapTutorialDialogFragment;
import app.dialog.MobileDepositTutorialDialogFragment;

public class CameraModeClickListener implements View.OnClickListener {

    public final CameraFragment cameraFragment;

    public CameraModeClickListener(CameraFragment fragment) {
        this.cameraFragment = fragment;
    }


    @Override
    public void onClick(View view) {
        // Same mapping as CameraFragment: an unchecked switch is mode 1.
        int mode = !cameraFragment.cameraModeSwitch.isChecked() ? 1 : 0;
        int currentSide = cameraFragment.checkSide;
        cameraFragment.updateGhostVisibility(mode);
        if (cameraFragment.checkSide == 1001) {
            FrontCheckDialogCallback listener = new FrontCheckDialogCallback(this, mode);
            MisnapTutorialDialogFragment frontDialog = new MisnapTutorialDialogFragment();
            frontDialog.listener = listener;
            Bundle args = new Bundle();
            // The "help_side" argument carries the camera mode, not the check side.
            args.putInt("help_side", mode);
            frontDialog.setArguments(args);
            FragmentManager fragmentManager = cameraFragment.getActivity().getSupportFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            // Container id 0 adds the dialog without placing it in a view container.
            trans.add(0, frontDialog, "FrontOfCheckDialogFragment");
            trans.commit();
        } else {
            // Every side other than 1001 gets the deposit tutorial with the endorsement or default
            // header text.
            MobileDepositTutorialDialogFragment backDialog = MobileDepositTutorialDialogFragment.newInstance(cameraFragment.getDepositHeaderText(), new BackCheckDialogCallback(this, mode));
            FragmentManager fragmentManager = cameraFragment.getActivity().getSupportFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.add(0, backDialog, "BackOfCheckDialogFragment");
            trans.commit();
        }

    }
}
