/*
 * Pairs each payment error kind with the fixed code string it carries.
 */
package app.banking.helpers2

enum class PaymentError(val code: String) {
    APPROVE_ERROR("APPROVE_PAYMENT_ERR_001"),
    DECLINE_ERROR("DECLINE_PAYMENT_ERR_001"),
    COMPANY_DECLINED("PAYMENTS-APP003"),
    UNKNOWN("");

    companion object
}
