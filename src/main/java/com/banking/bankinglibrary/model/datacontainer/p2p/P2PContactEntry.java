/*
 * Holds one displayable contact row: the names, one chosen token's id, info and type, a category,
 * and a position among recent entries. Equality and hashing use the same identity fields. Ordering
 * groups entries by category, then recent position, then names and token info. Entries travel
 * between Android components as a Parcel written field by field. The live token reference is not
 * written; the parcel constructor restores it from the stored contact and token ids.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.push.FcmUtils;

public class P2PContactEntry implements Comparable<P2PContactEntry>, Parcelable {

    /**
     * Written in place of a null category, type or token reference, so the reader can turn it back
     * into null.
     */
    private static final String NO_TOKEN = "-1";

    /**
     * Creator for Parcel
     */
    public static final Creator<P2PContactEntry> CREATOR = new Creator<P2PContactEntry>() {
        @Override
        public P2PContactEntry createFromParcel(final Parcel in) {
            return new P2PContactEntry(in);
        }

        @Override
        public P2PContactEntry[] newArray(final int size) {
            return new P2PContactEntry[size];
        }
    };

    /**
     * Constructor.
     */
    public P2PContactEntry() {
        super();
    }

    /**
     * Compares category, token id, token info, extended info, first name, id, last name and type,
     * treating two nulls as equal. Image URI, local lookup, recent index, token reference and the
     * edited flag are ignored, so entries differing only in those fields are equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final P2PContactEntry other = (P2PContactEntry) obj;
        if (mCategory != other.mCategory) {
            return false;
        }
        if (null == mContactTokenId) {
            if (null != other.mContactTokenId) {
                return false;
            }
        } else if (!mContactTokenId.equals(other.mContactTokenId)) {
            return false;
        }
        if (null == mContactTokenInfo) {
            if (null != other.mContactTokenInfo) {
                return false;
            }
        } else if (!mContactTokenInfo.equals(other.mContactTokenInfo)) {
            return false;
        }
        if (null == mExtendedContactTokenInfo) {
            if (null != other.mExtendedContactTokenInfo) {
                return false;
            }
        } else if (!mExtendedContactTokenInfo.equals(other.mExtendedContactTokenInfo)) {
            return false;
        }
        if (null == mFirstName) {
            if (null != other.mFirstName) {
                return false;
            }
        } else if (!mFirstName.equals(other.mFirstName)) {
            return false;
        }
        if (null == mId) {
            if (null != other.mId) {
                return false;
            }
        } else if (!mId.equals(other.mId)) {
            return false;
        }
        if (null == mLastName) {
            if (null != other.mLastName) {
                return false;
            }
        } else if (!mLastName.equals(other.mLastName)) {
            return false;
        }
        if (mType != other.mType) {
            return false;
        }
        return true;
    }

    /**
     * @return the category
     */
    public P2PContactCategoryEnum getCategory() {
        return mCategory;
    }

    /**
     * @return the tokenContactId
     */
    public String getContactTokenId() {
        return mContactTokenId;
    }

    /**
     * @return the tokenContactInfo
     */
    public String getContactTokenInfo() {
        return mContactTokenInfo;
    }

    /**
     * @return the extendedContactTokenInfo
     */
    public String getExtendedContactTokenInfo() {
        return mExtendedContactTokenInfo;
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * @return the firstName & lastName
     */
    public String getFullName() {
        // Empty or null parts are skipped. For example, "Ann" with a null last name gives "Ann",
        // and both empty gives "". An empty first name with "Lee" gives " Lee" with a leading
        // space, because the space is added whenever a last name exists.
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mFirstName)) {
            builder.append(mFirstName);
        }
        if (!TextUtils.isEmpty(mLastName)) {
            builder.append(' ').append(mLastName);
        }
        return builder.toString();
    }

    /**
     * @return the id
     */
    public String getId() {
        return mId;
    }

    /**
     * @return the imageUri
     */
    public String getImageUri() {
        return mImageUri;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * @return the localLookup
     */
    public String getLocalLookup() {
        return mLocalLookup;
    }

    /**
     * @return the tokenReference
     */
    public P2PToken getTokenReference() {
        return mTokenReference;
    }

    /**
     * @return the type
     */
    public P2PContactTokenTypeEnum getType() {
        return mType;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, so equal entries hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((null == mCategory) ? 0 : mCategory.hashCode());
        result = prime * result + ((null == mContactTokenId) ? 0 : mContactTokenId.hashCode());
        result = prime * result + ((null == mContactTokenInfo) ? 0 : mContactTokenInfo.hashCode());
        result = prime * result + ((null == mExtendedContactTokenInfo) ? 0 : mExtendedContactTokenInfo.hashCode());
        result = prime * result + ((null == mFirstName) ? 0 : mFirstName.hashCode());
        result = prime * result + ((null == mId) ? 0 : mId.hashCode());
        result = prime * result + ((null == mLastName) ? 0 : mLastName.hashCode());
        result = prime * result + ((null == mType) ? 0 : mType.hashCode());
        return result;
    }

    public boolean isEdited() {
        return mIsEdited;
    }

    /**
     * @param category the category to set
     */
    public void setCategory(final P2PContactCategoryEnum category) {
        mCategory = category;
    }

    /**
     * @param tokenContactId the tokenContactId to set
     */
    public void setContactTokenId(final String tokenContactId) {
        mContactTokenId = tokenContactId;
    }

    /**
     * @param tokenContactInfo the tokenContactInfo to set
     */
    public void setContactTokenInfo(final String tokenContactInfo) {
        mContactTokenInfo = tokenContactInfo;
    }

    public void setEdited(boolean isEdited) {
        mIsEdited = isEdited;
    }

    /**
     * @param extendedContactTokenInfo the extendedContactTokenInfo to set
     */
    public void setExtendedContactTokenInfo(final String extendedContactTokenInfo) {
        mExtendedContactTokenInfo = extendedContactTokenInfo;
    }

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(final String firstName) {
        mFirstName = firstName;
    }

    /**
     * @param id the id to set
     */
    public void setId(final String id) {
        mId = id;
    }

    /**
     * @param imageUri the imageUri to set
     */
    public void setImageUri(final String imageUri) {
        mImageUri = imageUri;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(final String lastName) {
        mLastName = lastName;
    }

    /**
     * @param localLookup the localLookup to set
     */
    public void setLocalLookup(String localLookup) {
        mLocalLookup = localLookup;
    }

    /**
     * @param recentIndex the recent index to set
     */
    public void setRecentIndex(int recentIndex) {
        mRecentIndex = recentIndex;
    }

    /**
     * @param tokenReference to set
     */
    public void setTokenReference(final P2PToken tokenReference) {
        mTokenReference = tokenReference;
    }

    /**
     * @param type the type to set
     */
    public void setType(final P2PContactTokenTypeEnum type) {
        mType = type;
    }

    @Override
    public String toString() {
        return new StringBuilder("P2PContactEntry [id=").append(mId).append(", firstName=")
                .append(mFirstName).append(", lastName=").append(mLastName)
                .append(", tokenContactId=").append(mContactTokenId)
                .append(", tokenContactInfo=").append(mContactTokenInfo)
                .append(", extendedContactTokenInfo=").append(mExtendedContactTokenInfo)
                .append(", category=").append(mCategory)
                .append(", type=").append(mType)
                .append(", localLookup=").append(mLocalLookup)
                .append(", imageUri=").append(mImageUri).append("]").toString();
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here must match the read order in the Parcel constructor field by field:
        // seven strings, category, type, image URI, two token ids, then two ints. Adding or moving
        // a field on one side only shifts every later read.
        dest.writeString(mId);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mContactTokenId);
        dest.writeString(mContactTokenInfo);
        dest.writeString(mExtendedContactTokenInfo);
        dest.writeString(mLocalLookup);
        // Enums are written by their value() string and read back with fromValue.
        if (null != mCategory) {
            dest.writeString(mCategory.value());
        } else {
            dest.writeString(NO_TOKEN);
        }
        if (null != mType) {
            dest.writeString(mType.value());
        } else {
            dest.writeString(NO_TOKEN);
        }
        dest.writeString(mImageUri);
        // Only the two ids are written, not the token itself, so the reader must look the token up
        // again.
        if (null != mTokenReference) {
            dest.writeString(mTokenReference.getContactId());
            dest.writeString(mTokenReference.getId());
        } else {
            dest.writeString(NO_TOKEN);
            dest.writeString(NO_TOKEN);
        }
        dest.writeInt(mRecentIndex);
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(mIsEdited ? 1 : 0);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see Comparable#compareTo(Object)
     */
    @Override
    public int compareTo(final P2PContactEntry another) {
        // Equal entries return 0 first. Unequal entries that match on every field compared below
        // also return 0, for example two entries differing only in id.
        if (this.equals(another)) {
            return 0;
        }
        // A null category counts as ordinal -1, so it sorts before every category. For example,
        // ordinal 2 against ordinal 0 gives 2, which places this entry after the other.
        int mark = (null == mCategory ? -1 : mCategory.ordinal())
                - (null == another.mCategory ? -1 : another.mCategory.ordinal());
        if (0 == mark) {
            // Lower recent indexes sort first. Entries never given an index keep
            // Integer.MAX_VALUE, so they come after indexed ones within the same category.
            mark = mRecentIndex - another.mRecentIndex;
            if (0 == mark) {
                mark = compareText(mFirstName, another.mFirstName);
                if (0 == mark) {
                    mark = compareText(mLastName, another.mLastName);
                    if (0 == mark) {
                        // finally compare the contact token info
                        mark = compareText(mContactTokenInfo, another.mContactTokenInfo);
                    }
                }
            }
        }
        return mark;
    }

    /**
     * Null sorts before any string, and two nulls compare equal. Non-null strings use
     * case-sensitive String.compareTo.
     */
    private static int compareText(final String first, final String second) {
        if (null == first) {
            return null == second ? 0 : -1;
        }
        return null == second ? 1 : first.compareTo(second);
    }

    /**
     * Starts at Integer.MAX_VALUE so that entries without a recent position sort last in
     * compareTo.
     */
    private int mRecentIndex = Integer.MAX_VALUE;

    private String mId;

    private String mFirstName;

    private String mLastName;

    private String mContactTokenId;

    private String mContactTokenInfo;

    private String mExtendedContactTokenInfo;

    private P2PContactCategoryEnum mCategory;

    private P2PContactTokenTypeEnum mType;

    private String mLocalLookup;

    private String mImageUri;

    /**
     * A live token object, not parcelled directly; only its contact id and token id cross a
     * Parcel.
     */
    private P2PToken mTokenReference = null;

    private boolean mIsEdited = false;

    /**
     * Constructor.
     * @param in
     */
    public P2PContactEntry(final Parcel in) {
        super();

        // Reads in exactly the order writeToParcel wrote.
        mId = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mContactTokenId = in.readString();
        mContactTokenInfo = in.readString();
        mExtendedContactTokenInfo = in.readString();
        mLocalLookup = in.readString();
        String temp = in.readString();
        // The "-1" marker restores null; any other text is mapped through fromValue.
        if (!NO_TOKEN.equals(temp)) {
            mCategory = P2PContactCategoryEnum.fromValue(temp);
        } else {
            mCategory = null;
        }
        temp = in.readString();
        if (!NO_TOKEN.equals(temp)) {
            mType = P2PContactTokenTypeEnum.fromValue(temp);
        } else {
            mType = null;
        }
        mImageUri = in.readString();
        final String id = in.readString();
        final String tokenId = in.readString();
        // The token reference is looked up again by the stored contact and token ids.
        if (!NO_TOKEN.equals(id)) {
            mTokenReference = FcmUtils.getContactToken(id, tokenId);
        } else {
            mTokenReference = null;
        }
        mRecentIndex = in.readInt();
        mIsEdited = (1 == in.readInt());
    }
}
