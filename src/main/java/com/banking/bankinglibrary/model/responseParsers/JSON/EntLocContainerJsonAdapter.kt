/*
 * Converts EntLocContainer to and from JSON with Moshi, and hands the list elements to the adapter
 * Moshi supplies for List<TinAcctData>. fromJson reads only the entitledLocations key. It records
 * in a bit mask whether that key appeared and picks a constructor based on the mask. toJson always
 * writes that one key.
 */
package com.banking.bankinglibrary.model.responseParsers.JSON

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EntLocContainerJsonAdapter(moshi: Moshi) : JsonAdapter<EntLocContainer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entitledLocations")

    private val nullableListOfTinAcctDataAdapter:
            JsonAdapter<List<TinAcctData>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java,
            TinAcctData::class.java), emptySet(), "entitledLocations")

    /**
     * Cached reflective handle to the default-args constructor, looked up only when the key was
     * absent; volatile so a handle stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<EntLocContainer>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EntLocContainer)"

    override fun fromJson(reader: JsonReader): EntLocContainer {
        var result: EntLocContainer
        reader.beginObject()
        var entitledLocations: List<TinAcctData>? = null

        // Each property read clears its bit; any bit left set falls back to the default-args constructor
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    entitledLocations = nullableListOfTinAcctDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped, so extra fields in the response don't make parsing
                    // fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"entitledLocations":null} clears bit 0, so mask0 is 0xfffffffe and null is
        // passed in directly. With {} the mask stays -1, and the constructor applies the declared
        // default instead.
        if (mask0 == 0xfffffffe.toInt()) {
            result = EntLocContainer(entitledLocations)
        } else {
            val localConstructor: Constructor<EntLocContainer> = this.constructorRef ?:
            EntLocContainer::class.java.getDeclaredConstructor(List::class.java,Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = localConstructor.newInstance(entitledLocations, mask0, null)

        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: EntLocContainer?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("entitledLocations")
        nullableListOfTinAcctDataAdapter.toJson(writer, value_.entitledLocations)
        writer.endObject()
    }
}
