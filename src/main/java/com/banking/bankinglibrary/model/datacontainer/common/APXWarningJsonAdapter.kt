/*
 * Converts an APXWarning to and from a JSON object with two required string fields, code and
 * message, using one String adapter from the Moshi instance for both. Reading skips unknown names
 * and throws if either field is null or absent. Writing always emits code and then message.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APXWarningJsonAdapter(moshi: Moshi) : JsonAdapter<APXWarning>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): APXWarning {
    var code: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the name in options, so 0 is code and 1 is message,
      // while -1 means a name not in the list.
      when (reader.selectName(options)) {
      0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
      1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      }
    }
    reader.endObject()
    // Missing keys are only detected here, after the whole object has been consumed.
    return APXWarning(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: APXWarning?) {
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

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("APXWarning").append(')') }
}
