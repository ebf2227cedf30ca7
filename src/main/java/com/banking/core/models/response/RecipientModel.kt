/*
 * Holds one recipient's data: accountType, customerId and email may be null, and the other six
 * strings are required.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecipientModel(
    val accountType:String?,
    val id:String,
    val nickName:String,
    val passCode:String,
    val accountId:String,
    val customerId:String?,
    val fiCustomerId:String,
    val fiId:String,
    val email:String?
): BaseResponse()
