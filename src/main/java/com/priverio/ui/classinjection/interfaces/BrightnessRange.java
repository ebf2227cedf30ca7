/*
 * Marker annotation placed on brightness parameters; it declares no members.
 */
package com.priverio.ui.classinjection.interfaces;

public @interface BrightnessRange
{
}
