package com.priverio.core.persistence;

/** A receipt kept on the device: its local id and, once known, its server id. */
public interface BaseReceipt {
    long getId();

    /**
     * The server id, not yet known for a receipt that exists only locally.
     */
    String getReceiptId();
}
