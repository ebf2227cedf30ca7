/*
 * Ties each delivery method to one Android string resource id. Several constants share an id:
 * DIRECT_CHECK, TRUST_CHECK and both REMITTANCE check kinds use the plain check string, and CARD
 * uses the electronic one, so stringResId cannot be mapped back to a single constant.
 */
package app.ebill.enrollment;

import com.banking.bankinglibrary.R;

public enum DeliveryMethod {

    UNKNOWN(R.string.bill_pay_payment_delivery_method_unknown),
    STANDARD_ELECTRONIC(R.string.bill_pay_payment_details_delivery_method_electronic),
    DIRECT_CHECK(R.string.bill_pay_payment_details_delivery_method_check),
    TRUST_CHECK(R.string.bill_pay_payment_details_delivery_method_check),
    EXPEDITED_ELECTRONIC(R.string.bill_pay_payment_details_delivery_method_expedited_electronic),
    OVERNIGHT_CHECK(R.string.bill_pay_payment_details_delivery_method_overnight_check),
    CARD(R.string.bill_pay_payment_details_delivery_method_electronic),
    REMITTANCE_DIRECT_CHECK(R.string.bill_pay_payment_details_delivery_method_check),
    REMITTANCE_TRUST_CHECK(R.string.bill_pay_payment_details_delivery_method_check), ;

    public final int stringResId;

    DeliveryMethod(int id) {
        stringResId = id;
    }
}
