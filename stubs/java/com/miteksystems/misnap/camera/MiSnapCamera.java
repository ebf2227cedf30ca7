// Stand-in for MiSnapCamera of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK no
// public registry serves): the camera session that answers the capture screen's EventBus requests.
// There is no camera behind it: the image is a file the user or a test gives, named by the capture
// intent's string extra EXTRA_IMAGE_PATH or by the system property PROPERTY_IMAGE_PATH (each may be
// suffixed with "." + document type, e.g. "misnap.image.CheckBack", to give one file per side).
// A capture delivers the file's bytes as MiSnap does: an OnCapturedFrameEvent whose returnIntent
// holds them under "com.miteksystems.misnap.PICTURE". Pictures and frames handed in by a camera
// device (a / b) are delivered the same way. There is no torch, and focusing always succeeds.
package com.miteksystems.misnap.camera;

import android.content.Intent;
import android.util.Log;

import com.miteksystems.misnap.events.AutoFocusOnceEvent;
import com.miteksystems.misnap.events.CaptureCurrentFrameEvent;
import com.miteksystems.misnap.events.OnAutoFocusedOnceEvent;
import com.miteksystems.misnap.events.OnCapturedFrameEvent;
import com.miteksystems.misnap.events.OnShutdownEvent;
import com.miteksystems.misnap.events.OnStartedEvent;
import com.miteksystems.misnap.events.OnTorchStateEvent;
import com.miteksystems.misnap.events.ShutdownEvent;
import com.miteksystems.misnap.events.TorchStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.camera.FrameListener;
import app.camera.PictureListener;

public class MiSnapCamera implements FrameListener, PictureListener {
    public static final String EXTRA_IMAGE_PATH = "com.miteksystems.misnap.IMAGE_PATH";
    public static final String PROPERTY_IMAGE_PATH = "misnap.image";
    public static final String EXTRA_PICTURE = "com.miteksystems.misnap.PICTURE";
    static final String EXTRA_JOB_SETTINGS = "misnap.miteksystems.com.JobSettings";
    private static final String TAG = "MiSnapCamera";

    private final Intent requestIntent;
    private final String documentType;
    private final int captureMode;
    private boolean started;

    /** @param requestIntent the capture intent (job settings and, optionally, the image path). */
    public MiSnapCamera(Intent requestIntent) {
        this.requestIntent = requestIntent != null ? requestIntent : new Intent();
        JSONObject settings;
        try {
            String json = this.requestIntent.getStringExtra(EXTRA_JOB_SETTINGS);
            settings = new JSONObject(json != null ? json : "{}");
        } catch (org.json.JSONException e) {
            settings = new JSONObject();
        }
        this.documentType = settings.optString("MiSnapDocumentType", "CheckFront");
        this.captureMode = settings.optInt("MiSnapCaptureMode", 1);
    }

    /** 2 when the job settings ask for auto capture, 1 for manual. */
    public int getCaptureMode() {
        return captureMode;
    }

    /** Starts answering requests and reports the start and the (absent) torch. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new OnTorchStateEvent(-1));
        EventBus.getDefault().post(new OnStartedEvent());
    }

    /** Stops answering requests. */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        EventBus.getDefault().unregister(this);
    }

    /** A picture taken by a camera device: delivered as the capture. */
    public void a(byte[] picture) {
        deliver(picture);
    }

    /** A preview frame from a camera device: only pictures are delivered, so frames are not kept. */
    public void b(byte[] frame) {
        Log.v(TAG, "preview frame of " + (frame == null ? 0 : frame.length) + " bytes");
    }

    /** Delivers the given image file as the capture; false when none is given or it can't be read. */
    public boolean captureGivenImage() {
        File file = givenImageFile();
        if (file == null) {
            Log.w(TAG, "No image given: set the intent extra " + EXTRA_IMAGE_PATH + " or the system property "
                    + PROPERTY_IMAGE_PATH);
            return false;
        }
        try {
            deliver(Files.readAllBytes(file.toPath()));
            return true;
        } catch (IOException e) {
            Log.w(TAG, "Cannot read the given image " + file, e);
            return false;
        }
    }

    File givenImageFile() {
        String[] candidates = {
                requestIntent.getStringExtra(EXTRA_IMAGE_PATH + "." + documentType),
                requestIntent.getStringExtra(EXTRA_IMAGE_PATH),
                System.getProperty(PROPERTY_IMAGE_PATH + "." + documentType),
                System.getProperty(PROPERTY_IMAGE_PATH)
        };
        for (String path : candidates) {
            if (path != null && !path.isEmpty() && new File(path).isFile()) {
                return new File(path);
            }
        }
        return null;
    }

    private void deliver(byte[] picture) {
        if (picture == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_PICTURE, picture);
        EventBus.getDefault().post(new OnCapturedFrameEvent(result));
    }

    @Subscribe
    public void onEvent(CaptureCurrentFrameEvent event) {
        captureGivenImage();
    }

    @Subscribe
    public void onEvent(AutoFocusOnceEvent event) {
        EventBus.getDefault().post(new OnAutoFocusedOnceEvent(true));
    }

    @Subscribe
    public void onEvent(TorchStateEvent event) {
        EventBus.getDefault().post(new OnTorchStateEvent(-1));
    }

    @Subscribe
    public void onEvent(ShutdownEvent event) {
        stop();
        EventBus.getDefault().post(new OnShutdownEvent(event.errorCode, event.errorReason));
    }
}
