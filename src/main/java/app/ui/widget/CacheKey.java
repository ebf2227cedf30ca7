package app.ui.widget;

import android.text.TextUtils;

/**
 * Key that matches on primaryKey when it is set, otherwise on secondaryKey.
 */
public class CacheKey {
    public String primaryKey;
    public String secondaryKey;
    //CTOR
    public CacheKey(String primaryKey, String secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    public CacheKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CacheKey)) {
            return false;
        }

        CacheKey callersKey = (CacheKey) obj;
        // With primaryKey set, secondaryKey is ignored for both equality and hashing.
        if(!TextUtils.isEmpty(primaryKey)) return primaryKey.equals(callersKey.primaryKey);
        if(TextUtils.isEmpty(callersKey.primaryKey) && !TextUtils.isEmpty(secondaryKey)) return secondaryKey.equals(callersKey.secondaryKey);
        // Reached when this key has no primary or secondary key, or the other key has a primary
        // one; keys without a primaryKey hash by their secondaryKey.
        return TextUtils.isEmpty(callersKey.primaryKey) && TextUtils.isEmpty(callersKey.secondaryKey);
    }

    @Override
    public int hashCode() {
        if(!TextUtils.isEmpty(primaryKey)) return primaryKey.hashCode();
        return TextUtils.isEmpty(secondaryKey) ? 0 : secondaryKey.hashCode();
    }

}
