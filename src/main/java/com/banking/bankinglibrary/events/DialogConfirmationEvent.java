/*
 * Wraps one int result code in a Parcelable value, so it can be written to an Android Parcel and
 * rebuilt from one through CREATOR.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogConfirmationEvent implements Parcelable
{
    /**
     * Android finds this static field by name when unparcelling; createFromParcel hands off to the
     * Parcel constructor below.
     */
    public static final Creator<DialogConfirmationEvent> CREATOR = new Creator<DialogConfirmationEvent>()
    {

                public DialogConfirmationEvent createFromParcel(Parcel parcel)
                {
                    return new DialogConfirmationEvent(parcel);
                }

                public DialogConfirmationEvent[] newArray(int size)
                {
                    return new DialogConfirmationEvent[size];
                }

    };
    public final int resultCode;

    public DialogConfirmationEvent()
    {
        resultCode = 0;
    }

    public DialogConfirmationEvent(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public DialogConfirmationEvent(Parcel parcel)
    {
        // Reads exactly the one int that writeToParcel writes, so any new field must be read and
        // written in the same order.
        resultCode = parcel.readInt();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(resultCode);
    }

}
