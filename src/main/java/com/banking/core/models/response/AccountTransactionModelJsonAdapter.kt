/*
 * Converts AccountTransactionModel to and from JSON with Moshi. fromJson matches each property
 * name against a fixed option list, keeps the value in a nullable local, and then builds the
 * model, failing when a required value is absent or null. toJson writes all eleven properties in
 * the same fixed order, using one shared adapter per value type.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountTransactionModelJsonAdapter(moshi: Moshi) : JsonAdapter<AccountTransactionModel>() {
    /**
     * The position of each name here is the index that selectName returns, so it must match the
     * numbered branches in fromJson; reordering this list without the branches would put values
     * into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("acctId",
        "amount",
        "checkImageIdentifier",
        "checkNumber",
        "creditTransaction",
        "depositSlipIdentifier",
        "description",
        "displayDescription",
        "pending",
        "transactionDate",
        "ledgerBalance")

    /**
     * Shared by acctId and transactionDate; the null checks for these required fields happen in
     * fromJson, not in this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet<Annotation>(),
        "acctId")

    /**
     * Uses the primitive double type, so fromJson treats a JSON null for amount as a failure.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
        emptySet<Annotation>(),
        "amount")

    /**
     * Shared by all four optional string properties, so a JSON null or a missing key both leave
     * the property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet<Annotation>(),
        "checkImageIdentifier")

    /**
     * Shared by creditTransaction and pending, which are both required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet<Annotation>(),
        "creditTransaction")

    /**
     * Uses the boxed Double type so that ledgerBalance can hold null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet<Annotation>(),
        "ledgerBalance");

    override fun toString(): String = "GeneratedJsonAdapter(AccountTransactionModel)"

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value, so the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): AccountTransactionModel {
        reader.beginObject()
        // Every local starts as null so that a required key never seen can be told apart after the
        // loop.
        var acctId: String? = null
        var amount: Double? = null
        var checkImageIdentifier: String? = null
        var checkNumber: String? = null
        var creditTransaction: Boolean? = null
        var depositSlipIdentifier: String? = null
        var description: String? = null
        var displayDescription: String? = null
        var pending: Boolean? = null
        var transactionDate: String? = null
        var ledgerBalance: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here with unexpectedNull, while
                // a key that never appears fails later with missingProperty.
                0 -> acctId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acctId", "acctId", reader)
                1 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> checkImageIdentifier = nullableStringAdapter.fromJson(reader)
                3 -> checkNumber = nullableStringAdapter.fromJson(reader)
                4 -> creditTransaction = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creditTransaction",
                    "creditTransaction",
                    reader)
                5 -> depositSlipIdentifier = nullableStringAdapter.fromJson(reader)
                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> displayDescription = nullableStringAdapter.fromJson(reader)
                8 -> pending = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending", "pending", reader)
                9 -> transactionDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionDate",
                    "transactionDate",
                    reader)

                10 -> ledgerBalance = nullableDoubleAdapter.fromJson(reader)
            }
        }
        // Closing the object before the required checks leaves the reader past the whole object
        // when an error is thrown.
        reader.endObject()
        // Arguments are checked in the order written; for
        // {"acctId":"A1","amount":12.5,"creditTransaction":true,"pending":false} the first missing
        // value is transactionDate, so missingProperty names that field.
        return AccountTransactionModel(acctId = acctId ?: throw Util.missingProperty("acctId", "acctId", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            checkImageIdentifier = checkImageIdentifier,
            checkNumber = checkNumber,
            creditTransaction = creditTransaction ?: throw Util.missingProperty("creditTransaction", "creditTransaction", reader),
            depositSlipIdentifier = depositSlipIdentifier,
            description = description,
            displayDescription = displayDescription,
            pending = pending ?: throw Util.missingProperty("pending", "pending", reader),
            transactionDate = transactionDate ?: throw Util.missingProperty("transactionDate", "transactionDate", reader),
            ledgerBalance = ledgerBalance)
    }

    /**
     * A null model is rejected rather than written as JSON null; callers needing that must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AccountTransactionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options list, and the optional fields are
        // passed to their nullable adapters even when they are null.
        writer.beginObject()
        writer.name("acctId")
        stringAdapter.toJson(writer, value_.acctId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("checkImageIdentifier")
        nullableStringAdapter.toJson(writer, value_.checkImageIdentifier)
        writer.name("checkNumber")
        nullableStringAdapter.toJson(writer, value_.checkNumber)
        writer.name("creditTransaction")
        booleanAdapter.toJson(writer, value_.creditTransaction)
        writer.name("depositSlipIdentifier")
        nullableStringAdapter.toJson(writer, value_.depositSlipIdentifier)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("displayDescription")
        nullableStringAdapter.toJson(writer, value_.displayDescription)
        writer.name("pending")
        booleanAdapter.toJson(writer, value_.pending)
        writer.name("transactionDate")
        stringAdapter.toJson(writer, value_.transactionDate)
        writer.name("ledgerBalance")
        nullableDoubleAdapter.toJson(writer, value_.ledgerBalance)
        writer.endObject()
    }
}
