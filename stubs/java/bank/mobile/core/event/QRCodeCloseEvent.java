// Stand-in for an event of the cardless-ATM (MCW) mobile core library (bank.mobile.core; a vendor
// library no public registry serves), posted on the app bus.
// Posted when the user closed the QR code reader.
package bank.mobile.core.event;

public class QRCodeCloseEvent {
}
