/*
 * Holds one payee's payment rule as read from and written to XML by the Simple XML framework, and
 * copied through an Android Parcel. Simple fills the annotated fields directly. Because strict is
 * false, unknown elements are ignored, and each optional element that is missing leaves its field
 * null or false. The rule kind is not stored but derived from which nested part is set, so callers
 * choose the kind by calling setAutomaticRule or setRecurringRule. The Parcel write and the
 * private Parcel constructor must list the same fields in the same order.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A bill pay payment rule of a payee: either an automatic rule (pay when an eBill arrives) or a
 * recurring rule (pay on a schedule). Read from and written to the bill pay XML service, and
 * passed between screens as a Parcelable.
 */
@Root(name = "PaymentRule", strict = false)
public class PaymentRule extends BaseDataContainer implements Parcelable {

    /**
     * The kind of rule; it follows from which of the two rule parts is present.
     */
    public enum RuleType {
        AUTOMATIC, RECURRING
    }

    @Element(name = "id", required = false)
    private String mPaymentRuleId;
    @Element(name = "payeeId", required = false)
    private String mPayeeId;
    @Element(name = "accountId", required = false)
    private String mAccountId;
    @Element(name = "accountName", required = false)
    private String mAccountName;
    @Element(name = "accountNickname", required = false)
    private String mAccountNickname;
    @Element(name = "paymentScheduledAlert", required = false)
    private boolean mPaymentScheduledAlert;
    @Element(name = "paymentSentAlert", required = false)
    private boolean mPaymentSentAlert;
    @Element(name = "automaticRule", required = false)
    private AutomaticRule mAutomaticRule;
    @Element(name = "recurringRule", required = false)
    private RecurringRule mRecurringRule;

    /**
     * Android rebuilds instances from a Parcel through this field; createFromParcel hands off to
     * the private constructor, so the field layout is defined only in writeToParcel and that
     * constructor.
     */
    public static final Creator<PaymentRule> CREATOR = new Creator<PaymentRule>() {
        @Override
        public PaymentRule createFromParcel(Parcel source) {
            return new PaymentRule(source);
        }

        @Override
        public PaymentRule[] newArray(int size) {
            return new PaymentRule[size];
        }
    };

    public PaymentRule() {
    }

    /**
     * AUTOMATIC when the rule has an automatic part, RECURRING otherwise.
     */
    public RuleType getRuleType() {
        // The automatic part wins. With both parts set the result is AUTOMATIC, and with neither
        // part set (e.g. XML with no rule element at all) it is still RECURRING, so this result
        // alone cannot show that the recurring part is missing.
        return mAutomaticRule != null ? RuleType.AUTOMATIC : RuleType.RECURRING;
    }

    public String getPaymentRuleId() {
        return mPaymentRuleId;
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public void setPayeeId(String payeeId) {
        mPayeeId = payeeId;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    /**
     * Account name and nickname have no getters here; values set through these setters reach the
     * service only through the XML and the Parcel.
     */
    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public void setAccountNickname(String accountNickname) {
        mAccountNickname = accountNickname;
    }

    public boolean isPaymentScheduledAlert() {
        return mPaymentScheduledAlert;
    }

    public boolean isPaymentSentAlert() {
        return mPaymentSentAlert;
    }

    public AutomaticRule getAutomaticRule() {
        return mAutomaticRule;
    }

    public void setAutomaticRule(AutomaticRule automaticRule) {
        mAutomaticRule = automaticRule;
    }

    public RecurringRule getRecurringRule() {
        return mRecurringRule;
    }

    public void setRecurringRule(RecurringRule recurringRule) {
        mRecurringRule = recurringRule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The write order must match the PaymentRule(Parcel) constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPaymentRuleId);
        dest.writeString(mPayeeId);
        dest.writeString(mAccountId);
        dest.writeString(mAccountName);
        dest.writeString(mAccountNickname);
        // Each flag goes out as one byte, 1 for true and 0 for false, and is read back as true for
        // any nonzero byte.
        dest.writeByte((byte) (mPaymentScheduledAlert ? 1 : 0));
        dest.writeByte((byte) (mPaymentSentAlert ? 1 : 0));
        // writeValue records the value's type ahead of its data and also accepts null, so a rule
        // with only one part set round-trips with the other part still null.
        dest.writeValue(mAutomaticRule);
        dest.writeValue(mRecurringRule);
    }

    private PaymentRule(Parcel in) {
        mPaymentRuleId = in.readString();
        mPayeeId = in.readString();
        mAccountId = in.readString();
        mAccountName = in.readString();
        mAccountNickname = in.readString();
        mPaymentScheduledAlert = in.readByte() != 0;
        mPaymentSentAlert = in.readByte() != 0;
        // The class loader lets readValue find the nested rule class when it rebuilds the value.
        // The cast relies on the same order as writeToParcel, so reordering either side would cast
        // the wrong object.
        mAutomaticRule = (AutomaticRule) in.readValue(AutomaticRule.class.getClassLoader());
        mRecurringRule = (RecurringRule) in.readValue(RecurringRule.class.getClassLoader());
    }
}
