// Stand-in for an event of the cardless-ATM (MCW) mobile core library (bank.mobile.core; a vendor
// library no public registry serves), posted on the app bus.
// Posted when the user goes on from the withdrawal setup to the ATM (QR code) step.
package bank.mobile.core.event;

public class McwProceedEvent {
}
