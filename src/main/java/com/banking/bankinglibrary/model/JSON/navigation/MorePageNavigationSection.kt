/*
 * Adapts a titled navigation group with an optional icon to ExpandableGroup<Item> by returning its
 * constructor properties. Being a data class, its equality and copy() use mTitle, mDrawable and
 * mItems.
 */
package com.banking.bankinglibrary.model.JSON.navigation

import android.graphics.drawable.Drawable

import com.banking.bankinglibrary.model.JSON.navigation.item.Item

import app.list.group.ExpandableGroup

data class MorePageNavigationSection(var mTitle: String, var mDrawable: Drawable?, var mItems: List<Item> = ArrayList()) : ExpandableGroup<Item> {
    override fun getTitle(): String {
        return mTitle
    }

    override fun getIcon(): Drawable? {
        return mDrawable
    }

    override fun getItems(): List<Item> {
        return mItems
    }

    /**
     * The count is the current list's size, so assigning a new mItems changes it at once.
     */
    override fun getItemCount(): Int {
        return mItems.size
    }
}
