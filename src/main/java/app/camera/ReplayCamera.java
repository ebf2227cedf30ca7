package app.camera;

import android.content.Context;
import android.graphics.Canvas;

import com.miteksystems.misnap.camera.MiSnapCamera;
import com.miteksystems.misnap.events.ShutdownEvent;

import java.io.IOException;

/** CameraDevice implementation that replays numbered frame files from an assets folder. */
@SuppressWarnings({"PMD.AvoidCatchingGenericException", "PMD.AbstractNaming",
        "PMD.AvoidPrintStackTrace"})
public final class ReplayCamera extends AssetCamera {

    /** The frame count. */
    public int frameCount;

    /** The asset dir. */
    public String assetDir;

    /** The frame index. */
    public int frameIndex;

    /**
     * Instantiates a new replay camera.
     *
     * @param context the context
     * @param assetDir the asset dir
     * @param svrMode the svr mode
     * @param assetType the asset type
     * @param cam true for the back camera
     * @param rotation the rotation
     */
    public ReplayCamera(
            final Context context,
            final String assetDir,
            final int svrMode,
            final int assetType,
            final boolean cam,
            final int rotation) {

        super(context, assetDir, svrMode, assetType, cam, rotation);
        this.assetDir = assetDir;
        // Frame numbering starts at 1, so the first file looked for is "frame_001".
        this.frameIndex = 1;
    }

    /**
     * Start preview.
     */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void startPreview() {
        if (ready && frameListener != null) {
            // Compute the number of milliseconds between frames, aiming for roughly 10 seconds
            // of video:
            final int delayMs = frameCount > 0 ? 10000 / frameCount: 500;

            handler.postDelayed(
                    new Runnable() {
                        public void run() {
                            // Once the listener or holder is gone the runnable does not post
                            // itself again, which ends replay.
                            if (frameListener != null && holder != null) {
                                ((MiSnapCamera) frameListener).b(frameData);
                                Canvas canvas = holder.lockCanvas();
                                if (canvas != null) {
                                    canvas.drawBitmap(previewBitmap, 0f, 0f, null);
                                    holder.unlockCanvasAndPost(canvas);
                                }

                                // The next frame loads after the current one is drawn, so the
                                // frame shown lags one tick behind the newest load.
                                loadFrame();
                                handler.postDelayed(this, delayMs);
                            }
                        }
                    }, delayMs);
        }
    }

    /**
     * Load frame.
     *
     * @return true, if successful
     */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public boolean loadFrame() {
        String extension = mode == 101 ? "yuv" : "jpg";
        String assetFilename = null;
        // The index moves on even when no file matches, e.g. index 7 gives "frame_007".
        String name = String.format("%03d", frameIndex++);
        try {
            String[] filenames = context.getAssets().list(assetDir);
            // Counts every file in the folder, including files with the other extension.
            frameCount = filenames.length;
            for (String filename : filenames) {
                if (filename.startsWith("frame_" + name) && filename.endsWith(extension)) {
                    assetFilename = assetDir + "/" + filename;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.assetName = assetFilename;
        // After the last frame a shutdown event is posted and no frame is loaded.
        if (assetFilename == null) {
            // No more frames: post a shutdown event.
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new ShutdownEvent(
                            5,
                            "RESULT_ERROR_REPLAY_FINISHED"));
            return false;
        }
        return super.loadFrame();
    }

}
