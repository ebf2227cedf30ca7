/*
 * Reads and writes RecipientModel as a JSON object with nine string keys. While scanning, fromJson
 * collects each key into a local nullable variable and builds the model only after the object
 * ends, so key order in the input does not matter. The options list, the when branches and the
 * names written by toJson must keep the same order and spelling. Each field that is non-null in
 * the model is checked twice: an explicit JSON null and an absent key each throw, with different
 * errors.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecipientModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecipientModel>() {
    /**
     * The position of each name here is its branch number in fromJson, so "passCode" is 3. Adding
     * or reordering a key means updating both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountType", "id", "nickName", "passCode",
      "accountId", "customerId", "fiCustomerId", "fiId", "email")


    /**
     * Serves accountType, customerId and email, the fields that may be absent or hold a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accountType")

    /**
     * Serves the six required fields, and the caller turns any null it returns into an
     * unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(RecipientModel)"

    override fun fromJson(reader: JsonReader): RecipientModel {
        reader.beginObject()

        var accountType: String? = null
        var id: String? = null
        var nickName: String? = null
        var passCode: String? = null
        var accountId: String? = null
        var customerId: String? = null
        var fiCustomerId: String? = null
        var fiId: String? = null
        var email: String? = null

        // If a known key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name: skip it together with its value
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> accountType = nullableStringAdapter.fromJson(reader)
              // An explicit "id": null fails here, while the object is still being read, rather
              // than at construction.
              1 -> id = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("id", "id", reader)
              2 -> nickName = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("nickName", "nickName", reader)
              3 -> passCode = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("passCode", "passCode", reader)
              4 -> accountId = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("accountId", "accountId", reader)
              5 -> customerId = nullableStringAdapter.fromJson(reader)
              6 -> fiCustomerId = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("fiCustomerId", "fiCustomerId", reader)
              7 -> fiId = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("fiId", "fiId", reader)
              8 -> email = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null. Required fields then raise
        // missingProperty, and optional ones stay null in the model. For example, {"id":"7"} fails
        // on nickName first, because the checks run in argument order.
        return RecipientModel(
          accountType = accountType,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          nickName = nickName ?: throw Util.missingProperty("nickName", "nickName", reader),
          passCode = passCode ?: throw Util.missingProperty("passCode", "passCode", reader),
          accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
          customerId = customerId,
          fiCustomerId = fiCustomerId ?: throw Util.missingProperty("fiCustomerId", "fiCustomerId", reader),
          fiId = fiId ?: throw Util.missingProperty("fiId", "fiId", reader),
          email = email
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecipientModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in fixed order whatever its value, so the optional fields reach the
        // nullable adapter even when they are null.
        writer.beginObject()
        writer.name("accountType")
        nullableStringAdapter.toJson(writer, value_.accountType)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("passCode")
        stringAdapter.toJson(writer, value_.passCode)
        writer.name("accountId")
        stringAdapter.toJson(writer, value_.accountId)
        writer.name("customerId")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("fiCustomerId")
        stringAdapter.toJson(writer, value_.fiCustomerId)
        writer.name("fiId")
        stringAdapter.toJson(writer, value_.fiId)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
