/*
 * Shows a large image file in a pan-and-zoom subsampling view, with a progress bar while loading
 * and an empty-state text when there is no path or loading fails. Callers hand it a file path, a
 * bitmap, or a path plus a preview bitmap, and every route ends in a helper that sets the image
 * source and hides both the empty text and the progress bar. The injected file system and storage
 * directory are used only by the path that copies a file to a plain file before showing it. With
 * DECRYPT_LOCALLY false, that copy path is skipped: custom decoders read the file through the file
 * system, so paths go straight to the view.
 */
package com.priverio.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.widget.bigimage.FileSystemSkiaImageDecoder;
import com.priverio.ui.widget.bigimage.FileSystemSkiaImageRegionDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class SBImageSubSamplingView extends RelativeLayout {

    // The minimum DPI to use for the subsampling view.
    private static final int IMAGE_MIN_DPI = 10;

    /**
     * Inner subsampling view that does the tiled decoding and zooming; it is null in edit mode
     * because init returns before the lookup.
     */
    private SubsamplingScaleImageView mSamplingView;
    private TextView mEmptyTextView;
    private ProgressBar mLoadingPB;

    /**
     * Source of the image bytes when copying to a plain file; this field is public so the members
     * injector can assign it.
     */
    @Inject
    public FileSystem mFileSystem;

    /**
     * Supplies the directory in which the plain copy of the image is written.
     */
    @Inject
    public StorageDirectories mStorage;

    /**
     * Reports the result of the background copy; onImageLoaded runs on the UI thread, while
     * onImageLoadFail runs on the worker thread that hit the error.
     */
    public interface ImageListener {
        void onImageLoaded();
        void onImageLoadFail(Exception e);
    }

    public SBImageSubSamplingView(Context context) {
        super(context);
        init();
    }

    public SBImageSubSamplingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SBImageSubSamplingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs on a background executor: it streams the whole source, read through mFileSystem, into
     * big_image.png in the storage directory. It then posts to the UI thread, where it shows the
     * copy and notifies the listener. Every call writes to that same file, because the sink opens
     * it for writing rather than appending.
     */
    private void decryptFileAndSetImage(final String imageFilePath, final ImageListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // write to a plain file, then load the image from that file
                    BufferedSource inputSource = Okio.buffer(mFileSystem.source(new File(imageFilePath)));

                    // createNewFile only makes sure the file exists, and the sink below replaces
                    // any earlier contents.
                    file = new File(mStorage.getStorageDirectory() + "/big_image.png"); // Todo: remove hard coded string
                    file.createNewFile();
                    BufferedSink destFile = Okio.buffer(FileSystem.SYSTEM.sink(file));
                    destFile.writeAll(inputSource);
                    destFile.flush();
                    destFile.close();

                    SBLog.i("saving big image to " + file.getAbsolutePath());

                    final File finalFile = file;
                    // View updates must run on the UI thread, so the refresh and the success
                    // callback are posted back rather than run here.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            refreshImage(finalFile.getAbsolutePath());
                            listener.onImageLoaded();
                        }
                    });
                } catch (FileNotFoundException e) {
                    SBLog.e(e);
                    listener.onImageLoadFail(e);
                } catch (IOException e) {
                    SBLog.e(e);
                    listener.onImageLoadFail(e);
                }
            }
        });
    }

    /**
     * Chooses between the two loading routes in init and setImagePath: false means decoders read
     * the file directly, and true means the file is first copied to a plain file.
     */
    private static boolean DECRYPT_LOCALLY = false;

    /**
     * Inflates the child layout first, so that the lookups below can find its views. In edit mode
     * it stops before injection and lookups, which leaves the injected fields and views null.
     */
    private void init() {
        inflate(getContext(), R.layout.sb__image_subsampling_view, this);
        if (isInEditMode()) {
            return;
        }
        UiDaggerWrapper.getComponent().injectView(this);
        mEmptyTextView = (TextView) findViewById(R.id.emptyTextView);
        mSamplingView = (SubsamplingScaleImageView) findViewById(R.id.subSamplingView);
        mLoadingPB = (ProgressBar) findViewById(R.id.pbLoading);

        if (!DECRYPT_LOCALLY) {
            // Use decoders that read the image through the file system
            mSamplingView.setBitmapDecoderFactory(new CompatDecoderFactory<>(FileSystemSkiaImageDecoder.class));
            // Both the full-image decoder and the tile decoder are replaced, so whole-image loads
            // and region loads both go through the file system.
            mSamplingView.setRegionDecoderFactory(new CompatDecoderFactory<>(FileSystemSkiaImageRegionDecoder.class));
        }
    }

    private void refreshImage(String sourcePath) {
        ImageSource imageSource = ImageSource.uri(sourcePath);
        refreshImageInternal(imageSource);
    }

    /**
     * Common end of the bitmap and path routes. setMinimumDpi limits how far the user can zoom in,
     * and hiding both state views means a successful set clears any earlier empty or loading
     * state.
     */
    private void refreshImageInternal(ImageSource source) {
        mSamplingView.setImage(source);
        mSamplingView.setMinimumDpi(IMAGE_MIN_DPI);
        mEmptyTextView.setVisibility(GONE);
        mLoadingPB.setVisibility(GONE);
    }

    /**
     * Same as refreshImageInternal, but the preview is shown until the full image has loaded.
     */
    private void refreshImageInternalWithPreview(ImageSource newSource, ImageSource previewImage) {
        mSamplingView.setImage(newSource, previewImage);
        mSamplingView.setMinimumDpi(IMAGE_MIN_DPI);
        mEmptyTextView.setVisibility(GONE);
        mLoadingPB.setVisibility(GONE);
    }

    /**
     * A cached bitmap is not recycled by the subsampling view, so the caller keeps ownership of
     * it.
     */
    public void setCachedImageBitmap(Bitmap bitmap) {
        ImageSource imageSource = ImageSource.cachedBitmap(bitmap);
        refreshImageInternal(imageSource);
    }

    /**
     * A plain bitmap source lets the subsampling view recycle the bitmap when it is done, so the
     * caller should not reuse it.
     */
    public void setImageBitmap(Bitmap bitmap) {
        ImageSource imageSource = ImageSource.bitmap(bitmap);
        refreshImageInternal(imageSource);
    }

    /**
     * The progress bar is shown first and then hidden by whichever branch finishes. A null or
     * empty path shows the empty text at once. On the direct route refreshImage hides the progress
     * bar, and on the copy route the listener hides it.
     */
    public void setImagePath(final String sourcePath) {
        mLoadingPB.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(sourcePath)) {
            if (DECRYPT_LOCALLY) {
                decryptFileAndSetImage(sourcePath, new ImageListener() {
                    @Override
                    public void onImageLoaded() {
                        mLoadingPB.setVisibility(GONE);
                    }

                    @Override
                    public void onImageLoadFail(Exception e) {
                        mLoadingPB.setVisibility(GONE);
                        mEmptyTextView.setVisibility(VISIBLE);
                    }
                });
            } else {
                refreshImage(sourcePath);
            }
        } else {
            mEmptyTextView.setVisibility(VISIBLE);
            mLoadingPB.setVisibility(GONE);
        }
    }

    /**
     * The full image is declared to have the preview bitmap's width and height, which the library
     * requires when a preview is supplied; previewImage must be non-null.
     */
    public void setImagePathWithPreview(String sourcePath, Bitmap previewImage) {
        ImageSource imageSource = ImageSource.uri(sourcePath)
                .dimensions(previewImage.getWidth(), previewImage.getHeight());
        ImageSource previewSource = ImageSource.cachedBitmap(previewImage);
        refreshImageInternalWithPreview(imageSource, previewSource);
    }
}
