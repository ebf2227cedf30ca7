package com.priverio.core.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** Loads images of the receipts server (icons, logos, receipt images). */
public interface ImageRetriever {
    /**
     * Used by the loadImage variant that saves to a local file. onFileImageFailed reports that the
     * file could not be loaded.
     */
    interface ImageRetrieverCallback {
        void onPreviewLoaded(Bitmap bitmap);

        void onFileImageLoaded(String filePath, Bitmap bitmap);

        void onFileImageFailed();
    }

    /**
     * Shows the image at url in imageView.
     *
     * @param fit      scale the image to the view's size
     * @param isPublic the URL needs no authorization
     */
    void loadImage(String url, ImageView imageView, boolean fit, boolean isPublic);

    /** Downloads the image to a local file and reports it; targetView only sizes the preview. */
    void loadImage(String url, ImageRetrieverCallback callback, View targetView, boolean fit, boolean isPublic);
}
