/*
 * Maps RecipientsResponseModel to and from a JSON object whose single key, recipientsResponse,
 * holds the array of recipients. Element parsing goes to a list adapter obtained from Moshi, which
 * reads each element with the adapter Moshi holds for RecipientModel.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class RecipientsResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecipientsResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recipientsResponse")

    // Adapter for the parameterized type List<RecipientModel>
    private val listOfRecipientModelAdapter: JsonAdapter<List<RecipientModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecipientModel::class.java), emptySet(),
        "recipientsList")

    override fun toString(): String = "GeneratedJsonAdapter(RecipientsResponseModel)"

    override fun fromJson(reader: JsonReader): RecipientsResponseModel {
        reader.beginObject()

        var recipientsList: List<RecipientModel>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                // An array that is present but null throws, while an empty array [] is accepted
                // and gives an empty list.
                0 -> recipientsList = listOfRecipientModelAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("recipientsList", "recipientsResponse",
                        reader)
            }
        }
        reader.endObject()
        // An object without the key, such as {}, throws missingProperty instead of producing an
        // empty list.
        return RecipientsResponseModel(
          recipientsList = recipientsList ?: throw Util.missingProperty("recipientsList",
            "recipientsResponse", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecipientsResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recipientsResponse")
        listOfRecipientModelAdapter.toJson(writer, value_.recipientsList)
        writer.endObject()
    }
}
