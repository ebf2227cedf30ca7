package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

/**
 * Constructed with argument 0 to the superclass.
 */
public final class zak extends LruCache<Object, Drawable> {
    protected zak() {
        super(0);
    }
}
