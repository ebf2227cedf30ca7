/*
 * Reads and writes APXTOTPToken as a JSON object with a single string key, "id", using the String
 * adapter Moshi supplies. Reading loops over all names and skips unknown ones, so {"id":"a","x":1}
 * yields a token with id "a". A null or absent id throws instead of producing a token.
 */
package com.banking.bankinglibrary.model.datacontainer.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APXTOTPTokenJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APXTOTPToken>() {

    /**
     * selectName maps "id" to 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APXTOTPToken)"
    }

    override fun fromJson(reader: JsonReader): APXTOTPToken {
        reader.beginObject()

        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A later duplicate of "id" replaces an earlier one.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id",
                                "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // This check comes after endObject, so a missing id is reported only once the whole object
        // has been read.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        return APXTOTPToken(id)
    }

    override fun toJson(writer: JsonWriter, value_: APXTOTPToken?) {
        // Never emits JSON null; nullable values need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
