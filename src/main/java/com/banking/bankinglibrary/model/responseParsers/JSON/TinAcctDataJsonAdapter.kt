/*
 * Converts TinAcctData to and from JSON with Moshi, sharing one String adapter for the two text
 * fields and one boxed Boolean adapter for the four flags. fromJson walks the object key by key,
 * stores each value in a local and clears that property's bit in mask0. It then calls the plain
 * constructor when all six keys appeared, or else the default-args constructor, which fills in
 * defaults for keys whose bits are still set. toJson writes all six keys in a fixed order.
 */
package com.banking.bankinglibrary.model.responseParsers.JSON

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TinAcctDataJsonAdapter(moshi: Moshi) : JsonAdapter<TinAcctData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locationName",
            "productUserGuid", "defaultLocation", "active", "retailTin", "enableRetailTinTransfers")

    private val nullableStringAdapter:
            JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "locationName")
    /**
     * javaObjectType selects java.lang.Boolean rather than primitive boolean, so this adapter
     * accepts JSON null.
     */
    private val nullableBooleanAdapter:
            JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isDefaultLocation")

    /**
     * Looked up lazily on the first object that lacks a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<TinAcctData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TinAcctData)"

    override fun fromJson(reader: JsonReader): TinAcctData {
        var result: TinAcctData
        reader.beginObject()
        var locationName: String? = null
        var productUserGuid: String? = null
        // Locals start as null. For an absent key the local is ignored, because its set bit makes
        // the constructor use the declared default.
        var isDefaultLocation: Boolean? = null
        var isActive: Boolean? = null
        var isRetailTin: Boolean? = null
        var isEnableRetailTinTransfers: Boolean? = null

        // Each property read clears its bit; any bit left set falls back to the default-args constructor
        var mask0 = -1
        while (reader.hasNext()) {
            // The index follows the order of names in options, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    locationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    productUserGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isDefaultLocation = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isActive = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isRetailTin = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isEnableRetailTinTransfers = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Six cleared bits mean every key was present. Example: {"active":true} gives mask0
        // 0xfffffff7, so only isActive comes from JSON; the strings default to null and the other
        // flags to false. An explicit "retailTin":null would clear bit 4 and keep null rather than
        // false.
        if (mask0 == 0xffffffc0.toInt()) {
            result = TinAcctData(locationName, productUserGuid, isDefaultLocation, isActive,
                    isRetailTin, isEnableRetailTinTransfers)
        } else {
            val localConstructor: Constructor<TinAcctData> = this.constructorRef ?:
            TinAcctData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = localConstructor.newInstance(locationName, productUserGuid, isDefaultLocation,
                    isActive, isRetailTin, isEnableRetailTinTransfers, mask0, null)

        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TinAcctData?) {
        // A null value throws here. Null properties inside the object are written as null, which
        // JsonWriter omits unless serializeNulls is on.
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("locationName")
        nullableStringAdapter.toJson(writer, value_.locationName)
        writer.name("productUserGuid")
        nullableStringAdapter.toJson(writer, value_.productUserGuid)
        writer.name("defaultLocation")
        nullableBooleanAdapter.toJson(writer, value_.isDefaultLocation)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.isActive)
        writer.name("retailTin")
        nullableBooleanAdapter.toJson(writer, value_.isRetailTin)
        writer.name("enableRetailTinTransfers")
        nullableBooleanAdapter.toJson(writer, value_.isEnableRetailTinTransfers)
        writer.endObject()
    }
}
