package com.priverio.core.module

import android.content.Context

/** Supplies the application context to the core graph. */
class ContextModule(context: Context) {
    /**
     * Keeps the application context so no Activity is held. Falls back to the given context when
     * that is null.
     */
    private val context: Context = context.applicationContext ?: context

    fun provideContext(): Context = context
}
