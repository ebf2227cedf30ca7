/*
 * Describes a payment option as display texts plus selectable and enabled flags.
 */
package billpay.confirmation.option;

public interface PaymentOptionInfo {
    String getName();
    String getCategory();
    String getReference();
    String getAmountText();
    String getDateText();
    boolean isSelectable();
    boolean isEnabled();
}
