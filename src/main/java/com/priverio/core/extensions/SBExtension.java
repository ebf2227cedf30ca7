package com.priverio.core.extensions;

/** An optional extension loaded from the host app's manifest meta-data. */
public interface SBExtension {
    /** True for the built-in fallback used when no extension is installed. */
    boolean isStub();
}
