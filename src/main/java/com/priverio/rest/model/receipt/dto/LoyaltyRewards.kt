/*
 * Holds loyalty program data; points and balances are Doubles, and every field defaults to null.
 */
package com.priverio.rest.model.receipt.dto

data class LoyaltyRewards(
    val pointsAwarded: Double? = null,
    val programName: String? = null,
    val accountNumber: String? = null,
    val currentBalance: Double? = null,
    val nextRewardLevel: Double? = null
)
