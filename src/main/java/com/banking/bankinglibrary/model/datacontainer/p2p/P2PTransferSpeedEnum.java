/*
 * Lists the two transfer speeds a payment can use, and each carries display text read from a
 * string resource when the enum first loads.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

import org.simpleframework.xml.Root;

/**
 * This class contains the P2P transfer speed enum
 */
@Root(name = "transferSpeedOption", strict = false)
public enum P2PTransferSpeedEnum
{
    NEXT_DAY(R.string.p2p_next_business_day),
    STANDARD(R.string.p2p_3_business_days);

    public final String transferSpeed;


    P2PTransferSpeedEnum(final int resId)
    {
        transferSpeed = AppUtils.getStringResource(resId);
    }


    public static P2PTransferSpeedEnum fromValue(final String value)
    {
        // Matches only an exact constant name such as NEXT_DAY; any other text throws
        // IllegalArgumentException.
        return P2PTransferSpeedEnum.valueOf(value);
    }


    public String value()
    {
        return name();
    }
}
