/*
 * Declares one mutable top-level status string, which Java reaches through
 * InitiateOTPDataContainerKt.
 */
@file:JvmName("InitiateOTPDataContainerKt")

package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

var ACCEPTED: String = "OK"
