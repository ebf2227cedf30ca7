/*
 * Holds the two images of a cleared check, parsed by Simple XML from a "CheckImage" root that
 * ignores unknown elements; each element is optional, so a missing one leaves its getter returning
 * null.
 */
package com.banking.bankinglibrary.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The front and back images of a cleared check, as Base64 text.
 */
@Root(name = "CheckImage", strict = false)
public class CheckImageDataContainer extends BaseDataContainer {

    @Element(name = "accountId", required = false)
    private String mAccountId;

    @Element(name = "image", required = false)
    private String mChkImageFront;

    @Element(name = "backimage", required = false)
    private String mChkImageBack;

    public String getChkImageFront() {
        return mChkImageFront;
    }

    public String getChkImageBack() {
        return mChkImageBack;
    }
}
