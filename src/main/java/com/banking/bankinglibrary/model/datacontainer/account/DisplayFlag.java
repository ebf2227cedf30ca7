/*
 * Carries four boolean display switches that Simple XML parses from a displayFlag element, and an
 * absent child leaves its flag at the Java default of false. In Parcel form each flag is written
 * as an int, and the flags are rebuilt in the same fixed order.
 */
package com.banking.bankinglibrary.model.datacontainer.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "displayFlag", strict = false)

public class DisplayFlag implements Parcelable {
	
	@Element(name = "summary", required = false)
	private boolean mIsSummary;
	
	@Element(name = "transferTo", required = false)
	private boolean mIsTransferTo;
	
	@Element(name = "transferFrom", required = false)
	private boolean mIsTransferFrom;
	
	/**
	 * Unlike the other three flags, this XML element name carries an is prefix.
	 */
	@Element(name = "isHistoryEnabled", required = false)
	private boolean mIsHistoryEnabled;

	public final boolean isHistoryEnabled() {
		return mIsHistoryEnabled;
	}
	
	public final boolean isSummary() {
		return mIsSummary;
	}
	
	public final boolean isTransferFrom() {
		return mIsTransferFrom;
	}
	
	public final boolean isTransferTo() {
		return mIsTransferTo;
	}
	
	@Override
	public String toString() {
		return "DisplayFlag{mIsSummary=" + mIsSummary + ", mIsTransferTo="
				+ mIsTransferTo + ", mIsTransferFrom=" + mIsTransferFrom
				+ ", mIsHistoryEnabled=" + mIsHistoryEnabled + '}';
	}
	
	
	public static final Creator<DisplayFlag> CREATOR = new Creator<DisplayFlag>() {
		@Override
		public DisplayFlag createFromParcel(Parcel in) {
			return new DisplayFlag(in);
		}

		@Override
		public DisplayFlag[] newArray(int size) {
			return new DisplayFlag[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each flag becomes 1 or 0, in the order summary, transferTo, transferFrom,
		// historyEnabled, and the Parcel constructor reads them in that exact order.
		dest.writeInt(mIsSummary ? 1 : 0);
		dest.writeInt(mIsTransferTo ? 1 : 0);
		dest.writeInt(mIsTransferFrom ? 1 : 0);
		dest.writeInt(mIsHistoryEnabled ? 1 : 0);
	}

	public DisplayFlag(Parcel in) {
		// Only an exact 1 gives true, so any other int, such as 2, reads as false.
		mIsSummary = in.readInt() == 1 ? true : false;
		mIsTransferTo = in.readInt() == 1 ? true : false;
		mIsTransferFrom = in.readInt() == 1 ? true : false;
		mIsHistoryEnabled = in.readInt() == 1 ? true : false;
	}

	public DisplayFlag() {
	}
}
