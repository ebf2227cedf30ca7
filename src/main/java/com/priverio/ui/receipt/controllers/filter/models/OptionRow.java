/*
 * Wraps an object of any type with a display name and a checked flag. Only the flag can change
 * after construction, through setChecked.
 */
package com.priverio.ui.receipt.controllers.filter.models;

public class OptionRow<T> {
    private String mName;
    private boolean mIsChecked;

    private T mRelatedObject;

    /**
     * The related object comes first and the display name second; the object is stored as given,
     * and null is not rejected.
     */
    public OptionRow(T obj, String name, boolean isChecked) {
        mName = name;
        mIsChecked = isChecked;
        mRelatedObject = obj;
    }

    public String getName() {
        return mName;
    }

    public T getRelatedObject() {
        return mRelatedObject;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }
}
