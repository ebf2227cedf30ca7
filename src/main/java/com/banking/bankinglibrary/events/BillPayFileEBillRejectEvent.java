/*
 * A rejection event that carries no data beyond what DialogRejectionEvent holds. Both constructors
 * pass straight through to the parent.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user cancels filing an eBill. Its own CREATOR keeps the type when the dialog arguments are restored from a parcel.
 */
public class BillPayFileEBillRejectEvent extends DialogRejectionEvent
{
    public static final Creator<BillPayFileEBillRejectEvent> CREATOR = new Creator<BillPayFileEBillRejectEvent>()
    {
        public BillPayFileEBillRejectEvent createFromParcel(Parcel parcel)
        {
            return new BillPayFileEBillRejectEvent(parcel);
        }

        public BillPayFileEBillRejectEvent[] newArray(int size)
        {
            return new BillPayFileEBillRejectEvent[size];
        }
    };

    public BillPayFileEBillRejectEvent()
    {
        super();
    }

    /**
     * CREATOR uses this constructor when rebuilding the event. A field added to this class would
     * need matching parcel write and read code.
     */
    public BillPayFileEBillRejectEvent(Parcel parcel)
    {
        super(parcel);
    }
}
