/*
 * A rejection event that holds nothing beyond DialogRejectionEvent. Both constructors forward to
 * the parent unchanged.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user keeps a payment rule. Its own CREATOR keeps the type when the dialog arguments are restored from a parcel.
 */
public class DeletePaymentRuleDeclinedEvent extends DialogRejectionEvent
{
    public static final Creator<DeletePaymentRuleDeclinedEvent> CREATOR = new Creator<DeletePaymentRuleDeclinedEvent>()
    {
        public DeletePaymentRuleDeclinedEvent createFromParcel(Parcel parcel)
        {
            return new DeletePaymentRuleDeclinedEvent(parcel);
        }

        public DeletePaymentRuleDeclinedEvent[] newArray(int size)
        {
            return new DeletePaymentRuleDeclinedEvent[size];
        }
    };

    public DeletePaymentRuleDeclinedEvent()
    {
        super();
    }

    /**
     * CREATOR uses this constructor. It reads the parent's parcel data only, so an added field
     * would need write and read code in matching order.
     */
    public DeletePaymentRuleDeclinedEvent(Parcel parcel)
    {
        super(parcel);
    }
}
