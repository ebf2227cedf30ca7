/*
 * Reads and writes AccountTransactionsModel as a JSON object through Moshi. The constructor
 * fetches one delegate adapter per property from the given Moshi instance. fromJson matches each
 * key against options, keeps the decoded value in a local, then builds the model, while toJson
 * writes all four keys in a fixed order. The JSON key transactionHistoryResponse maps to the
 * property transactionModel. accountId and the transaction list are required and non-null, while
 * range and transactionsCount may be null or absent.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class AccountTransactionsModelJsonAdapter(moshi: Moshi) : JsonAdapter<AccountTransactionsModel>() {
    /**
     * selectName returns the position of a key in this list, so positions 0 to 3 must match the
     * when branches below; reordering the names would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId", "range", "transactionHistoryResponse",
            "transactionsCount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountId")
    private val nullableRangeAdapter: JsonAdapter<AccountTransactionsModel.Range?> =
            moshi.adapter(AccountTransactionsModel.Range::class.java, emptySet(), "range")
    private val listOfAccountTransactionModelAdapter:
            JsonAdapter<List<AccountTransactionModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    AccountTransactionModel::class.java), emptySet(), "transactionModel")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "transactionsCount")

    override fun toString(): String = "GeneratedJsonAdapter(AccountTransactionsModel)"

    override fun fromJson(reader: JsonReader): AccountTransactionsModel {
        reader.beginObject()
        var accountId: String? = null
        var range: AccountTransactionsModel.Range? = null
        var transactionModel: List<AccountTransactionModel>? = null
        var transactionsCount: Int? = null
        while (reader.hasNext()) {
            // An unlisted key yields -1 and is skipped along with its value, so
            // {"accountId":"A1","extra":5} decodes with extra ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required key throws at once, while range and
                // transactionsCount below accept null.
                0 -> accountId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountId", "accountId", reader)
                1 -> range = nullableRangeAdapter.fromJson(reader)
                2 -> transactionModel = listOfAccountTransactionModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transactionModel", "transactionHistoryResponse", reader)
                3 -> transactionsCount = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required key that never appeared is still null here and causes a missing-property
        // error instead of a model.
        return AccountTransactionsModel(
                accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
                range = range,
                transactionModel = transactionModel ?: throw Util.missingProperty("transactionModel", "transactionHistoryResponse", reader),
                transactionsCount = transactionsCount
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountTransactionsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, value_.accountId)
        writer.name("range")
        nullableRangeAdapter.toJson(writer, value_.range)
        writer.name("transactionHistoryResponse")
        listOfAccountTransactionModelAdapter.toJson(writer, value_.transactionModel)
        writer.name("transactionsCount")
        nullableIntAdapter.toJson(writer, value_.transactionsCount)
        writer.endObject()
    }
}
