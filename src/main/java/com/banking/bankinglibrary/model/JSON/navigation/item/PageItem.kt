package com.banking.bankinglibrary.model.JSON.navigation.item

import com.google.gson.annotations.SerializedName

/**
 * Model class representing a page made up of widgets
 */
class PageItem (@SerializedName("widgetIds") val widgetIds: List<String>,
                id: String,
                featureId: String,
                type: Item.Type):Item(id, featureId, type){
    /**
     * Always PAGE; widgetIds list the widgets that make up the page.
     */
    override val type
        get() = Item.Type.PAGE
}
