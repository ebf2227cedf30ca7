package com.priverio.ui.widget.bigimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.priverio.ui.classinjection.UiDaggerWrapper;

import java.io.File;

import okhttp3.internal.io.FileSystem;
import okio.BufferedSource;
import okio.Okio;

/**
 * Decodes a whole image file that is read through the module's file system (which decrypts the
 * stored receipt images), for the subsampling image view.
 */
public class FileSystemSkiaImageDecoder implements ImageDecoder {

    /** Injected; written by FileSystemSkiaImageDecoder_MembersInjector. */
    FileSystem mFileSystem;

    /** Created by the view's decoder factory through this no-argument constructor. */
    public FileSystemSkiaImageDecoder() {
        UiDaggerWrapper.getComponent().injectClass(this);
    }

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        byte[] bytes;
        // The whole file is read into memory before decoding, and the source is closed before the
        // bitmap is built.
        try (BufferedSource source = Okio.buffer(mFileSystem.source(new File(uri.getPath())))) {
            bytes = source.readByteArray();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The view's preferred config wins when set. RGB_565 uses 2 bytes per pixel and no alpha,
        // so a 1000x1000 image takes 2 MB instead of 4 MB.
        options.inPreferredConfig = SubsamplingScaleImageView.getPreferredBitmapConfig() != null
                ? SubsamplingScaleImageView.getPreferredBitmapConfig()
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // A null bitmap means the bytes could not be decoded; the exception reports this to the
        // view.
        if (bitmap == null) {
            throw new RuntimeException("Image decoder returned null bitmap - image format may not be supported");
        }
        return bitmap;
    }
}
