package com.banking.bankinglibrary.model.datacontainer.pelnovia

import j.p.a.b0
import j.p.a.f0
import j.p.a.j0.c
import j.p.a.r_2
import j.p.a.w_2

class PotentialPelnoViaAccountJsonAdapter(moshi: f0) : r_2<PotentialPelnoViaAccount>() {

    /**
     * Order of these names fixes the indexes matched in fromJson.
     */
    private val options = w_2.a.a("accountNumber", "additionalInfo")

    private val stringAdapter: r_2<String> = moshi.d(String::class.java, emptySet(), "accountNumber")
    private val pelnoViaVisaInfoAdapter: r_2<PelnoViaVisaInfo> =
        moshi.d(PelnoViaVisaInfo::class.java, emptySet(), "additionalInfo")

    override fun toString(): String = "GeneratedJsonAdapter(PotentialPelnoViaAccount)"

    override fun fromJson(reader: w_2): PotentialPelnoViaAccount {

        reader.b()
        var accountNumber: String? = null
        var additionalInfo: PelnoViaVisaInfo? = null

        // Loops over every name in the object, so keys may arrive in any order and a repeated key
        // keeps its last value.
        while (reader.g()) {
            when (reader.J(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.M()
                    reader.O()
                }
                // Index 0 matches the first name in options; an explicit JSON null here fails at
                // once instead of leaving the field unset.
                0 -> accountNumber = stringAdapter.fromJson(reader) ?: throw c.o("accountNumber", "accountNumber", reader)
                1 -> additionalInfo = pelnoViaVisaInfoAdapter.fromJson(reader) ?: throw c.o("additionalInfo", "additionalInfo", reader)
            }
        }

        reader.d()

        // A missing key leaves the field null, so an object without either name is rejected after
        // the whole object is read.
        if (accountNumber == null) {
            throw c.h("accountNumber", "accountNumber", reader)
        }
        if (additionalInfo == null) {
            throw c.h("additionalInfo", "additionalInfo", reader)
        }

        return PotentialPelnoViaAccount(accountNumber, additionalInfo)
    }

    override fun toJson(writer: b0, value_: PotentialPelnoViaAccount?) {
        if (value_ == null) {
            // Null is refused here; nullable writes need the adapter wrapped in nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // Writes both fields in a fixed order, accountNumber first.
        writer.j("accountNumber")
        stringAdapter.toJson(writer, value_.accountNumber)
        writer.j("additionalInfo")
        pelnoViaVisaInfoAdapter.toJson(writer, value_.additionalInfo)
        writer.f()
    }
}
