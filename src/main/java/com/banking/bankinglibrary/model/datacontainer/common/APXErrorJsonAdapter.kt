/*
 * Converts APXError to and from a JSON object with the string keys "code" and "message". One
 * String adapter serves both fields, since both are non-null strings. Reading accepts the keys in
 * any order, skips other names, and throws if either key is null or absent. Writing always emits
 * code, then message.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APXErrorJsonAdapter(moshi: Moshi) : JsonAdapter<APXError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    /**
     * Although requested under the name "code", this adapter is also reused for message.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APXError)"
    }

    override fun fromJson(reader: JsonReader): APXError {
        reader.beginObject()

        var code: String? = null
        var message: String? = null
        // For example, {"message":"m","code":"c","extra":[1]} sets message, then code, skips extra
        // and yields APXError("c","m").
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message",
                                "message", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Code is checked before message, so input missing both keys reports code.
        if (code == null) {
            throw Util.missingProperty("code", "code", reader)
        }
        if (message == null) {
            throw Util.missingProperty("message", "message", reader)
        }
        return APXError(code, message)
    }

    override fun toJson(writer: JsonWriter, value_: APXError?) {
        // Null is refused; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
