/*
 * Widget holding a list of item ids; its type getter returns the QUICK_ACTION_BAR string whatever
 * type was passed in.
 */
package com.banking.bankinglibrary.model.JSON.navigation.widget

import com.google.gson.annotations.SerializedName

/**
 * Model class representing a quick action bar widget
 */
open  class QuickActionBarWidget (@SerializedName("itemIds") val itemIds: List<String>,
                                  id: String,
                                  type: String
): Widget(id,type) {
    override val type: String
        get() = Widget.Type.QUICK_ACTION_BAR.value
}
