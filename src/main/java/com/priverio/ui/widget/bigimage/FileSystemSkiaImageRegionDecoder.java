/*
 * Builds a BitmapRegionDecoder over an image read through the injected FileSystem and hands out
 * decoded tiles of it. init creates the decoder and returns the full image size; decodeRegion
 * decodes rectangles under the read lock of a fair ReentrantReadWriteLock, so several tiles can
 * decode at once. recycle takes the write lock, so it waits for those decodes to finish before
 * freeing the decoder.
 */
package com.priverio.ui.widget.bigimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.priverio.ui.classinjection.UiDaggerWrapper;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.internal.io.FileSystem;
import okio.BufferedSource;
import okio.Okio;

/**
 * Decodes tiles of an image file that is read through the module's file system (which decrypts
 * the stored receipt images), for the subsampling image view. Tiles may be decoded from several
 * threads; recycling waits for them to finish.
 */
public class FileSystemSkiaImageRegionDecoder implements ImageRegionDecoder {

    /** Injected; written by FileSystemSkiaImageRegionDecoder_MembersInjector. */
    FileSystem mFileSystem;

    /**
     * Set by init and cleared by recycle; while it is null or recycled, isReady is false and
     * decodeRegion throws.
     */
    private BitmapRegionDecoder mDecoder;
    private final ReadWriteLock mDecoderLock = new ReentrantReadWriteLock(true);

    /** Created by the view's decoder factory through this no-argument constructor. */
    public FileSystemSkiaImageRegionDecoder() {
        UiDaggerWrapper.getComponent().injectClass(this);
    }

    @Override
    public Point init(Context context, Uri uri) throws Exception {
        try (BufferedSource source = Okio.buffer(mFileSystem.source(new File(uri.getPath())));
             InputStream inputStream = source.inputStream()) {
            // The try block closes the source and its stream once the decoder has been built from
            // them.
            mDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
        }
        // The whole image's width and height, from which the view plans its tiles.
        return new Point(mDecoder.getWidth(), mDecoder.getHeight());
    }

    @Override
    public Bitmap decodeRegion(Rect sRect, int sampleSize) {
        Lock readLock = mDecoderLock.readLock();
        readLock.lock();
        try {
            if (mDecoder != null && !mDecoder.isRecycled()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With sampleSize 4, a 1024×1024 sRect comes back as a 256×256 bitmap.
                options.inSampleSize = sampleSize;
                // RGB_565 is the fallback when the view has no preferred config set.
                options.inPreferredConfig = SubsamplingScaleImageView.getPreferredBitmapConfig() != null
                        ? SubsamplingScaleImageView.getPreferredBitmapConfig()
                        : Bitmap.Config.RGB_565;
                Bitmap bitmap = mDecoder.decodeRegion(sRect, options);
                if (bitmap == null) {
                    throw new RuntimeException("Region decoder returned null bitmap - image format may not be supported");
                }
                return bitmap;
            } else {
                // Reached when a tile is requested after recycle, or before init has set the
                // decoder.
                throw new IllegalStateException("Cannot decode region after decoder has been recycled");
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public synchronized boolean isReady() {
        return mDecoder != null && !mDecoder.isRecycled();
    }

    @Override
    public synchronized void recycle() {
        Lock writeLock = mDecoderLock.writeLock();
        // Blocks until every decodeRegion holding the read lock has returned, so no tile is
        // mid-decode when the decoder is freed.
        writeLock.lock();
        try {
            if (mDecoder != null) {
                mDecoder.recycle();
                mDecoder = null;
            }
        } finally {
            writeLock.unlock();
        }
    }
}
