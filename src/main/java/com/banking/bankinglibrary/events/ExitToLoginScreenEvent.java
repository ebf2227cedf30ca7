/*
 * A confirmation event with no fields of its own. Its constructors forward to
 * DialogConfirmationEvent, so it parcels exactly like the parent.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user confirms an alert that ends the current flow and returns to the login
 * screen. Its own CREATOR keeps the type when the dialog arguments are restored from a parcel.
 */
public class ExitToLoginScreenEvent extends DialogConfirmationEvent
{
    public static final Creator<ExitToLoginScreenEvent> CREATOR = new Creator<ExitToLoginScreenEvent>()
    {
        public ExitToLoginScreenEvent createFromParcel(Parcel parcel)
        {
            return new ExitToLoginScreenEvent(parcel);
        }

        public ExitToLoginScreenEvent[] newArray(int size)
        {
            return new ExitToLoginScreenEvent[size];
        }
    };

    public ExitToLoginScreenEvent()
    {
        super();
    }

    /**
     * CREATOR rebuilds the event through this constructor. A new field would need to be written
     * and read back in the same parcel order.
     */
    public ExitToLoginScreenEvent(Parcel parcel)
    {
        super(parcel);
    }
}
