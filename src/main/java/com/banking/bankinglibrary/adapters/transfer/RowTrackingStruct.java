/*
 * Immutable row record holding an index, label and value that can be sent in a Parcel.
 * writeToParcel and the Parcel constructor must read and write the same order: int, then two
 * strings.
 */
package com.banking.bankinglibrary.adapters.transfer;

import android.os.Parcel;
import android.os.Parcelable;

public class RowTrackingStruct implements Parcelable {

	public final int rowIndex;
	public final String rowLabel;
	public final String rowValue;
	
	/**
	 * Parcel readers use this field to rebuild instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<RowTrackingStruct> CREATOR = new Parcelable.Creator<RowTrackingStruct>() {
		@Override
		public RowTrackingStruct createFromParcel(Parcel parcel) {
			return new RowTrackingStruct(parcel);
		}

		@Override
		public RowTrackingStruct[] newArray(int size) {
			return new RowTrackingStruct[size];
		}
	};

	public RowTrackingStruct(int index, String label, String value) {
		this.rowIndex = index;
		this.rowLabel = label;
		this.rowValue = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.rowIndex);
		out.writeString(this.rowLabel);
		out.writeString(this.rowValue);
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; a mismatch would swap or
	 * corrupt fields.
	 */
	public RowTrackingStruct(Parcel in) {
		this.rowIndex = in.readInt();
		this.rowLabel = in.readString();
		this.rowValue = in.readString();
	}
	
	

}
