/*
 * Converts a JSON object to and from PelnoViaEligibleAccount with Moshi, reading both keys in any
 * order into nullable holders. Construction happens only after the object closes. Unknown keys are
 * skipped, explicit nulls throw immediately, and absent keys throw once the object ends.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Maps PelnoViaEligibleAccount to JSON using accountNumber and additionalInfo as both property
 * and wire names.
 */
class PelnoViaEligibleAccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PelnoViaEligibleAccount>() {
    /**
     * Positions 0 and 1 here are what selectName returns, and they must match the when branches
     * below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("accountNumber", "additionalInfo")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accountNumber")

    private val pelnoViaVisaInfoAdapter: JsonAdapter<PelnoViaVisaInfo> =
        moshi.adapter(PelnoViaVisaInfo::class.java, emptySet(), "additionalInfo")

    override fun toString(): String = "GeneratedJsonAdapter(PelnoViaEligibleAccount)"

    override fun fromJson(reader: JsonReader): PelnoViaEligibleAccount {
        var accountNumber: String? = null
        var additionalInfo: PelnoViaVisaInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The result selects the branch; -1 covers any key outside options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Null is rejected here, separately from absence; a duplicate key overwrites, so
                // the last occurrence wins.
                0 -> accountNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accountNumber", "accountNumber", reader)
                1 -> additionalInfo = pelnoViaVisaInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("additionalInfo", "additionalInfo", reader)
            }
        }
        // Ending the object first means a missing-key error is raised only after all entries have
        // been read.
        reader.endObject()
        return PelnoViaEligibleAccount(
            accountNumber = accountNumber
                ?: throw Util.missingProperty("accountNumber", "accountNumber", reader),
            additionalInfo = additionalInfo
                ?: throw Util.missingProperty("additionalInfo", "additionalInfo", reader)
        )
    }

    /**
     * Keys are written in a fixed order with the same names fromJson accepts.
     */
    override fun toJson(writer: JsonWriter, value_: PelnoViaEligibleAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountNumber")
        stringAdapter.toJson(writer, value_.accountNumber)
        writer.name("additionalInfo")
        pelnoViaVisaInfoAdapter.toJson(writer, value_.additionalInfo)
        writer.endObject()
    }
}
