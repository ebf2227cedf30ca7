/*
 * A confirmation event with no state of its own. Its constructors delegate entirely to
 * DialogConfirmationEvent, whose parcel format it shares unchanged.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user confirms stopping eBills of a payee. Its own CREATOR keeps the type when the dialog arguments are restored from a parcel.
 */
public class BillPayStopEBillConfirmationEvent extends DialogConfirmationEvent
{
    public static final Creator<BillPayStopEBillConfirmationEvent> CREATOR = new Creator<BillPayStopEBillConfirmationEvent>()
    {
        public BillPayStopEBillConfirmationEvent createFromParcel(Parcel parcel)
        {
            return new BillPayStopEBillConfirmationEvent(parcel);
        }

        public BillPayStopEBillConfirmationEvent[] newArray(int size)
        {
            return new BillPayStopEBillConfirmationEvent[size];
        }
    };

    public BillPayStopEBillConfirmationEvent()
    {
        super();
    }

    /**
     * CREATOR calls this constructor. It consumes exactly the parent's parcel data, so new fields
     * here would need matching write and read order.
     */
    public BillPayStopEBillConfirmationEvent(Parcel parcel)
    {
        super(parcel);
    }
}
