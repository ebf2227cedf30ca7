/*
 * Converts PelnoViaOrder to and from a JSON object with nine keys, two of whose names differ from
 * the Kotlin properties they fill: pelnoViaOrderId fills id and accessCodeExpiryDateTime fills
 * accessCodeExpiresTimeUtc. The init block builds a name table and one delegate adapter per value
 * type from the given Moshi, and both directions share them. One String adapter serves all five
 * text fields. fromJson gathers each key into a nullable local, and only after the object closes
 * does it check for absent keys and call the constructor. toJson writes every key in one fixed
 * order.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Moshi adapter for PelnoViaOrder with every field required; a missing or null value fails the
 * whole object with JsonDataException.
 */
class PelnoViaOrderJsonAdapter(moshi: Moshi) : JsonAdapter<PelnoViaOrder>() {

    private val pelnoViaAccessCodeTypeAdapter: JsonAdapter<PelnoViaAccessCodeType>
    private val pelnoViaOrderStatusAdapter: JsonAdapter<PelnoViaOrderStatus>
    private val pelnoViaOrderTypeAdapter: JsonAdapter<PelnoViaOrderType>
    /**
     * The Moshi passed in must be able to supply a Date adapter, since its built-in adapters do
     * not cover java.util.Date; all lookups run in init, so a missing one fails construction
     * rather than the first parse.
     */
    private val dateAdapter: JsonAdapter<Date>
    /**
     * Moshi's built-in String adapter returns null for a JSON null instead of throwing, which is
     * why every read in fromJson is followed by a null check.
     */
    private val stringAdapter: JsonAdapter<String>
    /**
     * Table of the nine JSON names; selectName returns a name's position in it, and those
     * positions are the branch keys in fromJson.
     */
    private val options: JsonReader.Options

    init {
        // The order of names fixes the indices 0 to 8 matched in fromJson; for example orderType
        // sits at index 3 and so lands in branch 3. Reordering this list without the branches
        // sends values into the wrong locals.
        val options = JsonReader.Options.of(
            "pelnoViaOrderId", //id
            "institutionId",
            "institutionUserId",
            "orderType",
            "pelnoViaCustomerId",
            "accessCode",
            "accessCodeType",
            "accessCodeExpiryDateTime", //accessCodeExpiresTimeUtc
            "orderStatus"
        )
        this.options = options
        val emptySet: Set<Annotation> = emptySet<Annotation>()
        val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet, "id")
        this.stringAdapter = stringAdapter
        val pelnoViaOrderTypeAdapter: JsonAdapter<PelnoViaOrderType> =
            moshi.adapter(PelnoViaOrderType::class.java, emptySet, "orderType")
        this.pelnoViaOrderTypeAdapter = pelnoViaOrderTypeAdapter
        val pelnoViaAccessCodeTypeAdapter: JsonAdapter<PelnoViaAccessCodeType> =
            moshi.adapter(PelnoViaAccessCodeType::class.java, emptySet, "accessCodeType")
        this.pelnoViaAccessCodeTypeAdapter = pelnoViaAccessCodeTypeAdapter
        val dateAdapter: JsonAdapter<Date> =
            moshi.adapter(Date::class.java, emptySet, "accessCodeExpiresTimeUtc")
        this.dateAdapter = dateAdapter
        val pelnoViaOrderStatusAdapter: JsonAdapter<PelnoViaOrderStatus> =
            moshi.adapter(PelnoViaOrderStatus::class.java, emptySet, "orderStatus")
        this.pelnoViaOrderStatusAdapter = pelnoViaOrderStatusAdapter
    }

    /**
     * Yields "GeneratedJsonAdapter(PelnoViaOrder)"; the 44 is only the builder's starting
     * capacity.
     */
    override fun toString(): String {
        val sb = StringBuilder(44)
        sb.append("GeneratedJsonAdapter")
        sb.append("(PelnoViaOrder)")
        return sb.toString()
    }

    /**
     * Each local stays null until its key is read, so a null after the loop means the key never
     * appeared. A key repeated in the object overwrites the earlier value, so the last occurrence
     * wins.
     */
    override fun fromJson(reader: JsonReader): PelnoViaOrder {
        reader.beginObject()
        var id: String? = null
        var orderType: PelnoViaOrderType? = null
        var customerRecordId: String? = null
        var accessCode: String? = null
        var accessCodeType: PelnoViaAccessCodeType? = null
        var accessCodeExpiresTimeUtc: Date? = null
        var institutionId: String? = null
        var institutionUserId: String? = null
        var status: PelnoViaOrderStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected here at once, naming both the Kotlin property and
                    // the JSON key, before any later key is read.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "id",
                            "pelnoViaOrderId",
                            reader
                        )
                        throw exception
                    }
                }
                1 -> {
                    institutionId = stringAdapter.fromJson(reader)
                    if (institutionId == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "institutionId",
                            "institutionId",
                            reader
                        )
                        throw exception
                    }
                }
                2 -> {
                    institutionUserId = stringAdapter.fromJson(reader)
                    if (institutionUserId == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "institutionUserId",
                            "institutionUserId",
                            reader
                        )
                        throw exception
                    }
                }
                3 -> {
                    // With Moshi's built-in enum adapter, a name that is not one of
                    // PelnoViaOrderType's constants throws inside this call.
                    orderType = pelnoViaOrderTypeAdapter.fromJson(reader)
                    if (orderType == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "orderType",
                            "orderType",
                            reader
                        )
                        throw exception
                    }
                }
                4 -> {
                    // The JSON key pelnoViaCustomerId is stored in a local named
                    // customerRecordId, and toJson reads it back from pelnoViaCustomerId.
                    customerRecordId = stringAdapter.fromJson(reader)
                    if (customerRecordId == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "pelnoViaCustomerId",
                            "pelnoViaCustomerId",
                            reader
                        )
                        throw exception
                    }
                }
                5 -> {
                    accessCode = stringAdapter.fromJson(reader)
                    if (accessCode == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "accessCode",
                            "accessCode",
                            reader
                        )
                        throw exception
                    }
                }
                6 -> {
                    accessCodeType = pelnoViaAccessCodeTypeAdapter.fromJson(reader)
                    if (accessCodeType == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "accessCodeType",
                            "accessCodeType",
                            reader
                        )
                        throw exception
                    }
                }
                7 -> {
                    // The text format accepted here is whatever the Date adapter supplied by Moshi
                    // parses.
                    accessCodeExpiresTimeUtc = dateAdapter.fromJson(reader)
                    if (accessCodeExpiresTimeUtc == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "accessCodeExpiresTimeUtc",
                            "accessCodeExpiryDateTime",
                            reader
                        )
                        throw exception
                    }
                }
                8 -> {
                    // With Moshi's built-in enum adapter an unlisted status name throws rather
                    // than falling back to the UNKNOWN constant.
                    status = pelnoViaOrderStatusAdapter.fromJson(reader)
                    if (status == null) {
                        val exception: JsonDataException = Util.unexpectedNull(
                            "orderStatus",
                            "orderStatus",
                            reader
                        )
                        throw exception
                    }
                }
            }
        }
        // Absence is checked only after the whole object is consumed, so a null value met during
        // the loop is reported before any missing key.
        reader.endObject()
        // Checks run in the constructor's argument order and only the first absent key is
        // reported; an object lacking both institutionUserId and orderStatus fails naming
        // institutionUserId alone.
        if (id == null) {
            val exception: JsonDataException = Util.missingProperty("id", "pelnoViaOrderId", reader)
            throw exception
        } else if (institutionId == null) {
            val exception: JsonDataException = Util.missingProperty("institutionId", "institutionId", reader)
            throw exception
        } else if (institutionUserId == null) {
            val exception: JsonDataException = Util.missingProperty("institutionUserId", "institutionUserId", reader)
            throw exception
        } else if (orderType == null) {
            val exception: JsonDataException = Util.missingProperty("orderType", "orderType", reader)
            throw exception
        } else if (customerRecordId == null) {
            val exception: JsonDataException = Util.missingProperty("pelnoViaCustomerId", "pelnoViaCustomerId", reader)
            throw exception
        } else if (accessCode == null) {
            val exception: JsonDataException = Util.missingProperty("accessCode", "accessCode", reader)
            throw exception
        } else if (accessCodeType == null) {
            val exception: JsonDataException = Util.missingProperty("accessCodeType", "accessCodeType", reader)
            throw exception
        } else if (accessCodeExpiresTimeUtc == null) {
            val exception: JsonDataException = Util.missingProperty(
                "accessCodeExpiresTimeUtc",
                "accessCodeExpiryDateTime",
                reader
            )
            throw exception
        } else if (status != null) {
            // Arguments are positional, so they must follow PelnoViaOrder's constructor parameter
            // order; two swapped String parameters would still compile.
            return PelnoViaOrder(
                id,
                institutionId,
                institutionUserId,
                orderType,
                customerRecordId,
                accessCode,
                accessCodeType,
                accessCodeExpiresTimeUtc,
                status
            )
        } else {
            val exception: JsonDataException = Util.missingProperty("orderStatus", "orderStatus", reader)
            throw exception
        }
    }

    /**
     * Mirrors fromJson: each property is written under its JSON name, so output from here parses
     * back through fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: PelnoViaOrder?) {
        if (value_ != null) {
            // Keys go out in the same order as the name table, with id under pelnoViaOrderId and
            // accessCodeExpiresTimeUtc under accessCodeExpiryDateTime.
            writer.beginObject()
            writer.name("pelnoViaOrderId")
            stringAdapter.toJson(writer, value_.id)
            writer.name("institutionId")
            stringAdapter.toJson(writer, value_.institutionId)
            writer.name("institutionUserId")
            stringAdapter.toJson(writer, value_.institutionUserId)
            writer.name("orderType")
            pelnoViaOrderTypeAdapter.toJson(writer, value_.orderType)
            writer.name("pelnoViaCustomerId")
            stringAdapter.toJson(writer, value_.pelnoViaCustomerId)
            writer.name("accessCode")
            stringAdapter.toJson(writer, value_.accessCode)
            writer.name("accessCodeType")
            pelnoViaAccessCodeTypeAdapter.toJson(writer, value_.accessCodeType)
            writer.name("accessCodeExpiryDateTime")
            dateAdapter.toJson(writer, value_.accessCodeExpiresTimeUtc)
            writer.name("orderStatus")
            pelnoViaOrderStatusAdapter.toJson(writer, value_.orderStatus)
            writer.endObject()
            return
        }
        // A null order is refused; a caller that needs JSON null must wrap this adapter with
        // nullSafe().
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
