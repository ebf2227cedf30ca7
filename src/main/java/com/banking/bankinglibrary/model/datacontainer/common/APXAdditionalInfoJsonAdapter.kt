/*
 * Converts APXAdditionalInfo to and from a JSON object with one required key, "entry", holding an
 * array. Each array element is handed to whatever adapter Moshi provides for
 * APXAdditionalInfo.Entry, so the rules for nested keys and values live there. Unknown names are
 * skipped while reading.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APXAdditionalInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APXAdditionalInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("entry")

    /**
     * The element class is wrapped in a generic array type so that Moshi can look up an array
     * adapter for Entry elements.
     */
    private val arrayOfEntryAdapter: JsonAdapter<Array<APXAdditionalInfo.Entry>> =
            moshi.adapter(Util.GenericArrayTypeImpl(APXAdditionalInfo.Entry::class.java),
                    emptySet(), "entry")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APXAdditionalInfo)"
    }

    override fun fromJson(reader: JsonReader): APXAdditionalInfo {
        reader.beginObject()

        var entry: Array<APXAdditionalInfo.Entry>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An empty array [] is accepted and gives an empty entry array; only null is
                    // rejected.
                    entry = arrayOfEntryAdapter.fromJson(reader)
                    if (entry == null) {
                        throw Util.unexpectedNull("entry",
                                "entry", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Input without "entry" fails here, after the object has been closed.
        if (entry == null) {
            throw Util.missingProperty("entry", "entry", reader)
        }
        return APXAdditionalInfo(entry)
    }

    override fun toJson(writer: JsonWriter, value_: APXAdditionalInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entry")
        // Writes the array as held, in its stored order.
        arrayOfEntryAdapter.toJson(writer, value_.entry)
        writer.endObject()
    }
}
