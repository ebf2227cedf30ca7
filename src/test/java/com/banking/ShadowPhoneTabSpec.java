package com.banking;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** A tab spec as on a phone: the platform's own TabSpec keeps its indicator and content for the tab host. */
@Implements(TabHost.TabSpec.class)
public class ShadowPhoneTabSpec {
}
