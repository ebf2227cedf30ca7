package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import i.h.f_2;

/**
 * Constructed with argument 0 to the superclass.
 */
public final class zak extends f_2<Object, Drawable> {
    protected zak() {
        super(0);
    }
}
