/*
 * Marker event with no fields; only its class identifies it.
 */
package com.priverio.ui.utilities.events;

public class SBRefreshFolderListEvent {

    public SBRefreshFolderListEvent() {
        super();
    }
}
