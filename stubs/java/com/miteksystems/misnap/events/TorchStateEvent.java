// Stand-in for an event class of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK
// no public registry serves). The SDK's camera and the app talk through these events on the
// greenrobot EventBus; here the stand-in camera (camera.MiSnapCamera) answers them.
package com.miteksystems.misnap.events;

/** Asks the camera for its torch state ("GET") or to switch the torch ("SET"). */
public class TorchStateEvent {
    public final String function;
    public final boolean torchOn;

    public TorchStateEvent(String function) {
        this(function, false);
    }

    public TorchStateEvent(String function, boolean torchOn) {
        this.function = function;
        this.torchOn = torchOn;
    }
}
