/*
 * Reads and writes PelnoViaVisaInfo as a JSON object whose only known key is routingNumber.
 * fromJson keeps the last routingNumber seen, whether a string or null, and skips every other key.
 * A missing key and an explicit null give the same result.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for PelnoViaVisaInfo, whose single field is optional.
 */
class PelnoViaVisaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PelnoViaVisaInfo>() {

    private val nullableStringAdapter: JsonAdapter<String>
    private val options: JsonReader.Options

    init {
        val options = JsonReader.Options.of("routingNumber")
        this.options = options
        // Moshi's String adapter passes a JSON null through as null, so unlike a required field no
        // check follows the read.
        val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "routingNumber")
        this.nullableStringAdapter = nullableStringAdapter
    }

    override fun toString(): String {
        val sb = StringBuilder(47)
        sb.append("GeneratedJsonAdapter")
        sb.append("(PelnoViaVisaInfo)")
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PelnoViaVisaInfo {
        reader.beginObject()
        var routingNumber: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for routingNumber and -1 for any other key.
            val index: Int = reader.selectName(options)
            if (index != -1) {
                if (index == 0) {
                    routingNumber = nullableStringAdapter.fromJson(reader)
                }
            } else {
                // Skipping both the name and the value keeps the reader aligned on the next
                // member.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // An empty object still builds a PelnoViaVisaInfo, with routingNumber null.
        return PelnoViaVisaInfo(routingNumber)
    }

    override fun toJson(writer: JsonWriter, value_: PelnoViaVisaInfo?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("routingNumber")
            // With a writer that does not serialize nulls, a null routingNumber drops the key and
            // the output is {}.
            nullableStringAdapter.toJson(writer, value_.routingNumber)
            writer.endObject()
            return
        }
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
