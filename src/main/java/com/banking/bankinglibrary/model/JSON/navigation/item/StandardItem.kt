/*
 * Navigation item with no extra fields; type always returns STANDARD.
 */
package com.banking.bankinglibrary.model.JSON.navigation.item

class StandardItem(id: String,
                   featureId:String,
                   type: Item.Type):Item(id,featureId, type){
    override val type
        get() = Item.Type.STANDARD
}
