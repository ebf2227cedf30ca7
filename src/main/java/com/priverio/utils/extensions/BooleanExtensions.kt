/*
 * Makes ++ and -- on a Boolean var flip it, so true++ yields false.
 */
package com.priverio.utils.extensions

operator fun Boolean.inc() = !this
operator fun Boolean.dec() = !this
