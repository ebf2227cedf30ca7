/*
 * Holds one offer image parsed from an "imageInfo" root; getImageData returns the Base64 text
 * without decoding it, or null when imageData is absent.
 */
package com.banking.bankinglibrary.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An offer image, as Base64 text.
 */
@Root(name = "imageInfo", strict = false)
public class ImageInfoDataContainer extends BaseDataContainer {

    @Element(name = "imageData", required = false)
    private String mImageData;

    public String getImageData() {
        return mImageData;
    }
}
