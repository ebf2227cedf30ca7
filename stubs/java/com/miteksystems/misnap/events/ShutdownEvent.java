// Stand-in for an event class of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK
// no public registry serves). The SDK's camera and the app talk through these events on the
// greenrobot EventBus; here the stand-in camera (camera.MiSnapCamera) answers them.
package com.miteksystems.misnap.events;

/** Asks the camera to shut down; it answers with OnShutdownEvent. */
public class ShutdownEvent {
    public final int errorCode;
    public final String errorReason;

    public ShutdownEvent(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }
}
