/*
 * Carries one int result code as a Parcelable value that round-trips through a Parcel by writing
 * and reading that single int.
 */
package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogRejectionEvent implements Parcelable
{

    /**
     * Android requires this public static field, named CREATOR, to unparcel the class.
     */
    public static final Creator<DialogRejectionEvent> CREATOR = new Creator<DialogRejectionEvent>()
    {

                public DialogRejectionEvent createFromParcel(Parcel parcel)
                {
                    return new DialogRejectionEvent(parcel);
                }

                public DialogRejectionEvent[] newArray(int size)
                {
                    return new DialogRejectionEvent[size];
                }

    };
    public final int resultCode;

    public DialogRejectionEvent()
    {
        resultCode = 0;
    }

    public DialogRejectionEvent(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public DialogRejectionEvent(Parcel parcel)
    {
        // Reading one int mirrors the single writeInt in writeToParcel; the order of fields must
        // match on both sides.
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
