package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import com.miteksystems.misnap.camera.MiSnapCamera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.imaging.BitmapUtil;
import app.util.ImageUtils;

/**
 * CameraDevice implementation that feeds prerecorded images instead of a live camera, taken
 * from files in the app's /assets/ folder (YUV or image files) or from drawable resources.
 *
 * <p>File nomenclature for .yuv images: {ASSET-NAME}_imgsize{WIDTHxHEIGHT}.yuv
 */
@SuppressWarnings({"PMD.AvoidCatchingGenericException", "PMD.AbstractNaming", "PMD.AvoidPrintStackTrace", "PMD.CommentSize"})
 public class AssetCamera implements CameraDevice {

    /** The handler. */
    public Handler handler;

    /** The asset name. */
    public String assetName;

    /** The mode. */
    public int mode;

    /** The type. */
    public int type;

    /** The is back camera. */
    public boolean isBackCamera;

    /** The rotation flag. */
    public int rotationFlag;

    /** The context. */
    public Context context;

    /** The width. */
    public int width;

    /** The height. */
    public int height;

    /** The frame data. */
    public byte[] frameData;

    /** The preview bitmap. */
    public Bitmap previewBitmap;

    /** The frame listener. */
    public FrameListener frameListener;

    /** The holder. */
    public SurfaceHolder holder;

    /** The ready. */
    public boolean ready;

    /**
     * Instantiates a new asset camera.
     *
     * @param context the context
     * @param assetName the asset name
     * @param svrMode the svr mode
     * @param assetType the asset type
     * @param cam true for the back camera
     * @param rotation the rotation
     */
    public AssetCamera(
            final Context context,
            final String assetName,
            final int svrMode,
            final int assetType,
            final boolean cam,
            final int rotation) {

        this.assetName = assetName;
        this.mode = svrMode;
        this.type = assetType;
        this.isBackCamera = cam;
        this.rotationFlag = rotation;
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        // The size calculation flags are cleared on creation and again in release, so sizes are
        // worked out again for each asset camera.
        resetCalculationFlags();
    }

    /**
     * Clears the stored size calculation flags of the selected camera.
     */
    public final void resetCalculationFlags() {
        SharedPreferences prefs = null;
        String prefsName;
        boolean useFrontCamera = !isBackCamera;
        Context context = this.context.getApplicationContext();
        // The prefs file name depends on the camera side, so only the selected side's flags are
        // cleared.
        if (useFrontCamera) {
            prefsName = "MiSnapSettingsFrontCamera";
        } else {
            prefsName = "MiSnapSettingsBackCamera";
        }
        if (context != null) {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        SharedPreferences.Editor previewSizeEditor = null;
        if (prefs != null) {
            previewSizeEditor = prefs.edit();
        }
        if (previewSizeEditor != null) {
            // Each of the three keys is written and committed separately, so three synchronous
            // disk writes happen here.
            previewSizeEditor.putBoolean("PREF_PREVIEW_SIZE_CALCULATION_DONE_KEY", false);
            previewSizeEditor.commit();
        }
        if (context != null) {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        SharedPreferences.Editor pictureSizeEditor = null;
        if (prefs != null) {
            pictureSizeEditor = prefs.edit();
        }
        if (pictureSizeEditor != null) {
            pictureSizeEditor.putBoolean("PREF_PICTURE_SIZE_CALCULATION_DONE_KEY", false);
            pictureSizeEditor.commit();
        }
        if (context != null) {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        SharedPreferences.Editor resolutionEditor = null;
        if (prefs != null) {
            resolutionEditor = prefs.edit();
        }
        if (resolutionEditor != null) {
            resolutionEditor.putBoolean("PREF_RESO_CALCULATION_DONE_KEY", false);
            resolutionEditor.commit();
        }
    }

    /**
     * Gets the camera id.
     *
     * @return the camera id
     */
    @Override
    public final int getCameraId() {
        return 0;
    }

    /** Cancel auto focus. */
    @Override
    public final void cancelAutoFocus() {

    }

    /**
     * Auto focus.
     *
     * @param handler the handler
     */
    @Override
    public final void autoFocus(final Camera.AutoFocusCallback handler) {
        // Reports focus success at once with a null camera; a callback that uses the camera
        // argument must allow for null.
        handler.onAutoFocus(true, null);
    }

    /**
     * Load frame.
     *
     * @return true, if successful
     */
    public boolean loadFrame() {
        // Type 201 reads a file from assets, type 200 a drawable; mode 101 is raw NV21 YUV and
        // mode 100 a compressed image.
        if (type == 201) {
            if (mode == 101) {
                // Read the whole asset into memory.
                byte[] data = null;
                InputStream in = null;
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try {
                    in = context.getAssets().open(assetName);
                    byte[] chunk = new byte[16384];
                    int read;
                    while ((read = in.read(chunk, 0, 16384)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    data = buffer.toByteArray();
                } catch (IOException e) {
                    e.getMessage();
                } finally {
                    try {
                        buffer.close();
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If the read failed, frameData stays null and no frame can be loaded.
                this.frameData = data;
                if (frameData == null) {
                    return false;
                }
                int[] sizes;
                try {
                    // The image size is taken from the asset file name.
                    Matcher matcher = Pattern.compile(".*imgsize(\\d+)x(\\d+)\\.yuv").matcher(assetName);
                    if (!matcher.matches()) {
                        throw new Exception("Your asset filename " + assetName
                                + " doesn't include \"imgsize<width>x<height>\" at the end of the filename.");
                    }
                    sizes = new int[]{Integer.valueOf(matcher.group(1)), Integer.valueOf(matcher.group(2))};
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    return false;
                }
                // convert yuv imgData to other formats which can be used by BitmapFactory.
                YuvImage yuvImage =
                        new YuvImage(
                                frameData, ImageFormat.NV21, sizes[0], sizes[1], null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // NV21 is converted to JPEG at quality 100 only so BitmapFactory can decode it;
                // frameData still holds the raw YUV.
                yuvImage.compressToJpeg(new Rect(0, 0, sizes[0], sizes[1]), 100, out);
                byte[] imageBytes = out.toByteArray();
                previewBitmap =
                        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                // Rotation flag 1 turns the preview a quarter turn; width and height below still
                // keep the file's sizes.
                if (1 == rotationFlag) {
                    previewBitmap = rotate90(previewBitmap);
                }
                width = sizes[0];
                height = sizes[1];
                previewBitmap = scaleToScreen(previewBitmap);
                return true;
            } else if (mode == 100) {
                Bitmap bmp = null;
                try {
                    bmp = BitmapFactory.decodeStream(context.getAssets().open(assetName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A decode failure means no frame can be loaded.
                if (bmp == null) {
                    return false;
                }
                setImage(bmp);
                return true;
            }
        } else if (type == 200) {
            if (mode == 100) {
                int id =
                        context
                                .getResources()
                                .getIdentifier(
                                        assetName, "drawable", context.getPackageName());
                // An id of 0 means no drawable with that name exists, so false is returned.
                if (id != 0) {
                    setImage(BitmapFactory.decodeResource(context.getResources(), id));
                    return true;
                }
            }
        }
        // Any other type and mode pair cannot be loaded.
        return false;
    }

    /** Start preview. */
    @Override
    public void startPreview() {
        if (ready && frameListener != null) {
            // Frames are sent every 500 ms on the main looper until stopPreview removes the
            // callbacks.
            handler.postDelayed(
                    new Runnable() {
                        public void run() {
                            try {
                                ((MiSnapCamera) frameListener).b(frameData);
                                Canvas canvas = holder.lockCanvas();
                                if (canvas != null && previewBitmap != null) {
                                    canvas.drawBitmap(previewBitmap, 0f, 0f, null);
                                }
                                // With a null holder this throws NullPointerException, which is
                                // caught below so the loop keeps running.
                                if (canvas != null) {
                                    holder.unlockCanvasAndPost(canvas);
                                }
                            } catch (NullPointerException npx) {
                                npx.printStackTrace();
                            }
                            handler.postDelayed(this, 500);
                        }
                    },
                    500);
        }
    }

    /** Stop preview. */
    @Override
    public final void stopPreview() {
        // A null token removes every callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /** Release. */
    @Override
    public final void release() {
        holder = null;
        // After this the bitmap must not be drawn.
        if (previewBitmap != null) {
            previewBitmap.recycle();
        }
        resetCalculationFlags();

    }

    /**
     * Apply settings.
     *
     * @param capabilities the capabilities
     */
    @Override
    public final void applySettings(final CameraCapabilities capabilities) {

    }


    /**
     * Rotate 90.
     *
     * @param originalImage the original image
     * @return the bitmap
     */
    public static Bitmap rotate90(final Bitmap originalImage) {
        Matrix matrix = new Matrix();
        // -90 turns the image counterclockwise, which swaps its width and height.
        matrix.postRotate(-90);
        return Bitmap.createBitmap(
                originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, false);
    }

    /**
     * Sets the frame listener.
     *
     * @param frameListener the new frame listener
     */
    @Override
    public final void setFrameListener(final FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Sets the display orientation.
     *
     * @param orientation the new display orientation
     */
    @Override
    public final void setDisplayOrientation(final int orientation) {

    }

    /**
     * Take picture.
     *
     * @param pictureListener the picture listener
     */
    @Override
    public final void takePicture(final PictureListener pictureListener) {
        // Sends the scaled preview bitmap at quality 50, not the source image.
        byte[] bytes = ImageUtils.toByteArray(previewBitmap, 50);
        ((MiSnapCamera) pictureListener).a(bytes);
    }

    /**
     * Sets the preview display.
     *
     * @param holder the new preview display
     */
    @Override
    public final void setPreviewDisplay(final SurfaceHolder holder) {
        this.holder = holder;
    }

    /**
     * Gets the settings.
     *
     * @return the settings
     */
    @Override
    public final CameraCapabilities getSettings() {
        ArrayList<Resolution> previews = new ArrayList<Resolution>();
        ArrayList<Resolution> pictures = new ArrayList<Resolution>();
        ArrayList<String> focusModes = new ArrayList<String>();
        ArrayList<String> flashModes = new ArrayList<String>();
        // A single size is reported, the loaded frame's size, so the width and height must already
        // be set by start().
        previews.add(new Resolution(width, height));
        pictures.add(new Resolution(width, height));
        focusModes.add(Camera.Parameters.FOCUS_MODE_AUTO);
        focusModes.add(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        focusModes.add(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        focusModes.add(Camera.Parameters.FOCUS_MODE_FIXED);
        focusModes.add(Camera.Parameters.FOCUS_MODE_INFINITY);
        flashModes.add(Camera.Parameters.FLASH_MODE_TORCH);
        return new CameraCapabilities(previews, pictures, flashModes, focusModes);
    }

    /**
     * Gets the profile.
     *
     * @return the profile
     */
    @Override
    public final CameraProfile getProfile() {
        if (isBackCamera) {
            return new BackCameraProfile();
        } else {
            return new FrontCameraProfile();
        }
    }

    /**
     * Checks if is previewing.
     *
     * @return true, if is previewing
     */
    @Override
    public final boolean isPreviewing() {
        // True only when the last loadFrame call succeeded.
        return ready;
    }

    /**
     * Start.
     */
    @Override
    public final void start() {
        ready = loadFrame();
    }

    /**
     * Sets the image.
     *
     * @param bmp the new image
     */
    public final void setImage(Bitmap bmp) {
        if (1 == rotationFlag) {
            // Landscape images are sent to the listener unrotated, while the preview is rotated;
            // portrait images are sent rotated.
            if (bmp.getWidth() > bmp.getHeight()) {
                frameData = BitmapUtil.toFrameBytes(bmp);
                bmp = rotate90(bmp);
            } else {
                frameData = BitmapUtil.toFrameBytes(rotate90(bmp));
            }
            // Width and height are always taken swapped here, even in the portrait case where bmp
            // itself was not rotated.
            width = bmp.getHeight();
            height = bmp.getWidth();
        } else {
            width = bmp.getWidth();
            height = bmp.getHeight();
            frameData = BitmapUtil.toFrameBytes(bmp);
        }
        previewBitmap = scaleToScreen(bmp);
    }

    /**
     * Scale to screen.
     *
     * @param bmp the bmp
     * @return the bitmap
     */
    public final Bitmap scaleToScreen(final Bitmap bmp) {
        Display display =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Stretches to the display size without keeping the aspect ratio.
        return Bitmap.createScaledBitmap(bmp, size.x, size.y, true);
    }
}
