/*
 * Holds one stored remote deposit image, read from the image element of a lenient
 * "RemoteDepositImage" root; getImage returns the Base64 text without decoding it, or null when
 * the element is absent.
 */
package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A stored remote deposit check image, as Base64 text.
 */
@Root(name = "RemoteDepositImage", strict = false)
public class RDCGetImageDataContainer extends BaseDataContainer {

    @Element(name = "image", required = false)
    private String mImage;

    public String getImage() {
        return mImage;
    }
}
