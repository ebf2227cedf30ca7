/*
 * Holds several string forms of one account number, each read by Simple XML from an optional child
 * of an accountNumber element. Any absent child leaves its field null, and unknown children are
 * ignored because the root is not strict. Callers read the values through getters only, and
 * nothing here sets them after construction. It also implements Parcelable so it can pass between
 * Android components, but only the host and RDC values are written to the Parcel.
 */
package com.banking.bankinglibrary.model.datacontainer.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "accountNumber", strict = false)

public class AccountNumber implements Parcelable {
	
	@Element(name = "hostValue", required = false)
	private String mHostValue;
	
	@Element(name = "rawHostValue", required = false)
	private String mRawHostValue;
	
	@Element(name = "displayValue", required = false)
	private String mDisplayValue;
	
	@Element(name = "billPayValue", required = false)
	private String mBillPayValue;
	
	@Element(name = "pfmValue", required = false)
	private String mPfmValue;
	
	@Element(name = "plasticCardValue", required = false)
	private String mPlasticCardValue;
	
	/**
	 * Read from the rdcAccountValue element, so the XML name differs from the field and getter
	 * names.
	 */
	@Element(name = "rdcAccountValue", required = false)
	private String mRdcValue;

	public final String getBillPayValue() {
		return mBillPayValue;
	}

	public final String getDisplayValue() {
		return mDisplayValue;
	}

	public final String getHostValue() {
		return mHostValue;
	}

	public final String getPfmValue() {
		return mPfmValue;
	}

	public final String getPlasticCardValue() {
		return mPlasticCardValue;
	}

	public final String getRawHostValue() {
		return mRawHostValue;
	}

	public final String getRdcValue() {
		return mRdcValue;
	}

	@Override
	public String toString() {
		return "AccountNumber{" +
				"mHostValue='" + mHostValue + '\'' +
				", mDisplayValue='" + mDisplayValue + '\'' +
				", mBillPayValue='" + mBillPayValue + '\'' +
				", mPfmValue='" + mPfmValue + '\'' +
				", mPlasticCardValue='" + mPlasticCardValue + '\'' +
				", mRdcValue='" + mRdcValue + '\'' +
				", mRawHostValue='" + mRawHostValue + '\'' +
				'}';
	}

	public AccountNumber() {
	}
	


	public static final Creator<AccountNumber> CREATOR = new Creator<AccountNumber>() {
		@Override
		public AccountNumber createFromParcel(Parcel in) {
			return new AccountNumber(in);
		}

		@Override
		public AccountNumber[] newArray(int size) {
			return new AccountNumber[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor: host first, then
		// RDC.
		dest.writeString(mHostValue);
		dest.writeString(mRdcValue);
	}

	public AccountNumber(Parcel in) {
		mHostValue = in.readString();
		mRdcValue = in.readString();
	}
}
