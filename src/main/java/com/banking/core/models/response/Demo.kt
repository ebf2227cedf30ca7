/*
 * Holds one Boolean, enabled; equality and copying come from the data class.
 */
package com.banking.core.models.response

data class Demo(val enabled: Boolean)
