/*
 * Converts PotentialPelnoViaAccount to and from JSON objects, handing each field to an adapter
 * taken from the Moshi instance. fromJson matches keys by their position in options and skips
 * unknown keys. It rejects explicit nulls and missing fields, so any object it returns has both
 * values. toJson writes the same two keys in fixed order and refuses a null value.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class PotentialPelnoViaAccountJsonAdapter(moshi: Moshi) : JsonAdapter<PotentialPelnoViaAccount>() {

    /**
     * Positions here (0 accountNumber, 1 additionalInfo) must match the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("accountNumber", "additionalInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountNumber")
    private val pelnoViaVisaInfoAdapter: JsonAdapter<PelnoViaVisaInfo> =
        moshi.adapter(PelnoViaVisaInfo::class.java, emptySet(), "additionalInfo")

    override fun toString(): String = "GeneratedJsonAdapter(PotentialPelnoViaAccount)"

    override fun fromJson(reader: JsonReader): PotentialPelnoViaAccount {

        reader.beginObject()
        var accountNumber: String? = null
        var additionalInfo: PelnoViaVisaInfo? = null

        while (reader.hasNext()) {
            // Any key outside options yields -1; for {"accountNumber":"1","x":2} the "x" pair is
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here at once; an absent key is caught after the loop instead.
                0 -> accountNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountNumber", "accountNumber", reader)
                1 -> additionalInfo = pelnoViaVisaInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("additionalInfo", "additionalInfo", reader)
            }
        }

        reader.endObject()

        // Reached only if the key never appeared; a repeated key just overwrites the earlier
        // value.
        if (accountNumber == null) {
            throw Util.missingProperty("accountNumber", "accountNumber", reader)
        }
        if (additionalInfo == null) {
            throw Util.missingProperty("additionalInfo", "additionalInfo", reader)
        }

        return PotentialPelnoViaAccount(accountNumber, additionalInfo)
    }

    override fun toJson(writer: JsonWriter, value_: PotentialPelnoViaAccount?) {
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
