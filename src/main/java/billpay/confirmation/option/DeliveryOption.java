/*
 * Read-only view of a bill payment's delivery choice, exposed as display strings.
 */
package billpay.confirmation.option;

public interface DeliveryOption {
    boolean isExpedited();
    String getDeliveryMethod();
    String getDeliveryDate();
    String getExpectedDeliveryDate();
    String getDeliveryLabel();
    String getDeliveryNote();
}
