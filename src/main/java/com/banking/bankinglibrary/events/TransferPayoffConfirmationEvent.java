/*
 * A confirmation event that carries no amount or other data itself. Both constructors delegate to
 * DialogConfirmationEvent, whose parcel layout it keeps.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user accepts the payoff/paydown amount offered for a transfer. Its own CREATOR keeps the type when the dialog arguments are restored from a parcel.
 */
public class TransferPayoffConfirmationEvent extends DialogConfirmationEvent
{
    public static final Creator<TransferPayoffConfirmationEvent> CREATOR = new Creator<TransferPayoffConfirmationEvent>()
    {
        public TransferPayoffConfirmationEvent createFromParcel(Parcel parcel)
        {
            return new TransferPayoffConfirmationEvent(parcel);
        }

        public TransferPayoffConfirmationEvent[] newArray(int size)
        {
            return new TransferPayoffConfirmationEvent[size];
        }
    };

    public TransferPayoffConfirmationEvent()
    {
        super();
    }

    /**
     * CREATOR calls this constructor. It reads only the parent's data, so adding a field here
     * requires matching parcel write and read order.
     */
    public TransferPayoffConfirmationEvent(Parcel parcel)
    {
        super(parcel);
    }
}
