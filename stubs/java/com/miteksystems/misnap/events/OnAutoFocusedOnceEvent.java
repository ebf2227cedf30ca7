// Stand-in for an event class of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK
// no public registry serves). The SDK's camera and the app talk through these events on the
// greenrobot EventBus; here the stand-in camera (camera.MiSnapCamera) answers them.
package com.miteksystems.misnap.events;

/** Result of an AutoFocusOnceEvent. */
public class OnAutoFocusedOnceEvent {
    public final boolean isFocused;

    public OnAutoFocusedOnceEvent(boolean isFocused) {
        this.isFocused = isFocused;
    }
}
