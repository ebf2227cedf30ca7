// Stand-in for an event class of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK
// no public registry serves). The SDK's camera and the app talk through these events on the
// greenrobot EventBus; here the stand-in camera (camera.MiSnapCamera) answers them.
package com.miteksystems.misnap.events;

import android.content.Intent;

/** A frame was captured; the image bytes are in returnIntent under "com.miteksystems.misnap.PICTURE". */
public class OnCapturedFrameEvent {
    public final Intent returnIntent;

    public OnCapturedFrameEvent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }
}
