package com.priverio.core.persistence;

import java.io.File;

/**
 * The directories the module keeps its files in.
 */
public interface StorageDirectories {
    /** Long-lived files (receipt images waiting for upload, caches). */
    File getStorageDirectory();

    /** Short-lived files (decrypted copies, downloads); may be wiped by the system. */
    File getTemporaryDirectory();
}
