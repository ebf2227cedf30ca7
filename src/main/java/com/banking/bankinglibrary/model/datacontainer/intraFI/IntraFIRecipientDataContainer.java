package com.banking.bankinglibrary.model.datacontainer.intraFI;

import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An intra-FI transfer recipient (another member's account at the same institution).
 */
@Root(name = "IntraFIRecipient", strict = false)
public class IntraFIRecipientDataContainer extends IntraFIRecipientBaseDataContainer
        implements Comparable<IntraFIRecipientDataContainer> {

    @Element(name = "id", required = false)
    private String mId;

    @Element(name = "nickName", required = false)
    private String mNickName;

    /**
     * Read only by getDisplayAccountNumber and compareTo; no method returns the full id.
     */
    @Element(name = "accountId", required = false)
    private String mAccountId;

    @Element(name = "accountType", required = false)
    private String mAccountType;

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    public String getAccountType() {
        return mAccountType;
    }

    /**
     * The last four characters of the account id behind an asterisk, e.g. "12345678" becomes
     * "*5678"; null without an account id.
     */
    @Override
    public String getDisplayAccountNumber() {
        if (TextUtils.isEmpty(mAccountId)) {
            return null;
        }
        // Ids of four characters or fewer are shown whole, e.g. "123" becomes "*123".
        int length = mAccountId.length();
        return "*" + (4 < length ? mAccountId.substring(length - 4) : mAccountId);
    }

    /**
     * Orders by nickname, ignoring case; recipients without a nickname come after named ones and
     * are ordered by account id among themselves.
     */
    @Override
    public int compareTo(IntraFIRecipientDataContainer other) {
        if (mNickName == null) {
            if (other.mNickName != null) {
                return 1;
            }
            // When both nicknames are null, ordering falls back to the account id with nulls last,
            // e.g. "a1" sorts before a null account id.
            if (mAccountId == null) {
                return other.mAccountId == null ? 0 : 1;
            }
            return other.mAccountId == null ? -1 : mAccountId.toLowerCase().compareTo(other.mAccountId.toLowerCase());
        }
        // Named recipients compare by lower-cased nickname. If the other nickname is null, that
        // recipient sorts after this one.
        return other.mNickName == null ? -1 : mNickName.toLowerCase().compareTo(other.mNickName.toLowerCase());
    }
}
