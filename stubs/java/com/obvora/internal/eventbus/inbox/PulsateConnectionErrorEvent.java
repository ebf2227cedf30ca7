// Stand-in for part of the Pulsate marketing SDK (here under com.obvora; a vendor SDK no public
// registry serves; the tree holds its manager interface and a do-nothing manager).
// EventBus event the SDK posts when a request to its server fails.
package com.obvora.internal.eventbus.inbox;

public class PulsateConnectionErrorEvent {
    public final Boolean isConnectedToTheInternet;

    public PulsateConnectionErrorEvent(Boolean isConnectedToTheInternet) {
        this.isConnectedToTheInternet = isConnectedToTheInternet;
    }
}
