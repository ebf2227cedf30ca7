/*
 * Names four payment kinds as plain constants with no attached data.
 */
package app.ebill.enrollment;

public enum PaymentMethod {
    UNKNOWN,
    ACH,
    CHECK,
    CARD,
}
