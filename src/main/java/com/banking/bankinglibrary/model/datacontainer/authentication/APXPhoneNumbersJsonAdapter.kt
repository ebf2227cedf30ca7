/*
 * Converts APXPhoneNumbers to and from a JSON object whose only known key is "phoneNumber". The
 * array contents are handed to an Array<APXPhoneNumber> adapter obtained from the Moshi instance.
 * fromJson walks every name in the object, keeps the last phoneNumber value it sees and skips any
 * other name. It builds the result only after the object is closed, and toJson writes the same
 * single key.
 */
package com.banking.bankinglibrary.model.datacontainer.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APXPhoneNumbersJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APXPhoneNumbers>() {

    /**
     * For "phoneNumber", selectName returns index 0; any other name returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber")

    /**
     * Resolved once per adapter, so how each element converts depends on whatever adapter Moshi
     * supplies for APXPhoneNumber.
     */
    private val arrayOfAPXPhoneNumberAdapter: JsonAdapter<Array<APXPhoneNumber>> =
            moshi.adapter(Util.GenericArrayTypeImpl(APXPhoneNumber::class.java), emptySet(),
                    "phoneNumber")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APXPhoneNumbers)"
    }

    override fun fromJson(reader: JsonReader): APXPhoneNumbers {
        reader.beginObject()

        var phoneNumber: Array<APXPhoneNumber>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the key repeats, the later value overwrites the earlier one, and a JSON
                    // null is rejected rather than stored.
                    phoneNumber = arrayOfAPXPhoneNumberAdapter.fromJson(reader)
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached when the key never appeared; for example, input {} throws here instead of
        // building an object with no array.
        if (phoneNumber == null) {
            throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
        }
        return APXPhoneNumbers(phoneNumber)
    }

    override fun toJson(writer: JsonWriter, value_: APXPhoneNumbers?) {
        // Null is refused rather than written as JSON null, so callers must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        arrayOfAPXPhoneNumberAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }
}
