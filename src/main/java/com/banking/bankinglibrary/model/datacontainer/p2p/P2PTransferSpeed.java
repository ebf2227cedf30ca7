package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * A delivery speed offered for a P2P payment with its formatted fee. Built on the device.
 */
public class P2PTransferSpeed extends BaseDataContainer {

    /**
     * Both fields are final and unannotated. The pair is set once by the constructor and never
     * changes.
     */
    private final P2PTransferSpeedEnum mDeliverySpeed;

    /**
     * Already formatted text. Nothing here parses it as a number.
     */
    private final String mFeeAmount;

    public P2PTransferSpeed(P2PTransferSpeedEnum deliverySpeed, String feeAmount) {
        mDeliverySpeed = deliverySpeed;
        mFeeAmount = feeAmount;
    }

    public P2PTransferSpeedEnum getDeliverySpeed() {
        return mDeliverySpeed;
    }

    public String getFeeAmount() {
        return mFeeAmount;
    }
}
