/*
 * Converts NewPelnoViaAccount to and from a JSON object with four required properties using
 * Moshi's streaming reader and writer. fromJson matches each key against the options table. It
 * decodes the three strings with one shared String adapter and additionalInfo with the
 * PelnoViaVisaInfo adapter, and builds the account only after the object is closed. toJson writes
 * the same four keys in a fixed order.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewPelnoViaAccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewPelnoViaAccount>() {
  /**
   * Each name's position here is the index selectName returns, so 0 is institutionId and 3 is
   * additionalInfo. Reordering this list without changing the when branches in fromJson would
   * store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("institutionId",
      "institutionUserId",
      "accountNumber",
      "additionalInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(),
      "institutionId")

  private val pelnoViaVisaInfoAdapter: JsonAdapter<PelnoViaVisaInfo> =
      moshi.adapter(PelnoViaVisaInfo::class.java, emptySet(), "additionalInfo")

  override fun toString(): String = "GeneratedJsonAdapter(NewPelnoViaAccount)"

  override fun fromJson(reader: JsonReader): NewPelnoViaAccount {
    var institutionId: String? = null
    var institutionUserId: String? = null
    var accountNumber: String? = null
    var additionalInfo: PelnoViaVisaInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, its last value wins. An explicit JSON null for any known key
      // throws at once, before the missing-property checks below.
      when (reader.selectName(options)) {
        0 -> institutionId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("institutionId", "institutionId",
                reader)
        1 -> institutionUserId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("institutionUserId",
                "institutionUserId", reader)
        2 -> accountNumber = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("accountNumber", "accountNumber",
                reader)
        3 -> additionalInfo = pelnoViaVisaInfoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("additionalInfo", "additionalInfo",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so it is skipped first. Skipping the value
          // then also drops any nested object or array under the unknown key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after endObject, in constructor order. For example,
    // {"institutionId":"a"} is read without error but fails on institutionUserId.
    return NewPelnoViaAccount(
      institutionId = institutionId ?: throw Util.missingProperty("institutionId",
          "institutionId", reader),
      institutionUserId = institutionUserId ?: throw Util.missingProperty("institutionUserId",
          "institutionUserId", reader),
      accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber",
          "accountNumber", reader),
      additionalInfo = additionalInfo ?: throw Util.missingProperty("additionalInfo",
          "additionalInfo", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewPelnoViaAccount?) {
    // Nulls are rejected rather than written as JSON null, so a nullable field needs this adapter
    // wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("institutionId")
    stringAdapter.toJson(writer, value_.institutionId)
    writer.name("institutionUserId")
    stringAdapter.toJson(writer, value_.institutionUserId)
    writer.name("accountNumber")
    stringAdapter.toJson(writer, value_.accountNumber)
    writer.name("additionalInfo")
    pelnoViaVisaInfoAdapter.toJson(writer, value_.additionalInfo)
    writer.endObject()
  }
}
