/*
 * Holds one contact parsed from XML by the Simple XML framework, with its phone, email and account
 * tokens kept in separate lists. After parsing, the @Commit hook indexes every token by id and,
 * from the active ones, picks a default token and a fallback best token; the add methods feed each
 * new token through the same indexing step. Lookups by token id or by contact info read that
 * shared index, and getBestToken prefers the default token over the fallback. The full name is
 * derived from the first and last names when none was parsed.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Namespace(reference = "http://www.banking-api.example/p2p/cdm/v1")
@Root(name = "P2PContact", strict = false)
public class P2PContactDataContainer extends P2PCommonObj {

    /**
     * Constructor.
     */
    public P2PContactDataContainer() {
        super();
    }

    /**
     * Runs after the XML fields are filled, so all three token lists are present. It rebuilds the
     * id index in a fixed order: account, then phone, then email tokens. Because later tokens can
     * replace the fallback token, this order decides which token wins when ranks tie.
     */
    @Commit
    private void build() {
        mTokenIdToTokenMap.clear();

        for (P2PAccountToken token : mAccountTokens) {
            mapToken(token);
        }
        for (P2PPhoneToken token : mPhoneTokens) {
            mapToken(token);
        }
        for (P2PEmailToken token : mEmailTokens) {
            mapToken(token);
        }
    }

    /**
     * Indexes one token by id, with a later token of the same id replacing the earlier one. Only
     * ACTIVE tokens can become the default or fallback. A token flagged as default takes the
     * default slot and clears the fallback, and from then on hasDefaultToken() stops any further
     * fallback choice.
     */
    private void mapToken(P2PToken token) {
        mTokenIdToTokenMap.put(token.getId(), token);

        if (P2PTokenStatusEnum.ACTIVE == token.getStatus()) {
            if (token.isDefault()) {
                mDefaultToken = token;
                mBestToken = null;
            }

            // Account tokens never become the fallback. The first eligible token is taken, and
            // only a better one replaces it: a phone beats a non-phone, and a mobile phone beats a
            // non-mobile phone. For example, the sequence email, home phone, mobile phone ends
            // with the mobile phone. A second email or a second mobile keeps the first one.
            if (!hasDefaultToken() && (P2PContactTokenTypeEnum.ACCOUNT_TOKEN != token.getTokenType())) {
                if (null == mBestToken) {
                    mBestToken = token;
                } else {
                    if (P2PContactTokenTypeEnum.PHONE_TOKEN == mBestToken.getTokenType()) {
                        if ((P2PPhoneTypeEnum.MOBILE != ((P2PPhoneToken) mBestToken).getType())
                                && (P2PContactTokenTypeEnum.PHONE_TOKEN == token.getTokenType())
                                && (P2PPhoneTypeEnum.MOBILE == ((P2PPhoneToken) token).getType())) {
                            mBestToken = token;
                        }
                    } else if (P2PContactTokenTypeEnum.PHONE_TOKEN == token.getTokenType()) {
                        mBestToken = token;
                    }
                }
            }
        }
    }

    /**
     * The list setters are absent; tokens arrive either through XML parsing or through the add
     * methods, which also update the index.
     */
    @ElementList(inline = true, name = "P2PAccountToken", required = false)
    private List<P2PAccountToken> mAccountTokens = new ArrayList<P2PAccountToken>();

    @ElementList(inline = true, name = "P2PEmailToken", required = false)
    private List<P2PEmailToken> mEmailTokens = new ArrayList<P2PEmailToken>();

    @Element(name = "fullName", required = false)
    private String mFullName;

    @Element(name = "lastPaidAmount", required = false)
    private P2PMoney mLastPaidAmount;

    @Element(name = "lastPaidDate", required = false)
    private Date mLastPaidDate;

    @ElementList(inline = true, name = "P2PPhoneToken", required = false)
    private List<P2PPhoneToken> mPhoneTokens = new ArrayList<P2PPhoneToken>();

    @Element(name = "status", required = false)
    private P2PContactStatusEnum mStatus;

    @Element(name = "address", required = false)
    private P2PAddress mAddress;

    @Element(name = "firstName", required = false)
    private String mFirstName;

    @Element(name = "lastName", required = false)
    private String mLastName;

    @Element(name = "nickname", required = false)
    private String mNickname;

    /**
     * Set when mapToken meets an active token flagged default, or by setDefaultToken; it has
     * priority in getBestToken.
     */
    private P2PToken mDefaultToken;

    /**
     * Fallback choice among active phone and email tokens, used only while no default token
     * exists.
     */
    private P2PToken mBestToken;

    /**
     * A null argument is ignored. A non-null token is appended and indexed right away, so it can
     * become the default or fallback token without calling build again.
     */
    public void addAccountToken(P2PAccountToken accountToken) {
        if (null != accountToken) {
            mAccountTokens.add(accountToken);
            mapToken(accountToken);
        }
    }

    public void addEmailToken(P2PEmailToken emailToken) {
        if (null != emailToken) {
            mEmailTokens.add(emailToken);
            mapToken(emailToken);
        }
    }

    public void addPhoneToken(P2PPhoneToken phoneToken) {
        if (null != phoneToken) {
            mPhoneTokens.add(phoneToken);
            mapToken(phoneToken);
        }
    }

    public List<P2PAccountToken> getAccountTokens() {
        return mAccountTokens;
    }

    public P2PAddress getAddress() {
        return mAddress;
    }

    /**
     * Returns the default token when one is set, otherwise the fallback, which may be null.
     */
    public P2PToken getBestToken() {
        return (null == mDefaultToken) ? mBestToken : mDefaultToken;
    }

    /**
     * A null id returns null without consulting the index.
     */
    public P2PToken getContactToken(String tokenId) {
        return (null == tokenId) ? null : mTokenIdToTokenMap.get(tokenId);
    }

    /**
     * Tries the best token first, then scans the indexed tokens and returns the first match. The
     * scan follows HashMap iteration order, so when several tokens share the same info, which one
     * is returned is not fixed. TextUtils.equals treats two nulls as equal, so a null contactInfo
     * matches a token whose info is null.
     */
    public P2PToken getContactTokenFromContactInfo(String contactInfo) {
        P2PToken token;
        if ((null != (token = getBestToken())) && TextUtils.equals(token.getContactInfo(), contactInfo)) {
            token = getBestToken();
        } else {
            token = null;
            final Iterator<P2PToken> iterator = mTokenIdToTokenMap.values().iterator();
            while ((null == token) && iterator.hasNext()) {
                final P2PToken iteratorToken = iterator.next();
                if (TextUtils.equals(iteratorToken.getContactInfo(), contactInfo)) {
                    token = iteratorToken;
                }
            }
        }
        return token;
    }

    public List<P2PEmailToken> getEmailTokens() {
        return mEmailTokens;
    }

    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Builds and caches "first last" when no full name was parsed, or the last name alone when
     * there is no first name; a null last name after a first name is appended as the text "null".
     */
    public String getFullName() {
        if (TextUtils.isEmpty(mFullName)) {
            mFullName = TextUtils.isEmpty(mFirstName) ? mLastName
                    : new StringBuilder(mFirstName).append(' ').append(mLastName).toString();
        }
        return mFullName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getNickname() {
        return mNickname;
    }

    /**
     * Chooses the list by the enum's declaration position: ordinal 0 counts phone tokens, 1 email
     * tokens and 2 account tokens. Any later constant returns the sum of all three. The type must
     * not be null, because ordinal() is called on it.
     */
    public int getP2PTokenCount(final P2PContactTokenTypeEnum type) {
        final int tokenCount;
        switch (type.ordinal()) {
            case 0: {
                tokenCount = mPhoneTokens.size();
                break;
            }
            case 1: {
                tokenCount = mEmailTokens.size();
                break;
            }
            case 2: {
                tokenCount = mAccountTokens.size();
                break;
            }
            default: {
                tokenCount = mAccountTokens.size() + mEmailTokens.size() + mPhoneTokens.size();
                break;
            }
        }
        return tokenCount;
    }

    public List<P2PPhoneToken> getPhoneTokens() {
        return mPhoneTokens;
    }

    public P2PContactStatusEnum getStatus() {
        return mStatus;
    }

    public boolean hasDefaultToken() {
        return null != mDefaultToken;
    }

    /**
     * A contact counts as valid only once a status was parsed or set.
     */
    @Override
    public boolean hasValidData() {
        return null != mStatus;
    }

    public void setAddress(final P2PAddress address) {
        mAddress = address;
    }

    /**
     * Only ids found in the token index take effect; an unknown or null id leaves the current
     * default untouched. The previous default's flag is cleared before it is replaced.
     */
    public void setDefaultToken(final String tokenId) {
        final P2PToken token = getContactToken(tokenId);
        if (null != token) {
            if (null != mDefaultToken) {
                mDefaultToken.setDefault(false);
            }
            mDefaultToken = token;
        }
    }

    public void setFirstName(final String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(final String lastName) {
        mLastName = lastName;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public void setStatus(final P2PContactStatusEnum status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        return new StringBuilder("P2PContactDataContainer [").append(super.toString())
                .append(", firstName=").append(mFirstName).append(", lastName=").append(mLastName)
                .append(", fullName=").append(mFullName).append(", nickname=")
                .append(mNickname).append(", status=").append(mStatus).append(", address=").append(mAddress)
                .append(", accountTokens=").append(mAccountTokens).append(", emailTokens=")
                .append(mEmailTokens).append(", phoneTokens=").append(mPhoneTokens)
                .append(", lastPaidDate=").append(mLastPaidDate).append(", lastPaidAmount=")
                .append(mLastPaidAmount).append(", defaultToken=").append(mDefaultToken)
                .append(", bestToken=").append(mBestToken).append("]").toString();
    }

    /**
     * Token id to token index shared by build, mapToken and the lookup methods. It is not
     * XML-mapped.
     */
    private Map<String, P2PToken> mTokenIdToTokenMap = new HashMap<>();
}
