package com.priverio.rest.model;

/** When the session's access and refresh tokens expire (ISO 8601 times). */
public class SessionTokenExpiry {
    /**
     * Null when not set; parse the ISO 8601 text before comparing times.
     */
    private String accessTokenExpiry;
    private String refreshTokenExpiry;

    public String getAccessTokenExpiry() {
        return accessTokenExpiry;
    }

    public String getRefreshTokenExpiry() {
        return refreshTokenExpiry;
    }
}
