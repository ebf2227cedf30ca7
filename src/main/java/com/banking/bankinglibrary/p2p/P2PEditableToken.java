package com.banking.bankinglibrary.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;

/**
 * One phone or e-mail token of a contact as shown in the edit-contact screen. Server tokens
 * (P2PToken) and locally stored contacts (P2PContactEntry) are both turned into this form, so the
 * rows can be edited in one way. It is parcelable so unsaved edits survive recreation.
 */
public class P2PEditableToken implements Parcelable {

    public static final Creator<P2PEditableToken> CREATOR = new Creator<P2PEditableToken>() {
        @Override
        public P2PEditableToken createFromParcel(final Parcel in) {
            return new P2PEditableToken(in);
        }

        @Override
        public P2PEditableToken[] newArray(final int size) {
            return new P2PEditableToken[size];
        }
    };

    /** The token id; a negative id marks a token that does not exist on the server yet. */
    public String tokenId;
    /** The phone number or e-mail address. */
    public String contactInfo;
    public P2PContactTokenTypeEnum tokenType;
    public boolean isDefault;
    /** New or edited by the user, so it is sent with the contact. */
    public boolean modified;
    /** Failed validation; its field is highlighted. */
    public boolean invalid;

    public P2PEditableToken(final String tokenId, final P2PContactTokenTypeEnum tokenType) {
        this.tokenId = tokenId;
        this.tokenType = tokenType;
        // A new row starts with empty text rather than null.
        this.contactInfo = "";
    }

    public P2PEditableToken(final P2PToken token) {
        this(token.getId(), token.getTokenType());
        this.contactInfo = token.getContactInfo();
        // Server tokens start unmodified; only user edits mark them to be sent.
        this.isDefault = token.isDefault();
    }

    public P2PEditableToken(final P2PContactEntry entry) {
        this(entry.getContactTokenId(), entry.getType());
        this.contactInfo = entry.getContactTokenInfo();
        // A local entry keeps its edited flag but is not marked default here.
        this.modified = entry.isEdited();
    }

    protected P2PEditableToken(final Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, text, type value, then the three
        // flags.
        tokenId = in.readString();
        contactInfo = in.readString();
        String type = in.readString();
        // A null type was written as a null string and is read back as null.
        tokenType = type != null ? P2PContactTokenTypeEnum.fromValue(type) : null;
        isDefault = in.readInt() == 1;
        modified = in.readInt() == 1;
        invalid = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(tokenId);
        dest.writeString(contactInfo);
        dest.writeString(tokenType != null ? tokenType.value() : null);
        // Booleans go as 1 or 0; any other int reads back as false.
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(modified ? 1 : 0);
        dest.writeInt(invalid ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
