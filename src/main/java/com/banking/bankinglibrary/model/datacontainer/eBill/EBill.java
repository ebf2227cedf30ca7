/*
 * Represents one bill parsed from XML in the payment namespace, with nested Money amounts and an
 * inline list of payments. The same object travels between Android components as a Parcelable, so
 * writeToParcel and the private Parcel constructor must write and read fields in exactly the same
 * order. Bills sort by due date and then by the displayed payee name.
 */
package com.banking.bankinglibrary.model.datacontainer.eBill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Money;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import app.banking.helpers2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Bill", strict = false)
@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
public class EBill extends BaseDataContainer implements Comparable<EBill>, Parcelable {
	// parsed fields
	@Element(name = "id", required = false)
	private String mBillId;

	@Element(name = "revision", required = false)
	private String mRevision;

	@Element(name = "payeeId", required = false)
	private String mPayeeId;

	/**
	 * Starts as an empty string, so getPayeeName returns "" rather than null when neither name
	 * element is present.
	 */
	@Element(name = "payeeName", required = false)
	private String mPayeeName = "";

	@Element(name = "payeeNickname", required = false)
	private String mPayeeNickName;

	@Element(name = "status", required = false)
	private String mPaymentStatus;

	@Element(name = "dueDate", required = false)
	private String mDueDate;

	@Element(name = "statementDate", required = false)
	private String mStatementDate;

	@Element(name = "viewDate", required = false)
	private String mViewDate;

	@Element(name = "recievedDate", required = false)
	private String mReceivedDate;

	@Element(name = "dueAmount", required = false)
	private Money mDueAmountMoney;

	@Element(name = "minDueAmount", required = false)
	private Money mMinDueAmountMoney;

	@Element(name = "balanceAmount", required = false)
	private Money mBalanceAmountMoney;

	/**
	 * Inline means each payment element is a direct child of Bill; the list starts empty so
	 * getPayments and the Parcel constructor never see null.
	 */
	@ElementList(entry = "payment", inline = true, required = false)
	private List<Payment> mPayments = new ArrayList<Payment>();

	public EBill() {

	}

	/**
	 * Needs the balanceAmount element to have been parsed or parceled, because the amount is read
	 * through the Money object.
	 */
	public String getBalanceAmount() {

		return mBalanceAmountMoney.getAmount();
	}

	public String getBillId() {

		return mBillId;
	}

	public String getDueAmount() {

		return mDueAmountMoney.getAmount();
	}

	public String getDueDate() {

		return mDueDate;
	}

	public String getMinDueAmount() {

		return mMinDueAmountMoney.getAmount();
	}

	public String getPayeeId() {

		return mPayeeId;
	}

	/**
	 * A non-empty nickname wins: nickname "Power" with name "City Electric" gives "Power", while a
	 * null or empty nickname falls back to the name.
	 */
	public String getPayeeName() {

		return !TextUtils.isEmpty(mPayeeNickName) ? mPayeeNickName : mPayeeName;
	}

	public String getPaymentStatus() {

		return mPaymentStatus;
	}

	public List<Payment> getPayments() {

		return mPayments;
	}

	public String getReceivedDate() {

		return mReceivedDate;
	}

	public String getRevision() {

		return mRevision;
	}

	public String getStatementDate() {

		return mStatementDate;
	}

	public void setBillId(String billId) {

		mBillId = billId;
	}

	public void setPaymentStatus(String status) {

		mPaymentStatus = status;
	}

	public void setRevision(String revision) {

		mRevision = revision;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		// Write order is the read order in EBill(Parcel); adding a field means adding it at the
		// same position in both.
		parcel.writeString(mBillId);
		parcel.writeString(mRevision);
		parcel.writeString(mPayeeId);
		parcel.writeString(mPayeeName);
		parcel.writeString(mPayeeNickName);
		parcel.writeString(mPaymentStatus);
		parcel.writeString(mDueDate);
		parcel.writeString(mStatementDate);
		parcel.writeString(mViewDate);
		parcel.writeString(mReceivedDate);
		// writeValue tags the value's type and accepts null, so a missing Money comes back as null
		// through readValue.
		parcel.writeValue(mDueAmountMoney);
		parcel.writeValue(mMinDueAmountMoney);
		parcel.writeValue(mBalanceAmountMoney);
		// Copies the list into a Parcelable array; each Payment must be Parcelable for the toArray
		// call to store it.
		Parcelable[] payments = new Parcelable[mPayments.size()];
		mPayments.toArray(payments);
		parcel.writeParcelableArray(payments, flags);
	}

	@Override
	public int compareTo(EBill another) {

		int value = 0;
		// Dates are compared only when both parse; otherwise value stays 0 and the payee name
		// decides.
		if(CommonUtils.parseIsoDate(mDueDate) != null && CommonUtils.parseIsoDate(another.mDueDate) != null){
			value = CommonUtils.parseIsoDate(mDueDate).compareTo(CommonUtils.parseIsoDate(another.mDueDate));
		}

		// Example: two bills due on the same date with payees "acme" and "Bolt" compare below
		// zero, so "acme" sorts first regardless of case.
		if(value == 0 && getPayeeName() != null && another.getPayeeName() != null){

		 value =  getPayeeName().compareToIgnoreCase(another.getPayeeName());
		}
		return value;
	}

	/**
	 * Android's Parcel machinery uses this static CREATOR to rebuild bills and arrays of bills.
	 */
	public static final Creator<EBill> CREATOR = new Creator<EBill>() {

		@Override
		public EBill createFromParcel(Parcel parcel) {

			return new EBill(parcel);
		}

		@Override
		public EBill[] newArray(int size) {

			return new EBill[size];
		}
	};

	private EBill(Parcel parcel) {

		mBillId = parcel.readString();
		mRevision = parcel.readString();
		mPayeeId = parcel.readString();
		mPayeeName = parcel.readString();
		mPayeeNickName = parcel.readString();
		mPaymentStatus = parcel.readString();
		mDueDate = parcel.readString();
		mStatementDate = parcel.readString();
		mViewDate = parcel.readString();
		mReceivedDate = parcel.readString();
		// Each Money is read with Money's class loader, in the order written by writeToParcel.
		mDueAmountMoney = (Money) parcel.readValue(Money.class.getClassLoader());
		mMinDueAmountMoney = (Money) parcel.readValue(Money.class.getClassLoader());
		mBalanceAmountMoney = (Money) parcel.readValue(Money.class.getClassLoader());
		// A null array leaves mPayments empty; every element is cast back to Payment.
		Parcelable[] payments = parcel.readParcelableArray(Payment.class.getClassLoader());
		if(payments != null)
			for(int i=0,n=payments.length;i<n;i++)
				mPayments.add((Payment) payments[i]);
	}

	@Override
	public int describeContents() {

		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
}
