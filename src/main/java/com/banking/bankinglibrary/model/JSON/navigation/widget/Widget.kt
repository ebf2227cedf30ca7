/*
 * Base navigation widget with an id and a type string; the Type enum supplies the string values
 * that subclasses return from their type getter.
 */
package com.banking.bankinglibrary.model.JSON.navigation.widget

import com.google.gson.annotations.SerializedName

/**
 * Base model class for a navigation widget
 */
open class Widget (@SerializedName("id") val id: String,
                   @SerializedName("type") open val type: String) {



    enum class Type(val value:String) {
        QUICK_ACTION_BAR("QUICK_ACTION_BAR"),
        NAVIGATION_LIST("NAVIGATION_LIST"),
        NOTE("NOTE");

        override fun toString(): String {
            return this.value
        }
    }

}
