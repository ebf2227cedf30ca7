/*
 * Lists the achievement dialogs, each with a preference key marking it shown and an on flag; both
 * first-folder entries share one key.
 */
package com.priverio.ui.utilities.achievementfeedback

enum class AchievementDialogType (val sharedPrefKey: String, val enabled: Boolean = false) {
    FIRST_FOLDER_FROM_LIST("HAS_SHOWN_FIRST_FOLDER_DIALOG", enabled = true),
    FIRST_FOLDER_FROM_RECEIPT("HAS_SHOWN_FIRST_FOLDER_DIALOG", enabled = true),
    FIRST_RECEIPT("HAS_SHOWN_FIRST_RECEIPT_DIALOG", enabled = true),
    RECEIPT_EMAIL("HAS_SHOWN_RECEIPT_EMAIL_DIALOG", enabled = true)
}
