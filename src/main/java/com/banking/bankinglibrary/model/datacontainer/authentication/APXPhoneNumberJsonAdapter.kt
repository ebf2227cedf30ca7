/*
 * Reads and writes APXPhoneNumber as a JSON object through Moshi. One shared String adapter
 * handles the four text properties and an enum adapter handles protocol. Names are matched by
 * their index in the option list, and unknown names are skipped.
 */
package com.banking.bankinglibrary.model.datacontainer.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class APXPhoneNumberJsonAdapter(moshi: Moshi) : JsonAdapter<APXPhoneNumber>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname", "countryCode",
      "number", "protocol")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableProtocolAdapter: JsonAdapter<APXPhoneNumber.Protocol?> =
      moshi.adapter(APXPhoneNumber.Protocol::class.java, emptySet(), "protocol")

  override fun toString(): String = "GeneratedJsonAdapter(APXPhoneNumber)"

  /**
   * No presence mask is needed: every constructor parameter is passed explicitly. A name missing
   * from the JSON leaves its variable null, which equals that parameter's default.
   */
  override fun fromJson(reader: JsonReader): APXPhoneNumber {
    var id: String? = null
    var nickname: String? = null
    var countryCode: String? = null
    var number: String? = null
    var protocol: APXPhoneNumber.Protocol? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name is read again and its later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> nickname = nullableStringAdapter.fromJson(reader)
        2 -> countryCode = nullableStringAdapter.fromJson(reader)
        3 -> number = nullableStringAdapter.fromJson(reader)
        4 -> protocol = nullableProtocolAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return APXPhoneNumber(
        id = id,
        nickname = nickname,
        countryCode = countryCode,
        number = number,
        protocol = protocol
    )
  }

  override fun toJson(writer: JsonWriter, value_: APXPhoneNumber?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written in option order; null values are included, subject to the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.name("protocol")
    nullableProtocolAdapter.toJson(writer, value_.protocol)
    writer.endObject()
  }
}
