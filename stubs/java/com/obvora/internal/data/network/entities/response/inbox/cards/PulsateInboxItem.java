// Stand-in for part of the Pulsate marketing SDK (here under com.obvora; a vendor SDK no public
// registry serves; the tree holds its manager interface and a do-nothing manager).
// One item of the marketing inbox feed; the app only passes it back to the manager.
package com.obvora.internal.data.network.entities.response.inbox.cards;

public class PulsateInboxItem {
}
