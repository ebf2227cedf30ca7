/*
 * Marker event with no fields; its class alone identifies it.
 */
package com.priverio.ui.utilities.events;

public class RefreshReceiptListEvent {

    public RefreshReceiptListEvent() {
        super();
    }
}
