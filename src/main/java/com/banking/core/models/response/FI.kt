/*
 * Groups a SecondaryDisclosure and an AppRatings, both required and non-null.
 */
package com.banking.core.models.response

data class FI(
        val secondaryDisclosure: SecondaryDisclosure,
        val appRatings: AppRatings
)
