/*
 * Converts SubscriptionsModel to and from JSON by streaming. fromJson reads each key and hands its
 * value to a list or boolean adapter taken from Moshi at construction, then builds the model once
 * the object closes. toJson writes the same two keys in a fixed order.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class SubscriptionsModelJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionsModel>() {
  /**
   * The order of these keys sets the indices matched in fromJson: 0 is "subscriptions" and 1 is
   * "success".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptions", "success")

  private val listOfSubscriptionModelAdapter: JsonAdapter<List<SubscriptionModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SubscriptionModel::class.java),
      emptySet(), "subscriptions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionsModel)"

  override fun fromJson(reader: JsonReader): SubscriptionsModel {
    var subscriptions: List<SubscriptionModel>? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null fails here at once, while a missing key only
        // fails after the loop.
        0 -> subscriptions = listOfSubscriptionModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the payload are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value read wins.
    return SubscriptionsModel(
        subscriptions = subscriptions ?: throw Util.missingProperty("subscriptions",
            "subscriptions", reader),
        success = success ?: throw Util.missingProperty("success", "success", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionsModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptions")
    listOfSubscriptionModelAdapter.toJson(writer, value_.subscriptions)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
