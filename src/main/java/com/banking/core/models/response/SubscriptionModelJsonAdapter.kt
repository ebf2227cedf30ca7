/*
 * Converts SubscriptionModel to and from JSON with Moshi. Field names map to fixed positions in a
 * name table: fromJson reads values into locals by position, and toJson writes them back in that
 * fixed order. Every value goes through one of five child adapters resolved once from the Moshi
 * instance at construction, so nested types follow whatever adapters that instance holds. Required
 * strings fail on an explicit null while being read, and on absence once the object closes.
 * Optional fields stay null in both cases.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SubscriptionModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionModel>() {
    /**
     * The index of each name is the number selectName returns, so the when branches in fromJson
     * depend on this order; inserting or moving a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createdDateTime",
            "eventTypeId", "fiCustomerId", "fiId", "fulfillment", "id", "status",
            "subscriptionActions", "subscriptionEventConditions", "updateDateTime")

    /**
     * Reused for both optional timestamps; the last argument only labels the field in error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "createdDateTime")

    /**
     * Reused for all five required fields, each of which rejects a null result itself.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "eventTypeId")

    private val nullableFulfillmentAdapter: JsonAdapter<SubscriptionModel.Fulfillment?> =
            moshi.adapter(SubscriptionModel.Fulfillment::class.java, emptySet(), "fulfillment")

    /**
     * Types.newParameterizedType builds List<SubscriptionAction> at runtime, since a class literal
     * cannot carry the element type.
     */
    private val nullableListOfSubscriptionActionAdapter: JsonAdapter<List<SubscriptionModel.SubscriptionAction>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SubscriptionModel.SubscriptionAction::class.java),
                    emptySet(), "subscriptionActions")

    private val nullableListOfSubscriptionEventConditionAdapter:
            JsonAdapter<List<SubscriptionModel.SubscriptionEventCondition>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SubscriptionModel.SubscriptionEventCondition::class.java), emptySet(),
                    "subscriptionEventConditions")

    override fun toString(): String = "GeneratedJsonAdapter(SubscriptionModel)"

    /**
     * Every local starts null. For required fields an explicit null is rejected inside the loop,
     * so a null left after the loop means the key never appeared. For example, {"id":null} throws
     * unexpectedNull at once, while {} reaches the constructor and throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): SubscriptionModel {
        var createdDateTime: String? = null
        var eventTypeId: String? = null
        var fiCustomerId: String? = null
        var fiId: String? = null
        var fulfillment: SubscriptionModel.Fulfillment? = null
        var id: String? = null
        var status: String? = null
        var subscriptionActions: List<SubscriptionModel.SubscriptionAction>? = null
        var subscriptionEventConditions: List<SubscriptionModel.SubscriptionEventCondition>? = null
        var updateDateTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> createdDateTime = nullableStringAdapter.fromJson(reader)
                1 -> eventTypeId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventTypeId", "eventTypeId", reader)
                2 -> fiCustomerId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fiCustomerId", "fiCustomerId", reader)
                3 -> fiId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fiId", "fiId", reader)
                4 -> fulfillment = nullableFulfillmentAdapter.fromJson(reader)
                5 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                6 -> status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                7 -> subscriptionActions = nullableListOfSubscriptionActionAdapter.fromJson(reader)
                8 -> subscriptionEventConditions =
                        nullableListOfSubscriptionEventConditionAdapter.fromJson(reader)
                9 -> updateDateTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for any
        // enclosing adapter.
        reader.endObject()
        // Missing-field checks run in argument order, so only the first absent one is reported:
        // with both id and status missing, the error names id.
        return SubscriptionModel(
                createdDateTime = createdDateTime,
                eventTypeId = eventTypeId ?: throw Util.missingProperty("eventTypeId",
                        "eventTypeId", reader),
                fiCustomerId = fiCustomerId ?: throw Util.missingProperty("fiCustomerId",
                        "fiCustomerId", reader),
                fiId = fiId ?: throw Util.missingProperty("fiId", "fiId", reader),
                fulfillment = fulfillment,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                subscriptionActions = subscriptionActions,
                subscriptionEventConditions = subscriptionEventConditions,
                updateDateTime = updateDateTime
        )
    }

    /**
     * Output order follows the name table, not the input order, and keys skipped by fromJson are
     * not written back. A read-then-write round trip can therefore differ from the original text.
     */
    override fun toJson(writer: JsonWriter, value_: SubscriptionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createdDateTime")
        // Null values are passed to the writer like any other; whether a null pair appears in the
        // output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.createdDateTime)
        writer.name("eventTypeId")
        stringAdapter.toJson(writer, value_.eventTypeId)
        writer.name("fiCustomerId")
        stringAdapter.toJson(writer, value_.fiCustomerId)
        writer.name("fiId")
        stringAdapter.toJson(writer, value_.fiId)
        writer.name("fulfillment")
        nullableFulfillmentAdapter.toJson(writer, value_.fulfillment)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("subscriptionActions")
        nullableListOfSubscriptionActionAdapter.toJson(writer, value_.subscriptionActions)
        writer.name("subscriptionEventConditions")
        nullableListOfSubscriptionEventConditionAdapter.toJson(writer,
                value_.subscriptionEventConditions)
        writer.name("updateDateTime")
        nullableStringAdapter.toJson(writer, value_.updateDateTime)
        writer.endObject()
    }
}
