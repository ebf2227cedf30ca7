/*
 * Widget that lists navigation items by id, with a column count defaulting to ONE_COLUMN and an
 * icon position defaulting to ITEM.
 */
package com.banking.bankinglibrary.model.JSON.navigation.widget

import com.google.gson.annotations.SerializedName

/**
 * Model class representing a widget that lists navigation items
 */
class NavigationListWidget (@SerializedName("itemIds") val itemIds: List<String>,
                            @SerializedName("columnCount") val columnCount: ColumnCount = ColumnCount.ONE_COLUMN,
                            @SerializedName("iconPosition") val iconPosition: IconPosition = IconPosition.ITEM,
                            id: String,
                            type: String
): Widget(id,type) {

    enum class ColumnCount(val value:String){
        ONE_COLUMN("ONE_COLUMN"),
        TWO_COLUMN("TWO_COLUMN");
    }
    enum class IconPosition(val value:String){
        ITEM("ITEM"),
        MENU_GROUP("MENU_GROUP"),
        ALL("ALL"),
        NONE("NONE")
    }

    /**
     * Returns the Widget.Type string rather than the enum because Widget.type is a String; the
     * constructor's type argument is ignored.
     */
    override val type
        get() = Widget.Type.NAVIGATION_LIST.value
}
