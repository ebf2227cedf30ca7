package com.priverio.rest.network;

/** A receipts server: its host name (for certificate pinning) and the base URL of its API. */
public interface SBEnvironment {
    String getHostName();

    String getBaseUrl();
}
