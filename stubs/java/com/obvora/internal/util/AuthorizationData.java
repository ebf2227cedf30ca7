// Stand-in for part of the Pulsate marketing SDK (here under com.obvora; a vendor SDK no public
// registry serves; the tree holds its manager interface and a do-nothing manager).
// The authorization data (app id and key) handed to the SDK; the app only passes it through.
package com.obvora.internal.util;

public class AuthorizationData {
}
