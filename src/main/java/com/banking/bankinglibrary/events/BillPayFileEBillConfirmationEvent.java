/*
 * A marker event with no fields of its own. Both constructors defer to DialogConfirmationEvent, so
 * the parcel layout is exactly the parent's.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user confirms filing an eBill. Its own CREATOR keeps the type when the dialog arguments are restored from a parcel.
 */
public class BillPayFileEBillConfirmationEvent extends DialogConfirmationEvent
{
    public static final Creator<BillPayFileEBillConfirmationEvent> CREATOR = new Creator<BillPayFileEBillConfirmationEvent>()
    {
        public BillPayFileEBillConfirmationEvent createFromParcel(Parcel parcel)
        {
            return new BillPayFileEBillConfirmationEvent(parcel);
        }

        public BillPayFileEBillConfirmationEvent[] newArray(int size)
        {
            return new BillPayFileEBillConfirmationEvent[size];
        }
    };

    public BillPayFileEBillConfirmationEvent()
    {
        super();
    }

    /**
     * CREATOR calls this constructor. It reads only what the parent wrote, so any field added here
     * must be written and read back in the same order.
     */
    public BillPayFileEBillConfirmationEvent(Parcel parcel)
    {
        super(parcel);
    }
}
