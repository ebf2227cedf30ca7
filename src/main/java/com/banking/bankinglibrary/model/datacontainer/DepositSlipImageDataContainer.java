/*
 * Deserializes a deposit slip image response. On Simple's commit step it writes the front and back
 * image strings to files through AppUtils.writeFileData. The getters return the amount text, the
 * back image string and the image side.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.common.Money;

import app.banking.helpers2.AppUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Holds images of the front and back side of the deposit slip.
 *
 */
@Root(name = "AssociatedTransactionImage", strict = false)
public class DepositSlipImageDataContainer extends BaseDataContainer {

    @Element(name = "accountId", required = false)
    private String mAccountId;

    //<imageType>DEPOSIT_ADVICE</imageType>
     @Element(name = "imageType", required = false)
    private String mImageType;

    //BACK_SIDE or FRONT_SIDE
    @Element(name = "imageSide", required = false)
    private String mImageSide;

    // <amount currencyCode="USD">56990.65</amount>
    @Element(name = "amount", required = false)
    private Money mAmount;

    // Front image is stored separately under the front side name.
    @Element(name = "image", required = false)
    private String mImage;

    /**
     * The back image, saved under the back side name, as mImage is saved under the front side
     * name.
     */
    @Element(name = "backimage", required = false)
    private String mBackimage;

    /**
     * Lowercased, these become the file names "front_side" and "back_side" used by save.
     */
    public static final String FRONT_SIDE = "FRONT_SIDE";
    public static final String BACK_SIDE = "BACK_SIDE";


    /**
     * @return {@link Money#getAmount}
     */
    public final String getAmount() {
        return mAmount.getAmount();
    }

    public String getBackimage() {
        return mBackimage;
    }

    @Commit
    private void save() {
        // An empty or absent image skips its write, so only the sides present in this response are
        // written.
        if (!TextUtils.isEmpty(mImage)) {
            AppUtils.writeFileData(FRONT_SIDE.toLowerCase(), this.mImage);
        }

        if (!TextUtils.isEmpty(mBackimage)) {
            AppUtils.writeFileData(BACK_SIDE.toLowerCase(), this.mBackimage);
        }
    }

    public String getImageSide() {
        return mImageSide;
    }

}
