/*
 * Event holding one public, mutable reference to an SBDisabledAccess, set at construction.
 */
package com.priverio.ui.utilities.events;

import com.priverio.ui.model.SBDisabledAccess;

public class SBAccessDisabledEvent {
    public SBDisabledAccess mDisabledAccess;

    public SBAccessDisabledEvent(SBDisabledAccess access) {
        mDisabledAccess = access;
    }
}
