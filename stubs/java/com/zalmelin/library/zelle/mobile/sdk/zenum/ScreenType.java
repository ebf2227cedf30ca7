// Stand-in for ScreenType of the Zelle mobile SDK (com.zalmelin.library.zelle.mobile.sdk, a vendor
// SDK no public registry serves): the screen the SDK opens on. The value is the name the app's
// configuration uses for it.
package com.zalmelin.library.zelle.mobile.sdk.zenum;

public enum ScreenType {
    LANDING_SCREEN(""),
    SEND_MONEY("send"),
    REQUEST_MONEY("request"),
    VIEW_ACTIVITY("activity"),
    SETTINGS("settings");

    private final String value;

    ScreenType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
