package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.CameraFragment;

/**
 * Turns on overlay touch, then sets the mode from the switch: unchecked gives 1 and checked gives
 * 0.
 */
public class CameraModeRunnable implements Runnable {

    public final CameraFragment fragment;

    public CameraModeRunnable(CameraFragment fragment){
        // capture the fragment
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // enable the touch events for our camera overlay
        fragment.cameraOverlay.setEnableTouch();
        // set the camera mode on the camera overlay
        fragment.cameraOverlay.setCameraMode(!fragment.cameraModeSwitch.isChecked() ? 1 : 0);
    }
}
