/*
 * Reads and writes CheckImageResponseModel as a JSON object holding one required
 * checkImageResponse key. The nested object is handled by an adapter obtained from Moshi at
 * construction. fromJson skips unknown keys and fails on a null or missing value, and toJson
 * rejects a null model and writes the single key.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckImageResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<CheckImageResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checkImageResponse")
    private val checkImageResponseAdapter: JsonAdapter<CheckImageResponseModel.CheckImageResponse> =
            moshi.adapter(CheckImageResponseModel.CheckImageResponse::class.java, emptySet(),
                    "checkImageResponse")

    override fun toString(): String = "GeneratedJsonAdapter(CheckImageResponseModel)"

    override fun fromJson(reader: JsonReader): CheckImageResponseModel {
        reader.beginObject()
        var checkImageResponse: CheckImageResponseModel.CheckImageResponse? = null
        while (reader.hasNext()) {
            // Only position 0 is listed, so any other key gives -1 and is skipped along with its
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> checkImageResponse = checkImageResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("checkImageResponse", "checkImageResponse", reader)
            }
        }
        reader.endObject()
        // If the key was absent, checkImageResponse is still null and a missing-property error is
        // thrown instead of building a model.
        return CheckImageResponseModel(
                checkImageResponse = checkImageResponse ?: throw Util.missingProperty("checkImageResponse", "checkImageResponse", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckImageResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkImageResponse")
        checkImageResponseAdapter.toJson(writer, value_.checkImageResponse)
        writer.endObject()
    }
}
