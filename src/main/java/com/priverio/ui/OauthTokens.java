/*
 * Carries an OAuth access token, refresh token and token id, assigned only in the constructor and
 * read through getters. equals and hashCode treat instances holding the same three strings as the
 * same value, and isValid reports whether all three have content.
 */
package com.priverio.ui;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Holds the OAuth access token, refresh token and token id.
 */
public class OauthTokens implements Serializable {

    private String mAccessToken;
    private String mRefreshToken;
    private String mTokenId;

    public OauthTokens(String accessToken, String refreshToken, String tokenId) {
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;
        mTokenId = tokenId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // OauthTokens.
        if (o == null || getClass() != o.getClass()) return false;

        OauthTokens that = (OauthTokens) o;

        EqualsBuilder builder = new EqualsBuilder();
        builder.append(getAccessToken(), that.getAccessToken());
        builder.append(getRefreshToken(), that.getRefreshToken());
        builder.append(getTokenId(), that.getTokenId());
        return builder.isEquals();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getTokenId() {
        return mTokenId;
    }

    @Override
    public int hashCode() {
        // Nulls count as 0. Example: tokens a, b, c hash to 97, then 31*97+98=3105, then
        // 31*3105+99=96354.
        int result = mAccessToken != null ? mAccessToken.hashCode() : 0;
        result = 31 * result + (mRefreshToken != null ? mRefreshToken.hashCode() : 0);
        result = 31 * result + (mTokenId != null ? mTokenId.hashCode() : 0);
        return result;
    }

    /**
     * Returns true only when all three tokens pass the StringUtils.isBlank check. The first one that fails ends
     * the check with false.
     */
    public boolean isValid() {
        // isBlank is true for null, empty and whitespace-only strings, so a token made only of
        // spaces fails here.
        if (StringUtils.isBlank(mAccessToken)) {
            return false;
        }
        if (StringUtils.isBlank(mRefreshToken)) {
            return false;
        }
        if (StringUtils.isBlank(mTokenId)) {
            return false;
        }

        return true;
    }
}
