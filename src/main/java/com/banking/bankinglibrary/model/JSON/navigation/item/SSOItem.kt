/*
 * Navigation item carrying a url plus sdks, browserType and hideToolbar settings; its type getter
 * returns SSO regardless of the type passed in.
 */
package com.banking.bankinglibrary.model.JSON.navigation.item

import com.google.gson.annotations.SerializedName

class SSOItem (@SerializedName("url") val url:String,
               @SerializedName("sdks") val sdks:List<NavigationLinkSDK> = ArrayList(),
               @SerializedName("browserType") val browserType:String = "",
               @SerializedName("hideToolBar") val hideToolbar:Boolean = false,
               id: String,
               featureId: String,
               type: Item.Type
):Item(id,featureId, type){
    override val type
        get() = Item.Type.SSO

    /**
     * Per-SDK entry holding an id and whitelistDomains, both empty by default.
     */
    class NavigationLinkSDK {
        @SerializedName(value = "id")
        val id = ""

        @SerializedName(value = "whitelistDomains")
        val whitelistDomains: List<String> = ArrayList()
    }
}
