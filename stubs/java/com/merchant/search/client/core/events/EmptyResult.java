// Stand-in for the merchant-search client library (here under com.merchant.search.client.core; a
// vendor library no public registry serves) whose service posts these results on the app bus.
// No result yet.
package com.merchant.search.client.core.events;

public class EmptyResult extends ResultEvent {
    public EmptyResult() {
        super(2);
    }
}
