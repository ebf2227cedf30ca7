package com.priverio.transactionmatcher;

/**
 * A transaction of the host app's account, as given to the matcher. Dates are strings of the form
 * yyyy-MM-dd'T'HH:mm:ssZ; the posted date is used when the date is null.
 */
public interface ExternalAccountTransaction {
    String getId();

    /**
     * Boxed, so an implementation may return null for the amount.
     */
    Double getAmount();

    String getCurrencyCode();

    String getDate();

    String getPostedDate();

    String getSummary();
}
