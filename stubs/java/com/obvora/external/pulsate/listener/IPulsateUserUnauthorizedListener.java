// Stand-in for part of the Pulsate marketing SDK (here under com.obvora; a vendor SDK no public
// registry serves; the tree holds its manager interface and a do-nothing manager).
// Listener told when the SDK finds the user unauthorized; the app only registers it.
package com.obvora.external.pulsate.listener;

public interface IPulsateUserUnauthorizedListener {
}
