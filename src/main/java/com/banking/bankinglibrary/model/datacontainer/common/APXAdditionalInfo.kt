/*
 * Holds an array of key/value entries whose values may be of any type; both classes are marked for
 * Moshi adapting.
 */
package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APXAdditionalInfo(
        val entry: Array<Entry>
){
    @JsonClass(generateAdapter = true)
    data class Entry(
            val key: String,
            val value: Any

    )
}
