/*
 * Holds one Boolean, enabled; FI carries it as its appRatings property.
 */
package com.banking.core.models.response

data class AppRatings(val enabled: Boolean)
