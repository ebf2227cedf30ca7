/*
 * Converts APXAuthentication to and from JSON objects with Moshi. Each property goes through a
 * type-specific adapter obtained once from the supplied Moshi instance. Reading walks the object's
 * names and skips names it does not know. Each known name's index in a fixed option list selects
 * both the property and a bit in a presence mask. When all sixteen names appear, the primary
 * constructor is called directly; otherwise the defaults constructor is found by reflection,
 * cached and given the mask, so absent properties take their declared defaults. Writing emits all
 * sixteen names in the same fixed order.
 */
package com.banking.bankinglibrary.model.datacontainer.authentication

import com.banking.bankinglibrary.model.datacontainer.common.APXAdditionalInfo
import com.banking.bankinglibrary.model.datacontainer.common.APXWarnings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class APXAuthenticationJsonAdapter(moshi: Moshi) : JsonAdapter<APXAuthentication>() {

  /**
   * Index order here is what fromJson relies on: position i picks branch i of the when and bit i
   * of mask0, and the constructor arguments follow the same order, so adding or reordering a name
   * means updating all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userName", "password",
      "oldPassword", "institutionId", "oneTimePasscode", "status", "phoneNumbers",
      "validatedPhoneNumbers", "validatedTotpToken", "privateDevice", "requestChannel",
      "alternateCredentialValue", "alternateCredentialType", "deviceId", "additionalInfo",
      "warnings")

  /**
   * This one instance reads and writes all six String properties, even though it is requested
   * under the name userName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userName")

  private val nullableStatusAdapter: JsonAdapter<APXAuthentication.Status?> =
      moshi.adapter(APXAuthentication.Status::class.java, emptySet(), "status")

  /**
   * Shared by phoneNumbers and validatedPhoneNumbers.
   */
  private val nullableAPXPhoneNumbersAdapter: JsonAdapter<APXPhoneNumbers?> =
      moshi.adapter(APXPhoneNumbers::class.java, emptySet(), "phoneNumbers")

  private val nullableAPXTOTPTokenAdapter: JsonAdapter<APXTOTPToken?> =
      moshi.adapter(APXTOTPToken::class.java, emptySet(), "validatedTotpToken")

  /**
   * Requested with the boxed Boolean type, so privateDevice can be read and written as null rather
   * than as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "privateDevice")

  private val nullableRequestChannelAdapter: JsonAdapter<APXAuthentication.RequestChannel?> =
      moshi.adapter(APXAuthentication.RequestChannel::class.java, emptySet(), "requestChannel")

  private val nullableAlternateCredentialTypeAdapter: JsonAdapter<APXAuthentication.AlternateCredentialType?> =
      moshi.adapter(APXAuthentication.AlternateCredentialType::class.java, emptySet(),
          "alternateCredentialType")

  private val nullableAPXAdditionalInfoAdapter: JsonAdapter<APXAdditionalInfo?> =
      moshi.adapter(APXAdditionalInfo::class.java, emptySet(), "additionalInfo")

  private val nullableAPXWarningsAdapter: JsonAdapter<APXWarnings?> =
      moshi.adapter(APXWarnings::class.java, emptySet(), "warnings")

  @Volatile
  private var constructorRef: Constructor<APXAuthentication>? = null

  override fun toString(): String = "GeneratedJsonAdapter(APXAuthentication)"

  override fun fromJson(reader: JsonReader): APXAuthentication {
    // A bit left set in mask0 marks a parameter absent from the JSON, so its default applies.
    var mask0 = -1
    var userName: String? = null
    var password: String? = null
    var oldPassword: String? = null
    var institutionId: String? = null
    var oneTimePasscode: String? = null
    var status: APXAuthentication.Status? = null
    var phoneNumbers: APXPhoneNumbers? = null
    var validatedPhoneNumbers: APXPhoneNumbers? = null
    var validatedTotpToken: APXTOTPToken? = null
    var privateDevice: Boolean? = null
    var requestChannel: APXAuthentication.RequestChannel? = null
    var alternateCredentialValue: String? = null
    var alternateCredentialType: APXAuthentication.AlternateCredentialType? = null
    var deviceId: String? = null
    var additionalInfo: APXAdditionalInfo? = null
    var warnings: APXWarnings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names outside options. A name repeated in the JSON is read
      // again, the later value replaces the earlier, and its bit simply stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          userName = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed to
          // the constructor instead of the default being used.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          password = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          oldPassword = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          institutionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          oneTimePasscode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          status = nullableStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          phoneNumbers = nullableAPXPhoneNumbersAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          validatedPhoneNumbers = nullableAPXPhoneNumbersAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          validatedTotpToken = nullableAPXTOTPTokenAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          privateDevice = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          requestChannel = nullableRequestChannelAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          alternateCredentialValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          alternateCredentialType = nullableAlternateCredentialTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          additionalInfo = nullableAPXAdditionalInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          warnings = nullableAPXWarningsAdapter.fromJson(reader)
          // Bit 15 belongs to the last parameter; the low 16 bits end up all clear only if every
          // one of the sixteen names was seen.
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects or arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with every name present, -1 with bits 0 through 15 cleared is 0xffff0000. If only
    // userName and status appear, only bits 0 and 5 are cleared, mask0 is 0xffffffde, and the
    // reflective path runs instead.
    if (mask0 == 0xffff0000.toInt()) {
      // Every parameter was seen, so no reflection is needed.
      return APXAuthentication(
          userName = userName,
          password = password,
          oldPassword = oldPassword,
          institutionId = institutionId,
          oneTimePasscode = oneTimePasscode,
          status = status,
          phoneNumbers = phoneNumbers,
          validatedPhoneNumbers = validatedPhoneNumbers,
          validatedTotpToken = validatedTotpToken,
          privateDevice = privateDevice,
          requestChannel = requestChannel,
          alternateCredentialValue = alternateCredentialValue,
          alternateCredentialType = alternateCredentialType,
          deviceId = deviceId,
          additionalInfo = additionalInfo,
          warnings = warnings
      )
    }
    // Some fields were missing: go through the synthetic defaults constructor.
    val localConstructor: Constructor<APXAuthentication> = this.constructorRef
        ?: APXAuthentication::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            APXAuthentication.Status::class.java, APXPhoneNumbers::class.java,
            APXPhoneNumbers::class.java, APXTOTPToken::class.java, Boolean::class.javaObjectType,
            APXAuthentication.RequestChannel::class.java, String::class.java,
            APXAuthentication.AlternateCredentialType::class.java, String::class.java,
            APXAdditionalInfo::class.java, APXWarnings::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The lookup above must list the sixteen property types in declaration order, then Int and the
    // marker class, or getDeclaredConstructor throws NoSuchMethodException. The trailing arguments
    // are the mask, whose set low bits tell the constructor which parameters to replace with
    // defaults, and null for the marker; the nulls passed for absent properties are ignored
    // wherever their bit is set.
    return localConstructor.newInstance(
        userName,
        password,
        oldPassword,
        institutionId,
        oneTimePasscode,
        status,
        phoneNumbers,
        validatedPhoneNumbers,
        validatedTotpToken,
        privateDevice,
        requestChannel,
        alternateCredentialValue,
        alternateCredentialType,
        deviceId,
        additionalInfo,
        warnings,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: APXAuthentication?) {
    // Callers that may hold null must wrap this adapter with nullSafe, which writes a JSON null
    // without reaching this check.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All sixteen names are written in option order, null values included; whether a null-valued
    // name stays in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.password)
    writer.name("oldPassword")
    nullableStringAdapter.toJson(writer, value_.oldPassword)
    writer.name("institutionId")
    nullableStringAdapter.toJson(writer, value_.institutionId)
    writer.name("oneTimePasscode")
    nullableStringAdapter.toJson(writer, value_.oneTimePasscode)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.name("phoneNumbers")
    nullableAPXPhoneNumbersAdapter.toJson(writer, value_.phoneNumbers)
    writer.name("validatedPhoneNumbers")
    nullableAPXPhoneNumbersAdapter.toJson(writer, value_.validatedPhoneNumbers)
    writer.name("validatedTotpToken")
    nullableAPXTOTPTokenAdapter.toJson(writer, value_.validatedTotpToken)
    writer.name("privateDevice")
    nullableBooleanAdapter.toJson(writer, value_.privateDevice)
    writer.name("requestChannel")
    nullableRequestChannelAdapter.toJson(writer, value_.requestChannel)
    writer.name("alternateCredentialValue")
    nullableStringAdapter.toJson(writer, value_.alternateCredentialValue)
    writer.name("alternateCredentialType")
    nullableAlternateCredentialTypeAdapter.toJson(writer, value_.alternateCredentialType)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("additionalInfo")
    nullableAPXAdditionalInfoAdapter.toJson(writer, value_.additionalInfo)
    writer.name("warnings")
    nullableAPXWarningsAdapter.toJson(writer, value_.warnings)
    writer.endObject()
  }
}
