/*
 * Reads and writes DeleteSingleRecipientResponseModel as a JSON object with one required string
 * key, responseId, handled by Moshi's String adapter. fromJson skips other keys and throws if
 * responseId is null or absent. toJson rejects a null model and writes the one key.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteSingleRecipientResponseModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeleteSingleRecipientResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("responseId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "responseId")

    override fun toString(): String = "GeneratedJsonAdapter(DeleteSingleRecipientResponseModel)"

    override fun fromJson(reader: JsonReader): DeleteSingleRecipientResponseModel {
        // beginObject throws if the next token is not an object, so a JSON array or string is
        // rejected here.
        reader.beginObject()
        var responseId: String? = null
        while (reader.hasNext()) {
            // For {"responseId":"r1","status":0}, status gives -1 and is skipped, leaving
            // responseId as r1.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> responseId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("responseId", "responseId", reader)
            }
        }
        reader.endObject()
        // Reaching here without having seen responseId leaves it null, which raises a
        // missing-property error.
        return DeleteSingleRecipientResponseModel(
                responseId = responseId ?: throw Util.missingProperty("responseId", "responseId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteSingleRecipientResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("responseId")
        stringAdapter.toJson(writer, value_.responseId)
        writer.endObject()
    }
}
