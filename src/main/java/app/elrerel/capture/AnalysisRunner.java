package app.elrerel.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.MutableLiveData;

import com.miteksystems.misnap.analyzer.MiSnapAnalyzer;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResultsProcessor;
import com.miteksystems.misnap.params.CameraParamMgr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.elrerel.core.FrameCallback;
import app.elrerel.core.ResultListener;
import app.elrerel.metadata.MibiConfig;
import app.util.ImageUtils;

/**
 * Handles incoming camera frames
 * <p>
 * Runs frames through the analyzer instance and from there posts back results
 * to the UI
 */
public class AnalysisRunner implements FrameCallback {

    public ResultListener listener;
    public MiSnapAnalyzer analyzer;
    public CameraParamMgr paramMgr;

    public ExecutorService executor;
    /**
     * Set while a preview frame is being analyzed, so incoming frames are dropped instead of
     * queued behind it.
     */
    public AtomicBoolean analyzing = new AtomicBoolean();

    public MutableLiveData<CapturedResult> resultLiveData = new MutableLiveData<>();

    public long firstSuccessTime;
    public static final int NO_TIME = 0;

    public AnalysisRunner(ResultListener listener, MiSnapAnalyzer analyzer, JSONObject inputParams) {
        this.listener = listener;
        this.analyzer = analyzer;
        this.paramMgr = new CameraParamMgr(inputParams);

        // A single thread keeps analysis serial; shutdownNow in finishAnalysis makes later submits
        // throw RejectedExecutionException.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Handle a manual capture frame
     *
     * @param frameData bytes of incoming frame data
     * @param width dimensions of frame
     * @param height dimensions of frame
     * @param documentOrientation screen orientation of the document
     * @param cameraOrientation orientation of the camera in degrees
     */
    @Override
    public void onManualPictureTaken(byte[] frameData, int width, int height, int documentOrientation, int cameraOrientation) {


        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {

                    // Manual frames skip the analyzing flag and the one-second hold, so they are
                    // queued even while a preview frame is running.
                    MiSnapAnalyzerResult result = analyzer.onManualPictureTaken(frameData);
                    finishAnalysis(AnalysisRunner.this, true, result, width, height, documentOrientation, frameData, cameraOrientation, paramMgr.getImageQuality(), paramMgr.getImageDimensionMax(), paramMgr.getUseFrontCamera() == 1);
                }
            });
        } catch (RejectedExecutionException e) {
            // Could not submit for processing -- likely we are shutting down or over capacity
            // This is normal, and not an error
            e.toString();
        }

    }


    /**
     * Handle a preview frame.
     *
     * @param frameData bytes of incoming frame data
     * @param width dimensions of frame
     * @param height dimensions of frame
     * @param stride row stride of the frame data
     * @param documentOrientation screen orientation of the document
     * @param cameraOrientation orientation of the camera in degrees
     */
    @Override
    public void onFrame(byte[] frameData, int width, int height, int stride, int documentOrientation, int cameraOrientation) {


        // The flag is set only inside the task, so a frame arriving before the queued task starts
        // can still be submitted; those extra frames wait their turn on the single thread.
        if (analyzing.get()) {
            return;
        }

        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        analyzing.set(true);
                        MiSnapAnalyzerResult result = analyzer.analyze(frameData, width, height, stride);

                        // Hold back success until one second after the first successful frame
                        if (result.analyzeSucceeded()) {
                            // firstSuccessTime is never reset, so the one-second window is
                            // measured from the first success, even when later frames failed.
                            if (firstSuccessTime == NO_TIME) {
                                firstSuccessTime = System.currentTimeMillis();
                                // Error code 5 turns the success into a failure for this frame, so
                                // the stream is accepted only about one second after the first
                                // success.
                                result.setErrorCode(5);
                            } else if ((System.currentTimeMillis() - firstSuccessTime) < 1000) {
                                result.setErrorCode(5);
                            }
                        }

                        finishAnalysis(AnalysisRunner.this, false, result, width, height, documentOrientation, frameData, cameraOrientation, paramMgr.getImageQuality(), paramMgr.getImageDimensionMax(), paramMgr.getUseFrontCamera() == 1);
                    } finally {
                        analyzing.set(false);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // Could not submit for processing -- likely we are shutting down or over capacity
            // This is normal, and not an error
            e.toString();
        }
    }

    public static void finishAnalysis(AnalysisRunner runner, final boolean manual, MiSnapAnalyzerResult result, int dataWidth, int dataHeight, int documentOrientation, byte[] frameData, int cameraOrientation, int imageQuality, int imageMaxDimension, final boolean isFrontCamera) {
        // Swap the dimensions for portrait and reverse portrait
        final boolean swapDimensions = (1 == documentOrientation) || (9 == documentOrientation);

        // Camera mounted upside down
        boolean displayOrientation = cameraOrientation >= 180;

        // Example: portrait (1) on a camera at 270 degrees gives 90 + 180 = 270; for the front
        // camera that becomes (360 - 270) % 360 = 90.
        int orientation = swapDimensions ? 90 : 0;
        orientation += displayOrientation ? 180 : 0;
        orientation = isFrontCamera ? (360 - orientation) % 360 : orientation;

        // Update SDK corners to specified orientation
        MiSnapAnalyzerResultsProcessor.updateCorners(result, orientation, dataWidth, dataHeight, isFrontCamera);

        org.greenrobot.eventbus.EventBus.getDefault().post(result);

        // For a manual capture or a valid stream capture, we are done
        if (manual || result.analyzeSucceeded()) {
            String camera;
            // A stream frame is logged as "MT" and a manual one as "ST"; then the document
            // orientation is logged, with any unlisted value logged as "DL".
            if (!(manual)) {
                camera = "MT";
                MibiConfig.getInstance().timingLog.addEvent(camera, -1);
            } else {
                camera = "ST";
                MibiConfig.getInstance().timingLog.addEvent(camera, -1);
            }

            switch (documentOrientation) {
                case 0:
                    camera = "DL";
                    MibiConfig.getInstance().timingLog.addEvent(camera, -1);
                    break;

                case 1:
                    camera = "PU";
                    MibiConfig.getInstance().timingLog.addEvent(camera, -1);
                    break;

                case 8:
                    camera = "DR";
                    MibiConfig.getInstance().timingLog.addEvent(camera, -1);
                    break;

                case 9:
                    camera = "PD";
                    MibiConfig.getInstance().timingLog.addEvent(camera, -1);
                    break;
                default:
                    camera = "DL";
                    MibiConfig.getInstance().timingLog.addEvent(camera, -1);
                    break;
            }

            // Release the analyzer's native resources
            runner.analyzer.deinit();

            // Manual frames are decoded as they are, while preview frames are first converted at
            // quality 100 before decoding. Both are then scaled to imageMaxDimension, rotated by
            // the orientation computed above and encoded at imageQuality.
            byte[] encodedImage;
            if (manual) {
                Bitmap b = ImageUtils.compressBitmap(BitmapFactory.decodeByteArray(frameData, 0, frameData.length), imageMaxDimension, orientation);
                encodedImage = ImageUtils.toByteArray(b, imageQuality);
            } else {
                byte[] converted = ImageUtils.convertImage(frameData, dataWidth, dataHeight, 100);
                Bitmap b = ImageUtils.compressBitmap(BitmapFactory.decodeByteArray(converted, 0, converted.length), imageMaxDimension, orientation);
                encodedImage = ImageUtils.toByteArray(b, imageQuality);
            }

            MutableLiveData<CapturedResult> callback = runner.resultLiveData;
            // postValue is safe from this worker thread; observers get the value on the main
            // thread.
            callback.postValue(new CapturedResult(encodedImage, result.getFourCorners()));
            // Ends capture: tasks already queued are dropped and later frames are rejected. The
            // analyzer was deinitialized above, so it is not used for this runner again.
            runner.executor.shutdownNow();
        }
    }
}
