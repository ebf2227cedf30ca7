// Stand-in for an event class of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK
// no public registry serves). The SDK's camera and the app talk through these events on the
// greenrobot EventBus; here the stand-in camera (camera.MiSnapCamera) answers them.
package com.miteksystems.misnap.events;

/** The camera has started and frames may follow. */
public class OnStartedEvent {
}
