// Stand-in for the merchant-search client library (here under com.merchant.search.client.core; a
// vendor library no public registry serves) whose service posts these results on the app bus.
// Base of the search results; kind tells them apart (1 merchants, 2 empty, 5 network failure,
// 6 error response, 7 service failure).
package com.merchant.search.client.core.events;

public abstract class ResultEvent {
    public final int kind;

    protected ResultEvent(int kind) {
        this.kind = kind;
    }
}
