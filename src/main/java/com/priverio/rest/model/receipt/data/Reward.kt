package com.priverio.rest.model.receipt.data

/**
 * Reward one would achieve from a purchase.
 *
 * The reward records would contain information like account
 * number, points assigned to the user, balance, etc.
 */

data class Reward(

        var accountNumber: String? = null,
        var programName: String? = null,
        var pointsAwarded: Double? = null,
        var currentBalance: Double? = null,
        var nextRewardLevel: Double? = null

)
