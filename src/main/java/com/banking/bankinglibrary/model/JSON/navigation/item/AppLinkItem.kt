/*
 * Navigation item carrying an appId; its type getter returns APPLINK regardless of the type passed
 * in.
 */
package com.banking.bankinglibrary.model.JSON.navigation.item

import com.google.gson.annotations.SerializedName

class AppLinkItem (@SerializedName("appId") val appId:String,
                   id: String,
                   featureId:String,
                   type: Item.Type):Item(id,featureId, type){
    override val type
        get() = Item.Type.APPLINK
}
