// Stand-in for an event of the cardless-ATM (MCW) mobile core library (bank.mobile.core; a vendor
// library no public registry serves), posted on the app bus.
// Posted when the terminal screen is leaving for the login/cross-sell screen.
package bank.mobile.core.event;

public class TerminalRedirectEvent {
}
