package com.priverio.ui.utilities

/**
 * CategoryUIIds provides to you the locally resolved text ids and the icon ids. This is useful
 * for when you need to just have the resolved resources so you can update a TextView and an ImageView
 * in the view.
 */
data class CategoryUIIds(
    /**A locally resolved ID, can be used to get the text label of the icon */
    var nameId: Int,
    /**A locally resolved ID, can be used to get the icon (drawable or mipmap)*/
    var iconId: Int
)
