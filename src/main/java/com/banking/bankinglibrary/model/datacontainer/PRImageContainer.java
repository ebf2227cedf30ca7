package com.banking.bankinglibrary.model.datacontainer;

import android.graphics.Bitmap;

/**
 * The decoded image of an offer, kept in the session so it is loaded once. Not serialized: the
 * bitmap is dropped if the session is.
 */
public class PRImageContainer extends BaseDataContainer {

    /**
     * transient: Java serialization skips the bitmap, so after a restore this is null and the
     * image must be decoded again.
     */
    private transient Bitmap mOfferImage;

    public Bitmap getOfferImage() {
        return mOfferImage;
    }

    public void setOfferImage(Bitmap offerImage) {
        mOfferImage = offerImage;
    }
}
