/*
 * Base Gson model for a navigation item, holding a localized label and description, an icon URL
 * string, an id, a featureId and a Type. fetchIcon and fetchLabel prefer the item's own icon and
 * label. When those are missing, they fall back to the iconResId or labelResId of the handler that
 * NavigationMenuHelper gives for this item. postDeSerialization prefetches the icon URL into
 * IconCache.
 */
package com.banking.bankinglibrary.model.JSON.navigation.item

import android.graphics.drawable.Drawable
import android.text.TextUtils

import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory

import app.ui.widget.IconCache
import app.navigation.NavigationMenuHelper
import app.banking.helpers2.AppUtils as Utils

import com.google.gson.annotations.SerializedName

import java.net.URL

/**
 * Base model class for a navigation item
 */
open class Item(@SerializedName("description") val description: LocalizationLabel?,
                @SerializedName("icon") val icon: String? ,
                @SerializedName("id") val id: String,
                @SerializedName("featureId") val featureId: String?,
                @SerializedName("label") val label:LocalizationLabel?,
                @SerializedName("type") open val type: Type): PostConversionAdapterFactory.IPostConvertible {

    /**
     * Used by subclasses: description and label become empty LocalizationLabel objects and icon an
     * empty string rather than null.
     */
    constructor(id: String,
                featureId: String,
                type: Type) : this(LocalizationLabel(), "", id, featureId, LocalizationLabel(), type)

    /**
     * toString returns value, so APPLINK prints as "APP" while every other constant prints its own
     * name.
     */
    enum class Type(val value:String) {
        STANDARD("STANDARD"),
        SSO("SSO"),
        PUBLIC("PUBLIC"),
        APPLINK("APP"),
        PAGE("PAGE"),
        MENU_GROUP("MENU_GROUP"),
        CUSTOM("CUSTOM");

        override fun toString(): String {
            return this.value
        }
    }

    var notificationCounter = 0

    private fun getDrawableByUrl(url: URL): Drawable? {
        return IconCache.getInstance().loadDrawable(url)
    }

    /**
     * Tries to get the dynamic icon from [icon]. If there is no icon available it uses
     * the registered feature icon.
     *
     * @return the Drawable icon
     */
    fun fetchIcon(): Drawable? {
        var drawable = icon?.let {
            getDrawableByUrl(Utils.parseUrl( it))
        }

        // Runs when icon is null or IconCache gave no drawable for its URL.
        if (drawable == null) {
            val item = NavigationMenuHelper.getItemHandler(this)
            if (item != null) {
                drawable = Utils.getDrawable(item.iconResId)
            }
        }
        return drawable
    }

    /**
     * Returns label from item or if not available get it from module
     * @return String label
     */
    fun fetchLabel(): String {
        var result: String
        // An empty label string counts as missing. For example, a label.string of "" falls through
        // to the handler's labelResId string, and with no handler the result is "".
        if ( label != null && !TextUtils.isEmpty(label.string)) {
            result = label.string
        } else {
            val item = NavigationMenuHelper.getItemHandler(this)

            result =if (item != null)
                Utils.getStringForId(item.labelResId)
            else
                ""
        }

        return result
    }

    override fun postDeSerialization() {

        // Unlike fetchIcon, this parses icon even when it is null.
        val url = Utils.parseUrl( icon)
        IconCache.getInstance().prefetch(url)
    }
}
