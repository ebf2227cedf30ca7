/*
 * Converts NewPelnoViaOrder to and from a JSON object with five required properties. Four of them
 * are strings decoded through one shared String adapter, and orderType goes through Moshi's
 * PelnoViaOrderType adapter. fromJson assigns values by their index in the options table and skips
 * unknown keys. It builds the order only after endObject, once every property was found. toJson
 * writes all five keys in declaration order.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewPelnoViaOrderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewPelnoViaOrder>() {
  /**
   * The index of each name here must match the when branches in fromJson, with 0 as institutionId
   * and 4 as pelnoViaAccountId. Inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("institutionId",
      "institutionUserId",
      "orderType",
      "pelnoViaCustomerId",
      "pelnoViaAccountId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(),
      "institutionId")

  /**
   * orderType is read through Moshi's adapter for PelnoViaOrderType, so its accepted JSON form
   * is whatever that adapter defines.
   */
  private val pelnoViaOrderTypeAdapter: JsonAdapter<PelnoViaOrderType> =
      moshi.adapter(PelnoViaOrderType::class.java, emptySet(), "orderType")

  override fun toString(): String = "GeneratedJsonAdapter(NewPelnoViaOrder)"

  override fun fromJson(reader: JsonReader): NewPelnoViaOrder {
    var institutionId: String? = null
    var institutionUserId: String? = null
    var orderType: PelnoViaOrderType? = null
    var pelnoViaCustomerId: String? = null
    var pelnoViaAccountId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value. A JSON null for any known key, including orderType,
      // throws at once with the property name and reader path.
      when (reader.selectName(options)) {
        0 -> institutionId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("institutionId", "institutionId",
                reader)
        1 -> institutionUserId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("institutionUserId",
                "institutionUserId", reader)
        2 -> orderType = pelnoViaOrderTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("orderType", "orderType",
                reader)
        3 -> pelnoViaCustomerId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pelnoViaCustomerId",
                "pelnoViaCustomerId", reader)
        4 -> pelnoViaAccountId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pelnoViaAccountId",
                "pelnoViaAccountId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped before the value because selectName does not consume a name it
          // fails to match.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing properties are checked in constructor order, so the first absent one is reported.
    // For example, an object with only the two institution keys fails on orderType.
    return NewPelnoViaOrder(
      institutionId = institutionId ?: throw Util.missingProperty("institutionId",
          "institutionId", reader),
      institutionUserId = institutionUserId ?: throw Util.missingProperty("institutionUserId",
          "institutionUserId", reader),
      orderType = orderType ?: throw Util.missingProperty("orderType", "orderType", reader),
      pelnoViaCustomerId = pelnoViaCustomerId ?: throw Util.missingProperty("pelnoViaCustomerId",
          "pelnoViaCustomerId", reader),
      pelnoViaAccountId = pelnoViaAccountId ?: throw Util.missingProperty("pelnoViaAccountId",
          "pelnoViaAccountId", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewPelnoViaOrder?) {
    // Writing null is refused here; wrap this adapter with nullSafe() where a nullable order must
    // be serialized.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("institutionId")
    stringAdapter.toJson(writer, value_.institutionId)
    writer.name("institutionUserId")
    stringAdapter.toJson(writer, value_.institutionUserId)
    writer.name("orderType")
    // orderType uses the same adapter for writing as for reading, so written values follow the
    // form that adapter reads back.
    pelnoViaOrderTypeAdapter.toJson(writer, value_.orderType)
    writer.name("pelnoViaCustomerId")
    stringAdapter.toJson(writer, value_.pelnoViaCustomerId)
    writer.name("pelnoViaAccountId")
    stringAdapter.toJson(writer, value_.pelnoViaAccountId)
    writer.endObject()
  }
}
