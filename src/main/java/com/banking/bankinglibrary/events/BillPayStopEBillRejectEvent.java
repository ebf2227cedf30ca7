/*
 * A rejection event that adds nothing to DialogRejectionEvent. Its constructors only forward to
 * the parent, so the parcelled form is identical.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user cancels stopping eBills of a payee. Its own CREATOR keeps the type when the dialog arguments are restored from a parcel.
 */
public class BillPayStopEBillRejectEvent extends DialogRejectionEvent
{
    public static final Creator<BillPayStopEBillRejectEvent> CREATOR = new Creator<BillPayStopEBillRejectEvent>()
    {
        public BillPayStopEBillRejectEvent createFromParcel(Parcel parcel)
        {
            return new BillPayStopEBillRejectEvent(parcel);
        }

        public BillPayStopEBillRejectEvent[] newArray(int size)
        {
            return new BillPayStopEBillRejectEvent[size];
        }
    };

    public BillPayStopEBillRejectEvent()
    {
        super();
    }

    /**
     * CREATOR rebuilds the event through this constructor. Any added field must be parcelled and
     * unparcelled in the same order as the parent's data.
     */
    public BillPayStopEBillRejectEvent(Parcel parcel)
    {
        super(parcel);
    }
}
