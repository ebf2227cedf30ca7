// Stand-in for the merchant-search client library (here under com.merchant.search.client.core; a
// vendor library no public registry serves) whose service posts these results on the app bus.
// Merchants were found for the search terms in payload.
package com.merchant.search.client.core.events;

public class MerchantResult extends ResultEvent {
    public final String payload;

    public MerchantResult(String payload) {
        super(1);
        this.payload = payload;
    }
}
