package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;

import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.vertifi.imageproc.ImageProcessing;

import app.banking.helpers2.AppUtils;
import app.scan.state.ScanSession;
import app.scan.state.ScanState;
import app.pelnovia.service.ProcessImageTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class VertifiImageProcessorService extends Service {
    
    /** 
     * Source image data to be processed by Vertifi module.
     */
    public byte[] imageData;
 // The source bitmap image.
    public Bitmap sourceBitmap;
    /** 
     * Configuration for image renditioning by Vertifi module.
     */
    public ScanState imageConfig;
    /** 
     * Initialized instance of Vertifi module.
     */
    public ImageProcessing imageProcessor;
    
    /**
     * Rectangle of the check in the image, passed for check side 1002.
     */
    public Rect cropRect;
    
    /** Side of check in image processing.*/
    public int checkSide;
    

    
    /**
     * Scales the bitmap down to the width allowed by the image configuration.
     */
    public static Bitmap scaleBitmap(VertifiImageProcessorService service, Bitmap bitmap) {
        ScanState config = service.imageConfig;
        // config.width times resolution gives the target pixel width. The scale is capped at 1, so
        // images are only scaled down. Example: 8 times 200 is 1600 px, and a 3200 px bitmap is
        // halved.
        float scale = config.width * config.resolution / bitmap.getWidth();
        if (scale > 1.0F) {
            scale = 1.0F;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
    }
    
    /**
     * Compresses the bitmap as JPEG, keeps the bytes and puts them into the intent.
     */
    public static void compressToIntent(VertifiImageProcessorService service, Bitmap bitmap, Intent intent) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG quality 30 keeps the upload small at the cost of detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        // The compressed bytes replace imageData, so later work uses the scaled JPEG and not the
        // camera data.
        intent.putExtra("KEY_IMAGE_DATA", service.imageData = stream.toByteArray());
        stream.close();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        startProcessing(intent);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startProcessing(intent);
        // onStart and onStartCommand both call startProcessing, so each start can process the
        // image twice.
        return Service.START_STICKY_COMPATIBILITY;
    }
    public final void startProcessing(Intent intent){
        // Takes the image from a static handoff and clears it, so the same capture is not
        // processed again by a later start.
        imageData = CameraFragment.pendingImageData;
        imageConfig = ScanSession.getInstance(1);
        CameraFragment.pendingImageData = null;
        checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 0);
        // Initialize the main interface into the library
        imageProcessor = new ImageProcessing(checkSide == 1001);
        if(checkSide == 1002){
            // Side 1002 needs the KEY_RECT_CHECK extra with four values: left, top, right and
            // bottom.
            int[] rect = intent.getIntArrayExtra("KEY_RECT_CHECK");
            cropRect = new Rect(rect[0], rect[1], rect[2], rect[3]);
        }
        AppUtils.logMessage("onStart", "onStart");
        // Image processing runs on a new thread, off the main thread.
        new Thread(new ProcessImageTask(VertifiImageProcessorService.this)).start();
    }
}
