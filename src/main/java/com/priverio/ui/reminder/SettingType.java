/*
 * Distinguishes the warranty setting from the exchange setting.
 */
package com.priverio.ui.reminder;

public enum SettingType {
    WARRANTY,
    EXCHANGE
}
