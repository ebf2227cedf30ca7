/*
 * Wraps an ordered list of NativeAccountAttribute entries.
 */
package com.di.cmf.accounts;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class NativeAccountAttributes {

    public final ArrayList<NativeAccountAttribute> mItems;

    /**
     * Keeps the caller's list itself, so later changes to that list show through getItems().
     */
    public NativeAccountAttributes(ArrayList<NativeAccountAttribute> items) {
        this.mItems = items;
    }

    public ArrayList<NativeAccountAttribute> getItems() { return mItems; }

    @Override
    public String toString() {
        return "NativeAccountAttributes{" +
                "mItems=" + mItems +
                "}";
    }
}
