/*
 * Bundles an FI value and a Demo value into one immutable data holder.
 */
package com.banking.core.models.response

data class PreLoginConfig(val fi: FI, val demo: Demo)
