/*
 * Reads and writes an APXWarnings as a JSON object holding one required array, warning. Each
 * element goes to whatever adapter Moshi resolves for APXWarning. Other names are skipped, and a
 * null or missing warning array throws. Writing a null APXWarnings throws, so nullable uses must
 * wrap this adapter with nullSafe().
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class APXWarningsJsonAdapter(moshi: Moshi) : JsonAdapter<APXWarnings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("warning")
  /**
   * Types.arrayOf builds the array type, so Moshi hands back an array adapter that applies the
   * element adapter to each entry.
   */
  private val arrayOfAPXWarningAdapter: JsonAdapter<Array<APXWarning>> =
      moshi.adapter(Types.arrayOf(APXWarning::class.java), emptySet(), "warning")

  override fun fromJson(reader: JsonReader): APXWarnings {
    var warning: Array<APXWarning>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> warning = arrayOfAPXWarningAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warning",
          "warning", reader)
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      }
    }
    reader.endObject()
    // The required check runs only after endObject, so a missing key is reported once the whole
    // object has been read.
    return APXWarnings(
        warning = warning ?: throw Util.missingProperty("warning", "warning", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: APXWarnings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("warning")
    arrayOfAPXWarningAdapter.toJson(writer, value_.warning)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("APXWarnings").append(')') }
}
