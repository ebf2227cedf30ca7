package com.banking.bankinglibrary.model.JSON.navigation.widget

import com.banking.bankinglibrary.model.JSON.LocalizationLabel

import com.google.gson.annotations.SerializedName

/**
 * Model class representing a widget with a label and a description
 */
class NoteWidget (@SerializedName("label") val label:LocalizationLabel?,
                  @SerializedName("description") val description:LocalizationLabel?,
                  id: String,
                  type: String
): Widget(id,type) {
    /**
     * Fixed to the NOTE string; label and description may be null.
     */
    override val type: String
        get() = Widget.Type.NOTE.value
}
