/*
 * Reads and writes NewPelnoViaCustomer as a JSON object with two required string keys, using one
 * String adapter for both. fromJson stores each value by its options index and skips unknown keys.
 * It constructs the customer only when both keys were seen. toJson always emits institutionId and
 * then institutionUserId.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewPelnoViaCustomerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewPelnoViaCustomer>() {
  /**
   * The position of each name is the number selectName returns, which branches 0 and 1 in fromJson
   * depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("institutionId",
      "institutionUserId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(),
      "institutionId")

  override fun toString(): String = "GeneratedJsonAdapter(NewPelnoViaCustomer)"

  override fun fromJson(reader: JsonReader): NewPelnoViaCustomer {
    var institutionId: String? = null
    var institutionUserId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched key gives -1 and is skipped along with its value. A null for either known key
      // throws immediately instead of leaving the variable null.
      when (reader.selectName(options)) {
        0 -> institutionId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("institutionId", "institutionId",
                reader)
        1 -> institutionUserId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("institutionUserId",
                "institutionUserId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"institutionId":"x","extra":1} closes without error but fails here on the
    // missing institutionUserId.
    return NewPelnoViaCustomer(
      institutionId = institutionId ?: throw Util.missingProperty("institutionId",
          "institutionId", reader),
      institutionUserId = institutionUserId ?: throw Util.missingProperty("institutionUserId",
          "institutionUserId", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewPelnoViaCustomer?) {
    // A null value throws instead of producing JSON null; callers that may pass null must use
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("institutionId")
    stringAdapter.toJson(writer, value_.institutionId)
    writer.name("institutionUserId")
    stringAdapter.toJson(writer, value_.institutionUserId)
    writer.endObject()
  }
}
