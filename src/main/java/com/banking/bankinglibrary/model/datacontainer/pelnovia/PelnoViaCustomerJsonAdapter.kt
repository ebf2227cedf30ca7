/*
 * Converts a JSON object to and from PelnoViaCustomer with Moshi. fromJson reads keys in any order
 * into local nullable holders and builds the object only after the closing brace. Unknown keys are
 * skipped. An explicit null fails at once, while an absent key fails after the object ends. toJson
 * always writes all four keys in a fixed order.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Maps PelnoViaCustomer to and from JSON, using the wire names pelnoViaCustomerId and
 * customerStatus for the id and status properties.
 */
class PelnoViaCustomerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PelnoViaCustomer>() {
    /**
     * selectName returns a position in this list, so 0 to 3 must line up with the when branches in
     * fromJson; reordering one without the other would put values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pelnoViaCustomerId", "institutionId", "institutionUserId", "customerStatus")

    /**
     * One String adapter serves all three string fields; the third argument is only the field name
     * Moshi uses when it reports errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val pelnoViaCustomerStatusAdapter: JsonAdapter<PelnoViaCustomerStatus> =
        moshi.adapter(PelnoViaCustomerStatus::class.java, emptySet(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(PelnoViaCustomer)"

    override fun fromJson(reader: JsonReader): PelnoViaCustomer {
        // A holder that is still null after the loop means its key never appeared, because
        // explicit nulls are rejected inside the loop.
        var id: String? = null
        var institutionId: String? = null
        var institutionUserId: String? = null
        var status: PelnoViaCustomerStatus? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options; both the name and its value must be skipped, or
            // the reader would stay stuck on that entry.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Explicit JSON null throws unexpectedNull here, while a missing key is reported
                // by missingProperty below; a repeated key simply overwrites, so the last value
                // wins.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "pelnoViaCustomerId", reader)
                1 -> institutionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("institutionId", "institutionId", reader)
                2 -> institutionUserId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("institutionUserId", "institutionUserId", reader)
                3 -> status = pelnoViaCustomerStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "customerStatus", reader)
            }
        }
        // The object is closed before construction, so a missing-property error is raised only
        // after the whole object has been consumed.
        reader.endObject()
        return PelnoViaCustomer(
            id = id ?: throw Util.missingProperty("id", "pelnoViaCustomerId", reader),
            institutionId = institutionId
                    ?: throw Util.missingProperty("institutionId", "institutionId", reader),
            institutionUserId = institutionUserId
                    ?: throw Util.missingProperty("institutionUserId", "institutionUserId", reader),
            status = status
                    ?: throw Util.missingProperty("status", "customerStatus", reader),
        )
    }

    /**
     * Writes exactly the wire names that options reads, so the output round-trips through
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: PelnoViaCustomer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pelnoViaCustomerId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("institutionId")
        stringAdapter.toJson(writer, value_.institutionId)
        writer.name("institutionUserId")
        stringAdapter.toJson(writer, value_.institutionUserId)
        writer.name("customerStatus")
        pelnoViaCustomerStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
