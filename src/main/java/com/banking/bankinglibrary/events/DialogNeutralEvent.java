/*
 * Holds a single int result code as a Parcelable, with the same parcel layout as the confirmation
 * event: one int, nothing else.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogNeutralEvent implements Parcelable
{

    /**
     * Android locates this field by its name when rebuilding the object from a Parcel.
     */
    public static final Creator<DialogNeutralEvent> CREATOR = new Creator<DialogNeutralEvent>()
    {

                public DialogNeutralEvent createFromParcel(Parcel parcel)
                {
                    return new DialogNeutralEvent(parcel);
                }

                public DialogNeutralEvent[] newArray(int size)
                {
                    return new DialogNeutralEvent[size];
                }

    };
    public final int resultCode;

    public DialogNeutralEvent()
    {
        // With no argument the code defaults to 0.
        resultCode = 0;
    }

    public DialogNeutralEvent(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public DialogNeutralEvent(Parcel parcel)
    {
        // Must stay in step with writeToParcel, which writes only this int.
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
