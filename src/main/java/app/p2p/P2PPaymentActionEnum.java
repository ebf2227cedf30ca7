/*
 * Declares the two payment actions: continue the payment or fail it.
 */
package app.p2p;

public enum P2PPaymentActionEnum
{
    CONTINUE_PAYMENT,
    FAIL_PAYMENT;
}
