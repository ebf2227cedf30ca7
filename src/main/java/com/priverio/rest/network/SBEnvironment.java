package com.priverio.rest.network;

/** A receipts server: its host name (for certificate pinning) and the base URL of its API. */
public interface SBEnvironment {
    /**
     * A bare host name with no scheme or port. DefaultEnvironment.fromHostName matches it exactly.
     */
    String getHostName();

    String getBaseUrl();

    /**
     * The certificate pins (e.g. "sha256/...") accepted for {@link #getHostName()} when pinning is
     * enabled; none are configured by default.
     */
    default java.util.List<String> getCertificatePins() {
        return java.util.Collections.emptyList();
    }
}
