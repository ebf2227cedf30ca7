/*
 * Drawable cache keyed by any object that evicts the least recently used entry past its limit.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

/**
 * Holds up to 10 drawables.
 */
public final class zak extends LruCache<Object, Drawable> {
    protected zak() {
        super(10);
    }
}
