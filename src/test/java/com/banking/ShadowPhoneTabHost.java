package com.banking;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's tab host as on a phone: the platform's own TabHost runs, so a tab's indicator goes
 * into the tab widget, side by side with the other tabs, and the tab content stays below them
 * (Robolectric's own shadow adds each indicator to the tab host itself, over its content).
 */
@Implements(TabHost.class)
public class ShadowPhoneTabHost extends ShadowViewGroup {
}
