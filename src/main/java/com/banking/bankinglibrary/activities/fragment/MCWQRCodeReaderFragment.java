/*
 * Runs a camera preview that watches for QR codes and posts a CredentialPair on the app's event
 * bus for the first code whose URL carries both an interactionId and an atmId query parameter.
 * onCreateView must run first, since it finds the preview that onResume configures and starts
 * along with a new detector and a 30-second timeout message 3. That message is removed by onPause,
 * by the close button and by a successful scan, and onPause also releases the camera.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.qrcode.CameraSourcePreview;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import app.ui.listeners2.QRCodeScannerTimeoutHandler;
import bank.mobile.core.camera.CameraConfig;
import app.analytics.errors.ErrorType;
import model.CredentialPair;
import bank.mobile.core.event.QRCodeCloseEvent;
import model.QRCodeReaderErrorEvent;
import app.p2p.ui.SessionFragment;
import app.banking.helpers2.AppUtils;

import java.io.IOException;

public class MCWQRCodeReaderFragment extends SessionFragment {
    public CameraSourcePreview preview;
    public Context context;
    public Handler timeoutHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.mcw_qrcode_reader_layout, container, false);
        preview = (CameraSourcePreview) findViewSafe(R.id.preview_view);
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        preview.release();
        timeoutHandler.removeMessages(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        Detector<Barcode> detector =
                new BarcodeDetector.Builder(context)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();
        detector.setProcessor(new BarcodeProcessor());
        // Preview size is given in landscape terms: in portrait a 1080x1920 display yields width
        // 1920 and height 1080, while in landscape the display sizes are used as they are.
        int width = AppUtils.isLandscape() ? AppUtils.getDisplayWidth() : AppUtils.getDisplayHeight();
        int height = AppUtils.isLandscape() ? AppUtils.getDisplayHeight() : AppUtils.getDisplayWidth();
        CameraConfig config = new CameraConfig(null);
        if (context == null) {
            throw new IllegalArgumentException("No context supplied.");
        }
        config.context = context;
        config.facing = 0;
        config.requestedFps = 15.0F;
        // Each side must lie in 1..1,000,000, otherwise resume stops here with an
        // IllegalArgumentException before the timeout is scheduled.
        if (width <= 0 || width > 1000000 || height <= 0 || height > 1000000) {
            throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
        }
        config.previewWidth = width;
        config.previewHeight = height;
        config.focusMode = "continuous-picture";
        config.frameProcessor = config.new FrameProcessor(detector);
        // A failure to start the camera is posted as a CAMERA_ERROR event instead of being thrown,
        // so the timeout and close button below are still set up.
        try {
            preview.cameraSource = config;
            preview.startRequested = true;
            preview.startIfReady();
        } catch (Exception e) {
            AppUtils.getInstance().post(new QRCodeReaderErrorEvent(ErrorType.CAMERA_ERROR, e));
        }

        timeoutHandler = new QRCodeScannerTimeoutHandler(this);
        // Message 3 is delivered after 30000 ms (30 s) unless one of the paths above removes it
        // first.
        timeoutHandler.sendEmptyMessageDelayed(3, 30000L);

        findViewSafe(R.id.qrcode_close_button).setOnClickListener(new CloseClickListener(timeoutHandler));

        // Announce the scan instructions when accessibility is enabled.
        if (rootView != null) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) rootView.getContext().getSystemService(
                    Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                findViewSafe(R.id.qrcode_center_text).announceForAccessibility(AppUtils.getString(R.string.mcw_qr_center_text));
            }
        }
    }

    /**
     * Only the first detected item of each batch is examined; a new processor is built on every
     * resume, so its delivered flag starts false again after each pause.
     */
    public class BarcodeProcessor implements Detector.Processor<Barcode> {
        /**
         * Volatile so a write made in one detection callback is seen by later ones; it stops a
         * second post once one code has been accepted.
         */
        private volatile boolean delivered;

        @Override
        public void receiveDetections(Detector.Detections<Barcode> detections) {
            if (detections.getDetectedItems().size() == 0) {
                return;
            }
            Barcode qrCode = detections.getDetectedItems().valueAt(0);
            String url = qrCode.rawValue;
            String interactionId = null;
            String atmId = null;
            // Each parameter is parsed in its own try, so a failure leaves just that value null; a
            // URL ending in ?interactionId=a1&atmId=7 yields both values.
            try {
                interactionId = Uri.parse(url).getQueryParameter("interactionId");
            } catch (Exception e) {
                // no-op
            }

            try {
                atmId = Uri.parse(url).getQueryParameter("atmId");
            } catch (Exception e) {
                // no-op
            }

            // A code missing either value is ignored and scanning continues; on a match the
            // timeout is removed before the pair is posted.
            if (!delivered && !AppUtils.isEmptyString(interactionId) && !AppUtils.isEmptyString(atmId)) {
                delivered = true;
                timeoutHandler.removeMessages(3);
                AppUtils.getInstance().post(new CredentialPair(interactionId, atmId));
            }
        }

        @Override
        public void release() {
        }
    }

    /**
     * Static, so it holds only the handler and not the fragment; a click removes the timeout and
     * posts a QRCodeCloseEvent.
     */
    public static class CloseClickListener implements View.OnClickListener {

        public Handler handler;

        public CloseClickListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(View view) {
            handler.removeMessages(3);
            AppUtils.getInstance().post(new QRCodeCloseEvent());
        }
    }
}
