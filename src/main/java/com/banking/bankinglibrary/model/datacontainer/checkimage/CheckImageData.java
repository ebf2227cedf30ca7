package com.banking.bankinglibrary.model.datacontainer.checkimage;

import android.text.TextUtils;

import app.banking.helpers2.AppUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import java.io.File;

/**
 * Deserialized from a "checkImage" element; strict = false lets unknown children pass, and every
 * field may be absent, leaving it null.
 */
@Root(name = "checkImage", strict = false)
@SuppressWarnings("unused")
public class CheckImageData {

    // Member Variables

    @Element(name = "accountId", required = false)
    private String mAccountId;

    @Element(name = "image", required = false)
    private String mImage;

    @Element(name = "imageSide", required = false)
    private String mImageSide;

    public String getImageSide() {
        return mImageSide;
    }

    // Member Methods

    // once deserialized, store the image data keyed by its lower-cased side
    @Commit
    private void save() {

        if (!TextUtils.isEmpty(mImageSide)) {
            final String fileName = mImageSide.toLowerCase();
            // Sides containing a path separator or equal to "." or ".." are skipped silently, so
            // nothing is written outside the target folder.
            if (isPlainFileName(fileName)) {
                AppUtils.writeFileData(fileName, mImage);
            }
        }
    }

    // a name without any directory part, so the file stays in the folder it is written to
    private static boolean isPlainFileName(String pName) {
        // File.getName drops any directory part, so the equality holds only for a bare name such
        // as "front".
        return pName.equals(new File(pName).getName())
                && !".".equals(pName) && !"..".equals(pName);
    }

}
