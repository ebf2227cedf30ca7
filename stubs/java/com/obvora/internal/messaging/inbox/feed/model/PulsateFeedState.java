// Stand-in for part of the Pulsate marketing SDK (here under com.obvora; a vendor SDK no public
// registry serves; the tree holds its manager interface and a do-nothing manager).
// The state of the marketing inbox feed, as handed to a feed listener.
package com.obvora.internal.messaging.inbox.feed.model;

public class PulsateFeedState {
}
