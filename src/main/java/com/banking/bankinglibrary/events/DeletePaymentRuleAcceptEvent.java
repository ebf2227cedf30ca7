/*
 * A confirmation event with no fields of its own. The default and parcel constructors both hand
 * off to DialogConfirmationEvent.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user confirms turning off a payment rule. Its own CREATOR keeps the type when the dialog arguments are restored from a parcel.
 */
public class DeletePaymentRuleAcceptEvent extends DialogConfirmationEvent
{
    public static final Creator<DeletePaymentRuleAcceptEvent> CREATOR = new Creator<DeletePaymentRuleAcceptEvent>()
    {
        public DeletePaymentRuleAcceptEvent createFromParcel(Parcel parcel)
        {
            return new DeletePaymentRuleAcceptEvent(parcel);
        }

        public DeletePaymentRuleAcceptEvent[] newArray(int size)
        {
            return new DeletePaymentRuleAcceptEvent[size];
        }
    };

    public DeletePaymentRuleAcceptEvent()
    {
        super();
    }

    /**
     * CREATOR calls this constructor. It reads only the parent's data, so a new field here would
     * need matching parcel write and read steps.
     */
    public DeletePaymentRuleAcceptEvent(Parcel parcel)
    {
        super(parcel);
    }
}
