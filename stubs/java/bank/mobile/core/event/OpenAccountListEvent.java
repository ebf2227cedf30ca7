// Stand-in for an event of the cardless-ATM (MCW) mobile core library (bank.mobile.core; a vendor
// library no public registry serves), posted on the app bus.
// Posted when the user taps the account selector, asking for the list of accounts to pick from.
package bank.mobile.core.event;

public class OpenAccountListEvent {
}
