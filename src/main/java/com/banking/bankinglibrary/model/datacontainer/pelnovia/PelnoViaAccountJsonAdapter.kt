/*
 * Converts PelnoViaAccount to and from a JSON object with Moshi. fromJson walks the object's keys
 * once and matches each against the options table by position. It decodes the value into a
 * nullable local, then builds the account once the object closes, failing if any field never
 * appeared. toJson writes all eight keys in a fixed order with the same two delegate adapters. The
 * option list order and the index branches in fromJson must stay aligned, because selectName
 * returns a key's position in that list.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PelnoViaAccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PelnoViaAccount>() {
    /**
     * selectName answers with an index into this list, so "accountType" yields 4 and
     * "pelnoViaAccountStatus" yields 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pelnoViaAccountId",
        "institutionId", "institutionUserId", "pelnoViaCustomerId", "accountType",
        "accountNumber", "maskedAccountNumber", "pelnoViaAccountStatus")

    /**
     * This single String adapter decodes and encodes all seven string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Status values are decoded and encoded by whatever adapter Moshi supplies for
     * PelnoViaAccountStatus.
     */
    private val pelnoViaAccountStatusAdapter: JsonAdapter<PelnoViaAccountStatus> =
        moshi.adapter(PelnoViaAccountStatus::class.java, emptySet(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(PelnoViaAccount)"

    override fun fromJson(reader: JsonReader): PelnoViaAccount {
        // Every local starts as null, so after the loop a null means that key was never seen in
        // the object.
        var id: String? = null
        var institutionId: String? = null
        var institutionUserId: String? = null
        var pelnoViaCustomerId: String? = null
        var accountType: String? = null
        var accountNumber: String? = null
        var maskedAccountNumber: String? = null
        var status: PelnoViaAccountStatus? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys absent from options come back as -1.
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull, naming both the Kotlin property and
                // the JSON key, rather than counting as a missing key. If a key appears twice, the
                // later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "pelnoViaAccountId", reader)
                1 -> institutionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "institutionId", "institutionId", reader)
                2 -> institutionUserId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("institutionUserId", "institutionUserId", reader)
                3 -> pelnoViaCustomerId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pelnoViaCustomerId",
                        "pelnoViaCustomerId", reader)
                4 -> accountType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accountType", "accountType", reader)
                5 -> accountNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accountNumber", "accountNumber", reader)
                6 -> maskedAccountNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("maskedAccountNumber", "maskedAccountNumber", reader)
                7 -> status = pelnoViaAccountStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "pelnoViaAccountStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value are consumed, so extra fields in
                    // the input do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace; the reader then sits after the object.
        reader.endObject()
        // Any field whose key never appeared is still null here. Its elvis branch throws
        // missingProperty for the first such field in declaration order.
        return PelnoViaAccount(
            id = id ?: throw Util.missingProperty("id", "pelnoViaAccountId", reader),
            institutionId = institutionId ?: throw Util.missingProperty("institutionId",
                "institutionId", reader),
            institutionUserId = institutionUserId ?: throw
                    Util.missingProperty("institutionUserId", "institutionUserId", reader),
            pelnoViaCustomerId = pelnoViaCustomerId ?: throw
                    Util.missingProperty("pelnoViaCustomerId", "pelnoViaCustomerId", reader),
            accountType = accountType ?: throw Util.missingProperty("accountType",
                "accountType", reader),
            accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber",
                "accountNumber", reader),
            maskedAccountNumber = maskedAccountNumber ?: throw
                    Util.missingProperty("maskedAccountNumber", "maskedAccountNumber", reader),
            status = status ?: throw Util.missingProperty("status", "pelnoViaAccountStatus",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PelnoViaAccount?) {
        // Only non-null values are accepted. A nullSafe() wrapper deals with null before this
        // method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Output keys match the options table exactly, so JSON written here reads back through
        // fromJson into an equal account.
        writer.beginObject()
        writer.name("pelnoViaAccountId")
        stringAdapter.toJson(writer, value.id)
        writer.name("institutionId")
        stringAdapter.toJson(writer, value.institutionId)
        writer.name("institutionUserId")
        stringAdapter.toJson(writer, value.institutionUserId)
        writer.name("pelnoViaCustomerId")
        stringAdapter.toJson(writer, value.pelnoViaCustomerId)
        writer.name("accountType")
        stringAdapter.toJson(writer, value.accountType)
        writer.name("accountNumber")
        stringAdapter.toJson(writer, value.accountNumber)
        writer.name("maskedAccountNumber")
        stringAdapter.toJson(writer, value.maskedAccountNumber)
        writer.name("pelnoViaAccountStatus")
        pelnoViaAccountStatusAdapter.toJson(writer, value.status)
        // This closes the object opened above. Every key is always written, because no field is
        // nullable.
        writer.endObject()
    }
}
