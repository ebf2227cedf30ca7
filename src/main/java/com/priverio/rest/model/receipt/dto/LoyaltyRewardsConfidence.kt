/*
 * Repeats the five fields of LoyaltyRewards, each as a nullable String defaulting to null, numeric
 * ones included.
 */
package com.priverio.rest.model.receipt.dto

data class LoyaltyRewardsConfidence(
    val pointsAwarded: String? = null,
    val programName: String? = null,
    val accountNumber: String? = null,
    val currentBalance: String? = null,
    val nextRewardLevel: String? = null
)
