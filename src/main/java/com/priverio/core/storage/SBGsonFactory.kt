package com.priverio.core.storage

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The Gson used for everything the module stores. */
object SBGsonFactory {
    private val instance: Gson by lazy { GsonBuilder().serializeNulls().create() }

    @JvmStatic
    fun gson(): Gson = instance
}
