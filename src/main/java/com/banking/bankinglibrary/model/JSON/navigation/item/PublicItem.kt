/*
 * Navigation item carrying a url; its type getter returns PUBLIC regardless of the type passed in.
 */
package com.banking.bankinglibrary.model.JSON.navigation.item

import com.google.gson.annotations.SerializedName

class PublicItem (@SerializedName("url") val url:String,
                  id: String,
                  featureId:String,
                  type: Item.Type):Item(id, featureId, type){
    override val type
        get() = Item.Type.PUBLIC
}
