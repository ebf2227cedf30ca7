package com.banking.bankinglibrary.model.datacontainer.payee;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Payee auto-pay settings, read from XML and passed between Android components as a Parcelable.
 */
@Root(name = "automaticPayment", strict = false)
public class AutomaticPayment implements Parcelable {

        /**
         * A Parcelable Creator to return new instances of this class
         */
        public static final Creator<AutomaticPayment> CREATOR = new Creator<AutomaticPayment>() {
                @Override
                public AutomaticPayment createFromParcel(final Parcel in) {
                        return new AutomaticPayment(in);
                }

                @Override
                public AutomaticPayment[] newArray(final int size) {
                        return new AutomaticPayment[size];
                }
        };

        /**
         * The ID of the account to use for automatic payments
         */
        @Element(name = "accountId", required = false)
        private String mAccountId;

        /**
         * The name of the account to use for automatic payments
         */
        @Element(name = "accountName", required = false)
        private String mAccountName;

        /**
         * The nickname of the account to use for automatic payments
         */
        @Element(name = "accountNickname", required = false)
        private String mAccountNickname;

        /**
         * The number of days before the payment is due that the payment should be made
         */
        @Element(name = "daysBeforeDueDate", required = false)
        private Integer mDaysBeforeDueDate;

        /**
         * Any additional memo regarding the payment
         */
        @Element(name = "memo", required = false, data = true)
        private String mMemo;

        /**
         * Whether the payment should be made once the bill hits, immediately, or at a specified number of days prior to the
         * payment's due date, if set by the user
         */
        @Element(name = "payWhenBillArrives", required = false)
        private Boolean mPayWhenBillArrives;

        /**
         * The amount to automatically pay
         */
        @Element(name = "paymentAction", required = false)
        private PaymentAction mPaymentAction = new PaymentAction();

        /**
         * Default constructor
         */
        public AutomaticPayment() {
                // Default constructor
        }

        /**
         * Parcelable constructor.
         *
         * @param in the Parcel to read this object's state from
         */
        private AutomaticPayment(final Parcel in) {
                // Read order must match writeToParcel exactly: three strings, then the action,
                // pay-when-arrives and days values, then the memo. Reordering either side shifts
                // every later field.
                mAccountId = in.readString();
                mAccountName = in.readString();
                mAccountNickname = in.readString();
                // readValue pairs with writeValue and keeps nulls for the boxed and object fields.
                mPaymentAction = (PaymentAction) in.readValue(PaymentAction.class.getClassLoader());
                mPayWhenBillArrives = (Boolean) in.readValue(Boolean.class.getClassLoader());
                mDaysBeforeDueDate = (Integer) in.readValue(Integer.class.getClassLoader());
                mMemo = in.readString();
        }

        /**
         * Returns the ID of the account to use for automatic payments
         *
         * @return the ID of the account to use for automatic payments
         */
        public String getAccountId() {
                return mAccountId;
        }

        /**
         * Sets the ID of the account to use for automatic payments
         *
         * @param accountId the ID of the account to use for automatic payments
         */
        public void setAccountId(final String accountId) {
                mAccountId = accountId;
        }

        /**
         * Returns the name of the account to use for automatic payments
         *
         * @return the name of the account to use for automatic payments
         */
        public String getAccountName() {
                return mAccountName;
        }

        /**
         * Sets the name of the account to use for automatic payments
         *
         * @param accountName the name of the account to use for automatic payments
         */
        public void setAccountName(final String accountName) {
                mAccountName = accountName;
        }

        /**
         * Returns the nickname of the account to use for automatic payments
         *
         * @return the nickname of the account to use for automatic payments
         */
        public String getAccountNickname() {
                return mAccountNickname;
        }

        /**
         * Sets the nickname of the account to use for automatic payments
         *
         * @param accountNickname the nickname of the account to use for automatic payments
         */
        public void setAccountNickname(final String accountNickname) {
                mAccountNickname = accountNickname;
        }

        /**
         * Returns the number of days before the payment is due that the payment should be made
         *
         * @return the number of days before the payment is due that the payment should be made
         */
        public int getDaysBeforeDueDate() {
                // Returns 0 when unset, so "unset" and "zero days before due date" read the same
                // to callers.
                return mDaysBeforeDueDate != null ? mDaysBeforeDueDate : 0;
        }

        /**
         * Sets the number of days before a payment is due that the payment should be made
         *
         * @param daysBeforeDueDate the number of days before a payment is due that the payment should be made
         */
        public void setDaysBeforeDueDate(final int daysBeforeDueDate) {
                // Zero or more days stores the offset and clears pay-when-bill-arrives. A negative
                // value means pay on arrival: the days are cleared and the flag is set. Example:
                // -1 leaves days null and the flag true.
                if (daysBeforeDueDate >= 0) {
                        mDaysBeforeDueDate = daysBeforeDueDate;
                        mPayWhenBillArrives = false;
                } else {
                        mDaysBeforeDueDate = null;
                        mPayWhenBillArrives = true;
                }
        }

        /**
         * Returns any additional memo regarding the payment
         *
         * @return any additional memo regarding the payment
         */
        public String getMemo() {
                return mMemo;
        }

        /**
         * Sets any additional memo regarding the payment
         *
         * @param memo any additional memo regarding the payment
         */
        public void setMemo(final String memo) {
                mMemo = memo;
        }

        /**
         * Returns whether the payment should be made once the bill hits, immediately, or at a specified number of days prior to
         * the bill's due date, if set by the user
         *
         * @return whether the payment should be made once the bill hits or not
         */
        public boolean isPayWhenBillArrives() {
                // Unset reads as false.
                return mPayWhenBillArrives != null ? mPayWhenBillArrives : false;
        }

        /**
         * Sets whether the payment should be made when the bill hits
         *
         * @param payWhenBillArrives whether the payment should be made when the bill hits or not
         */
        public void setPayWhenBillArrives(final boolean payWhenBillArrives) {
                // Setting true clears the days offset so both modes are never stored together.
                // Setting false leaves any existing days value as it was.
                mPayWhenBillArrives = payWhenBillArrives;
                if (mPayWhenBillArrives) {
                        mDaysBeforeDueDate = null;
                }
        }

        /**
         * Returns the amount to automatically pay
         *
         * @return the PaymentAction representing the amount to automatically pay
         */
        public PaymentAction getPaymentAction() {
                return mPaymentAction;
        }

        /**
         * Sets the amount to automatically pay
         *
         * @param paymentAction a PaymentAction representing the amount to automatically pay
         */
        public void setPaymentAction(final PaymentAction paymentAction) {
                mPaymentAction = paymentAction;
        }

        @Override
        public int describeContents() {
                // No file descriptors in the parcel, so no special content flags are needed.
                return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
                dest.writeString(mAccountId);
                dest.writeString(mAccountName);
                dest.writeString(mAccountNickname);
                // writeValue handles a null action and the boxed fields; the PaymentAction must be
                // a type Parcel.writeValue accepts.
                dest.writeValue(mPaymentAction);
                dest.writeValue(mPayWhenBillArrives);
                dest.writeValue(mDaysBeforeDueDate);
                dest.writeString(mMemo);
        }
}
