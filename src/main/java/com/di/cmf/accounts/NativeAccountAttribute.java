/*
 * One labelled value on an account, tagged with a NativeAccountAttributeKey for its kind and only
 * read after construction.
 */
package com.di.cmf.accounts;

@SuppressWarnings("ALL")
public final class NativeAccountAttribute {

    /**
     * Uses the same key type that NativeSuppressedAttributes.mKeys holds.
     */
    public final NativeAccountAttributeKey mType;

    public final String mLabel;

    public final String mValue;

    public NativeAccountAttribute(NativeAccountAttributeKey type,
                                  String label,
                                  String value) {
        this.mType = type;
        this.mLabel = label;
        this.mValue = value;
    }

    public String getLabel() { return mLabel; }

    public NativeAccountAttributeKey getType() { return mType; }

    public String getValue() { return mValue; }

    @Override
    public String toString() {
        return "NativeAccountAttribute{" +
                "mType=" + mType +
                ",mLabel=" + mLabel +
                ",mValue=" + mValue +
                "}";
    }
}
