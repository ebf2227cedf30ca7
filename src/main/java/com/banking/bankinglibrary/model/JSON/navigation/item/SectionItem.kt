package com.banking.bankinglibrary.model.JSON.navigation.item

import com.google.gson.annotations.SerializedName

/**
 * Model class representing a section in the sub menu this only groups other line items together
 *
 * @property [id] the id of the item
 * @property [itemIds] the line item ids in the section
 */
class SectionItem(@SerializedName("itemIds") val itemIds: List<String>,
                  id: String,
                  featureId: String,
                  type: Item.Type
) : Item(id,featureId,type) {

    /**
     * Always MENU_GROUP; a section only groups the line items named in itemIds.
     */
    override val type
            get() = Item.Type.MENU_GROUP
}
