/*
 * Lays out one SurfaceView child scaled to the camera preview's aspect ratio. It starts the camera
 * on that surface once startRequested is true and the surface exists. The surface callback and
 * onLayout both call startIfReady, so whichever of them comes last triggers the start. release
 * stops the frame thread and frees the camera under the source's processor lock. Nothing here sets
 * startRequested to true or assigns cameraSource, so both must be set from outside before a start
 * can happen.
 */
package com.banking.bankinglibrary.qrcode;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;

import bank.mobile.core.camera.CameraConfig;
import app.analytics.errors.ErrorType;
import model.QRCodeReaderErrorEvent;
import app.banking.helpers2.AppUtils;

import java.io.IOException;

/**
 * Shows the camera preview and starts the camera source once the preview surface is available.
 */
public class CameraSourcePreview extends ViewGroup
{
    public SurfaceView surfaceView;
    public boolean startRequested;
    public boolean surfaceAvailable;
    /**
     * Read by onLayout for the preview size and by startIfReady. It must be non-null whenever
     * startRequested is true.
     */
    public CameraConfig cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        startRequested = false;
        surfaceAvailable = false;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new PreviewSurfaceCallback());
        this.addView(surfaceView);
    }

    /**
     * Starts the camera only when both flags are set, then clears startRequested so later layout
     * passes don't start it again. On a SecurityException or IOException the error is posted as a
     * QRCodeReaderErrorEvent and startRequested stays true, so the next surface or layout call
     * tries again.
     */
    public final void startIfReady()
    {
        if (startRequested && surfaceAvailable)
        {
            try
            {
                cameraSource.start(surfaceView.getHolder());
                startRequested = false;
            }
            catch (SecurityException securityException)
            {
                AppUtils.getInstance().post(new QRCodeReaderErrorEvent(ErrorType.PERMISSIONS_ERROR, securityException));
            }
            catch (IOException e)
            {
                AppUtils.getInstance().post(new QRCodeReaderErrorEvent(ErrorType.CAMERA_ERROR, e));
            }
        }
    }

    /**
     * Stops the camera and releases the resources of the camera source.
     */
    public void release()
    {
        CameraConfig cameraSource = this.cameraSource;
        if (cameraSource != null)
        {
            synchronized (cameraSource.processorLock)
            {
                // Stops the frame processing thread.
                CameraConfig.FrameProcessor frameProcessor = cameraSource.frameProcessor;
                synchronized (frameProcessor.lock)
                {
                    frameProcessor.active = false;
                    // notifyAll wakes any thread waiting on the lock so it can observe active as
                    // false. The join below waits for the processing thread to end before buffers
                    // are cleared and the camera is released.
                    frameProcessor.lock.notifyAll();
                }
                Thread processingThread = cameraSource.processingThread;
                if (processingThread != null)
                {
                    try
                    {
                        processingThread.join();
                    }
                    catch (InterruptedException e)
                    {
                    }
                    cameraSource.processingThread = null;
                }
                cameraSource.frameBuffers.clear();
                Camera camera = cameraSource.camera;
                if (camera != null)
                {
                    camera.stopPreview();
                    cameraSource.camera.setPreviewCallbackWithBuffer(null);
                    try
                    {
                        cameraSource.camera.setPreviewTexture(null);
                    }
                    catch (Exception e)
                    {
                        String message = "Failed to clear camera preview: " + e;
                    }
                    cameraSource.camera.release();
                    cameraSource.camera = null;
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int previewWidth = 320;
        int previewHeight = 320;
        if (cameraSource != null)
        {
            Size size = cameraSource.previewSize;
            if (size != null)
            {
                // In portrait the size's width and height are swapped so the ratio matches the
                // screen orientation.
                previewWidth = AppUtils.isLandscape() ? size.getWidth() : size.getHeight();
                previewHeight = AppUtils.isLandscape() ? size.getHeight() : size.getWidth();
            }
        }

        // Computes height and width for potentially doing fit width.
        int width = right - left;
        int height = bottom - top;

        float previewRatio = (float) previewWidth / (float) previewHeight;
        float layoutRatio = (float) width / (float) height;
        // Scales the preview to fill the view while keeping its ratio, so one side overflows.
        // Example: a 480x640 portrait preview in a 1080x1920 view has a ratio of 0.75 against
        // 0.5625, so the else branch runs. Width becomes (int)(480/(640/1920f)) = 1440 and height
        // becomes 1920. A 320x320 preview in a 1080x720 view takes the first branch and becomes
        // 1080x1080.
        if (previewRatio < layoutRatio)
        {
            if(previewWidth != width)
            {
                previewHeight = (int)(previewHeight/(previewWidth/(float)width));
                previewWidth = width;
            }
        }
        else
        {
            if(previewHeight != height)
            {
                previewWidth = (int)(previewWidth/(previewHeight/(float)height));
                previewHeight = height;
            }
        }

        // Adjusts child width and height.
        for (int i = 0; i < getChildCount(); ++i)
        {
            View view = getChildAt(i);
            // Every child is anchored at the top-left, so any overflow falls past the right or
            // bottom edge.
            view.layout(0, 0, previewWidth, previewHeight);
        }

        startIfReady();
    }

    public class PreviewSurfaceCallback implements SurfaceHolder.Callback
    {
        @Override
        public void surfaceCreated(SurfaceHolder surface)
        {
            surfaceAvailable = true;
            startIfReady();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface)
        {
            // Clearing the flag keeps startIfReady from starting the camera on a surface that is
            // gone.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
        }
    }

}
