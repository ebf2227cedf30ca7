/*
 * Models a payment action: an action string plus an optional customized automatic payment, which
 * has a rule amount and two CustomizedPaymentAction branches named less and greater. After Simple
 * XML fills a PaymentAction, its @Commit hook drops a customized payment that holds no data, so
 * callers see null instead of an empty object. Each nested hasData check treats a Money as present
 * only when its amount string is non-empty. Copy constructors build fresh Money objects for the
 * copy, and every class parcels its fields in a fixed order that its Parcel constructor must
 * follow.
 */
package com.banking.bankinglibrary.model.datacontainer.payee;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.common.Money;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

public class PaymentAction implements Parcelable {
    @Element(name = "action", required = false)
    private String mAction;
    @Element(name = "customizedAutomaticPayment", required = false)
    private CustomizedAutomaticPayment mCustomizedAutomaticPayment;

    public static final Creator<PaymentAction> CREATOR = new Creator<PaymentAction>() {
        @Override
        public PaymentAction createFromParcel(Parcel source) {
            return new PaymentAction(source);
        }

        @Override
        public PaymentAction[] newArray(int size) {
            return new PaymentAction[size];
        }
    };

    public String getAction() {
        return mAction;
    }

    public CustomizedAutomaticPayment getCustomizedAutomaticPayment() {
        return mCustomizedAutomaticPayment;
    }

    @Commit
    public void postProcess() {
        if (null != mCustomizedAutomaticPayment) {
            if (!mCustomizedAutomaticPayment.hasData()) {
                mCustomizedAutomaticPayment = null;
            }
        }
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setCustomizedAutomaticPayment(CustomizedAutomaticPayment customizedAutomaticPayment) {
        mCustomizedAutomaticPayment = customizedAutomaticPayment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAction);
        // writeValue writes a type marker, so a null customized payment is read back as null.
        dest.writeValue(mCustomizedAutomaticPayment);
    }

    public PaymentAction() {
    }

    private PaymentAction(Parcel in) {
        mAction = in.readString();
        mCustomizedAutomaticPayment = (CustomizedAutomaticPayment) in.readValue(CustomizedAutomaticPayment.class.getClassLoader());
    }

    @Root(name = "customizedAutomaticPayment", strict = false)
    public static class CustomizedAutomaticPayment implements Parcelable {
        @Element(name = "ruleAmount", required = false)
        private Money mRuleAmount;
        @Element(name = "lessAction", required = false)
        private CustomizedPaymentAction mLessAction;
        @Element(name = "greaterAction", required = false)
        private CustomizedPaymentAction mGreaterAction;

        /**
         * True if any of these holds: the rule amount has a non-empty amount, the less branch has
         * data, or the greater branch has data. For example, a null rule amount and a less branch
         * with action set gives true, and all three null gives false. The outer class can call
         * this even though it is private, because both are in the same top-level class.
         */
        private boolean hasData() {
            if ((null == mRuleAmount) || TextUtils.isEmpty(mRuleAmount.getAmount())) {
                if ((null == mLessAction) || !mLessAction.hasData()) {
                    return (null != mGreaterAction) && mGreaterAction.hasData();
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }

        public CustomizedPaymentAction getGreaterAction() {
            return mGreaterAction;
        }

        public CustomizedPaymentAction getLessAction() {
            return mLessAction;
        }

        public Money getRuleAmount() {
            return mRuleAmount;
        }

        public void setGreaterAction(CustomizedPaymentAction greaterAction) {
            mGreaterAction = greaterAction;
        }

        public void setLessAction(CustomizedPaymentAction lessAction) {
            mLessAction = lessAction;
        }

        public void setRuleAmount(Money ruleAmount) {
            mRuleAmount = ruleAmount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(mRuleAmount);
            dest.writeValue(mLessAction);
            dest.writeValue(mGreaterAction);
        }

        public CustomizedAutomaticPayment() {
        }

        /**
         * Copies the rule amount into a new Money by amount and currency code, so changing the
         * copy's Money leaves the source unchanged. Each branch is copied through the
         * CustomizedPaymentAction copy constructor. A null argument throws NullPointerException.
         */
        public CustomizedAutomaticPayment(CustomizedAutomaticPayment customizedAutomaticPayment) {
            final Money ruleAmount = customizedAutomaticPayment.getRuleAmount();

            if (null != ruleAmount) {
                mRuleAmount = new Money();
                mRuleAmount.setAmount(ruleAmount.getAmount());
                mRuleAmount.setCurrenyCode(ruleAmount.getCurrenyCode());
            }

            CustomizedPaymentAction paymentAction = customizedAutomaticPayment.getLessAction();
            if (null != paymentAction) {
                this.mLessAction = new CustomizedPaymentAction(paymentAction);
            }

            paymentAction = customizedAutomaticPayment.getGreaterAction();
            if (null != paymentAction) {
                this.mGreaterAction = new CustomizedPaymentAction(paymentAction);
            }
        }

        /**
         * Reads the rule amount, then less, then greater, matching writeToParcel.
         */
        private CustomizedAutomaticPayment(Parcel in) {
            mRuleAmount = (Money) in.readValue(Money.class.getClassLoader());
            mLessAction = (CustomizedPaymentAction) in.readValue(CustomizedPaymentAction.class.getClassLoader());
            mGreaterAction = (CustomizedPaymentAction) in.readValue(CustomizedPaymentAction.class.getClassLoader());
        }

        public static final Creator<CustomizedAutomaticPayment> CREATOR = new Creator<CustomizedAutomaticPayment>() {
            @Override
            public CustomizedAutomaticPayment createFromParcel(Parcel source) {
                return new CustomizedAutomaticPayment(source);
            }

            @Override
            public CustomizedAutomaticPayment[] newArray(int size) {
                return new CustomizedAutomaticPayment[size];
            }
        };
    }


    @Root(name = "CustomizedPaymentAction", strict = false)
    public static class CustomizedPaymentAction implements Parcelable {
        @Element(name = "fixedAmount", required = false)
        private Money mFixedAmount;
        @Element(name = "action", required = false)
        private String mAction;

        /**
         * A fixed amount with a non-empty amount is enough on its own; otherwise the action string
         * must be non-empty.
         */
        private boolean hasData() {
            if ((null == mFixedAmount) || TextUtils.isEmpty(mFixedAmount.getAmount())) {
                return !TextUtils.isEmpty(mAction);
            } else {
                return true;
            }
        }

        public String getAction() {
            return mAction;
        }

        public Money getFixedAmount() {
            return mFixedAmount;
        }

        public void setAction(String action) {
            mAction = action;
        }

        public void setFixedAmount(Money fixedAmount) {
            mFixedAmount = fixedAmount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(mFixedAmount);
            dest.writeString(mAction);
        }

        public CustomizedPaymentAction() {
        }

        /**
         * Builds a new Money with the same amount and currency code. The action string is shared,
         * which is harmless because strings are immutable. The outer copy constructor can reach
         * this private constructor because they are nested in the same top-level class.
         */
        private CustomizedPaymentAction(CustomizedPaymentAction customizedPaymentAction) {
            final Money fixedAmount = customizedPaymentAction.getFixedAmount();

            if (null != fixedAmount) {
                mFixedAmount = new Money();
                mFixedAmount.setAmount(fixedAmount.getAmount());
                mFixedAmount.setCurrenyCode(fixedAmount.getCurrenyCode());
            }

            this.mAction = customizedPaymentAction.getAction();
        }

        /**
         * Reads the fixed amount, then the action, matching writeToParcel.
         */
        private CustomizedPaymentAction(Parcel in) {
            mFixedAmount = (Money) in.readValue(Money.class.getClassLoader());
            mAction = in.readString();
        }

        public static final Creator<CustomizedPaymentAction> CREATOR = new Creator<CustomizedPaymentAction>() {
            @Override
            public CustomizedPaymentAction createFromParcel(Parcel source) {
                return new CustomizedPaymentAction(source);
            }

            @Override
            public CustomizedPaymentAction[] newArray(int size) {
                return new CustomizedPaymentAction[size];
            }
        };
    }
}
