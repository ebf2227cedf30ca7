/*
 * Lists the states a P2P payment can report, and each state carries display text read from a
 * string resource.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

import org.simpleframework.xml.Root;

/**
 * This class holds the P2P payments status enum
 */
@Root(name = "status", strict = false)
public enum P2PPaymentStatusEnum
{
    ON_HOLD(R.string.p2p_status_on_hold),
    PENDING(R.string.p2p_status_pending),
    IN_PROGRESS(R.string.p2p_status_in_progress),
    CANCELLED(R.string.p2p_status_canceled),
    FAILED(R.string.p2p_status_failed),
    STOPPED(R.string.p2p_status_stopped),
    EXPIRED(R.string.p2p_status_expired),
    COMPLETED(R.string.p2p_status_completed);

    public final String description;


    P2PPaymentStatusEnum(final int resId)
    {
        // Resolved once, when the enum class initializes, so the text is fixed from then on and
        // AppUtils must be able to read resources by that time.
        description = AppUtils.getStringResource(resId);
    }


    public static P2PPaymentStatusEnum fromValue(final String value)
    {
        // valueOf matches only the exact constant name, so "pending" throws
        // IllegalArgumentException and null throws NullPointerException.
        return P2PPaymentStatusEnum.valueOf(value);
    }


    public String value()
    {
        return name();
    }
}
