/*
 * Reads and writes one APXAdditionalInfo.Entry as a JSON object with a required string "key" and a
 * required "value" of any type. The value goes through Moshi's adapter for Any. On reading, it
 * becomes whatever that adapter builds from the JSON, and on writing, the value's runtime type
 * decides the output. Both fields are collected in one pass, in either order, and checked after
 * the object ends.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APXAdditionalInfo_EntryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APXAdditionalInfo.Entry>() {

    /**
     * selectName returns 0 for "key", 1 for "value" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    /**
     * For Any, this adapter's choice of representation for JSON numbers, lists and objects decides
     * what Entry.value ends up holding.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APXAdditionalInfo.Entry)"
    }

    override fun fromJson(reader: JsonReader): APXAdditionalInfo.Entry {
        reader.beginObject()

        var key: String? = null
        var value: Any? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                1 -> {
                    // JSON null is rejected here because Entry.value is non-null.
                    value = anyAdapter.fromJson(reader)
                    if (value == null) {
                        // The error names the property "value__" and the JSON name "value".
                        throw Util.unexpectedNull("value__",
                                "value", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (key == null) {
            throw Util.missingProperty("key", "key", reader)
        }
        // For example, {"key":"k"} passes the key check and fails here.
        if (value == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        return APXAdditionalInfo.Entry(key, value)
    }

    override fun toJson(writer: JsonWriter, value_: APXAdditionalInfo.Entry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        anyAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
