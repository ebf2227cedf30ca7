/*
 * Runs a captured check image through the service's image processor and reports the result to the
 * processing fragment as an Intent. It decodes the service's raw bytes, releases them, crops and
 * processes the check, analyzes it, and when no warnings come up stores a JPEG preview under
 * KEY_ADDITIONAL_IMAGE_DATA and a PNG of the processed image under KEY_IMAGE_DATA. Warnings go
 * into one list shared with service.imageConfig; each stage after cropping runs only while that
 * list is empty, and warnings left at the end are sent as KEY_PROCESS_VERTIFY_ERROR. The service's
 * fields are read and overwritten, and the service is stopped once the result is handed over.
 */
package app.pelnovia.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.activities.fragment.VertifyImageProcessingFragment;
import com.banking.bankinglibrary.services.VertifiImageProcessorService;

import app.banking.helpers2.AppUtils;
import app.callbacks.Validatable;
import app.session.AppSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Processes a captured check image and reports the result to the processing fragment.
 *
 */
public class ProcessImageTask implements Runnable {

    /**
     * Shared with the caller; run reads its imageData, config and processor and replaces imageData
     * and sourceBitmap.
     */
    public final VertifiImageProcessorService service;

    public ProcessImageTask(VertifiImageProcessorService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent();
        // Sent back so the receiver knows which side of the check this result belongs to.
        intent.putExtra("KEY_CHECK_SIDE", service.checkSide);
        ArrayList<String> warnings = service.imageConfig.warnings;


        try
        {
            AppUtils.logMessage("processImage", "processImage");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap sourceBitmap = BitmapFactory.decodeByteArray(service.imageData, 0, service.imageData.length, options);
            CameraFragment.pendingImageData = null; //release this memory
            service.imageData = null;
            // The compressed bytes are dropped right after decoding, so only the bitmap stays in
            // memory for the memory-heavy steps that follow.
            System.gc();

            boolean bothSides =false;
            // A checkSide of 1001 sets bothSides, which passes null instead of service.cropRect to
            // both processing calls.
            if(service.checkSide==1001){
                bothSides =true;
            }
            // Cleared so warnings from an earlier run on the same service are not reported again.
            warnings.clear();


            RectF cropRectF = service.imageConfig.cropRectF;
            Rect frameRef = service.imageConfig.frameRect;

            // Filled by cropCheck with the detected corners and reused by processCroppedCheck.
            Point[] checkCorners = new Point[4];

            Bitmap croppedBitmap = service.imageProcessor.cropCheck(sourceBitmap, checkCorners, warnings,
                    (bothSides ? null : service.cropRect) , cropRectF, frameRef);

            if (null != croppedBitmap)
            {
                croppedBitmap = service.imageProcessor.processCroppedCheck(croppedBitmap, checkCorners, warnings,
                        (bothSides ? null : service.cropRect));
            }


            if (croppedBitmap != null)
            {
                if (warnings.size() == 0)
                {
                    // Analysis runs only on a crop without warnings, and any warnings it adds
                    // block the export below.
                    service.imageProcessor.analyzeImage(croppedBitmap);
                }

                if (warnings.size() == 0)
                {
                    service.sourceBitmap = service.imageProcessor.getProcessedImage(warnings);

                    // An UpsideDown warning is not reported; instead the preview crop is rotated
                    // 180 degrees. service.sourceBitmap is not rotated.
                    if(warnings.contains("UpsideDown")){

                        warnings.remove("UpsideDown");
                        Matrix flipMatrix = new Matrix();
                        flipMatrix.postRotate(180f);
                        croppedBitmap=croppedBitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), flipMatrix, true);
                    }

                    if (croppedBitmap != null)
                    {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        // Quality 30 keeps the preview small; the processed image below is saved
                        // as lossless PNG, where the quality value has no effect.
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                        intent.putExtra("KEY_ADDITIONAL_IMAGE_DATA", stream.toByteArray());
                    }
                    else
                    {
                        Bitmap scaledBitmap = VertifiImageProcessorService.scaleBitmap(service, sourceBitmap);

                        VertifiImageProcessorService.compressToIntent(service, scaledBitmap, intent);
                        scaledBitmap.recycle();
                    }
                    if (null != service.sourceBitmap)
                    {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        service.sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // The PNG bytes replace service.imageData, so after this the service holds
                        // the processed image and not the capture.
                        service.imageData =stream.toByteArray();
                        stream.close();

                        intent.putExtra("KEY_IMAGE_DATA", service.imageData);
                    }
                    else
                    {
                        // failed to process the image for sending.
                        intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
                    }

                }
            }

            // Both bitmaps are freed on the success path; when an exception is caught, these lines
            // are skipped.
            if(sourceBitmap!=null) {sourceBitmap.recycle(); }
            if(croppedBitmap != null) {croppedBitmap.recycle(); }
            System.gc();

        }
        catch(OutOfMemoryError e)
        {
            AppUtils.logMessage("OutOfMemoryError", "OutOfMemoryError");
            // out of memory issue with the device
            intent.putExtra("KEY_IMAGE_PROCESS_ERROR", 100);
        }catch (IOException e)
        {
            // IO and other failures report the single warning General.
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
            AppUtils.logMessage("VertifiImageProcessorService : IO Exception", new StringBuilder().append("Exception").append(e.getLocalizedMessage()).toString());
        }catch(Exception e)
        {
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
            AppUtils.logMessage("VertifiImageProcessorService : processIamge", new StringBuilder().append("Exception").append(e.getLocalizedMessage()).toString());

        }

        // send the response that the image has been processed (or not)

        if(warnings.toArray().length>0) {
            String[] currentWarnings = new String[warnings.size()];
            System.arraycopy(warnings.toArray(), 0, currentWarnings, 0, warnings.size());
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", currentWarnings);
        }
        // This local name hides the field, hence this.service below; the profile must be a
        // VertifyImageProcessingFragment or the cast throws ClassCastException, and when it is
        // null the result is dropped.
        Validatable service = AppSession.getInstance().profile;
        if(service!=null) {
            ((VertifyImageProcessingFragment) service).onImageProcessed(intent);
        }
        AppUtils.logMessage("Vertify Service", "Image process notification send.");
        this.service.stopSelf();
    }
}
