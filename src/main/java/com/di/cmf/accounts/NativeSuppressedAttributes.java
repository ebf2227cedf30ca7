/*
 * Holds the attribute keys that are passed to AccountManager.toNativeAccount as suppressed.
 */
package com.di.cmf.accounts;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class NativeSuppressedAttributes {

    public final ArrayList<NativeAccountAttributeKey> mKeys;

    /**
     * The final field fixes the list reference, not its contents, so keys can still be added or
     * removed.
     */
    public NativeSuppressedAttributes(ArrayList<NativeAccountAttributeKey> keys) {
        this.mKeys = keys;
    }

    public ArrayList<NativeAccountAttributeKey> getKeys() { return mKeys; }

    @Override
    public String toString() {
        return "NativeSuppressedAttributes{" +
                "mKeys=" + mKeys +
                "}";
    }
}
