// Stand-in for the merchant-search client library (here under com.merchant.search.client.core; a
// vendor library no public registry serves) whose service posts these results on the app bus.
// A failed search: the request failed in the network or its response could not be read; code is the failure code, cause the underlying exception.
package com.merchant.search.client.core.events;

public class NetworkFailure extends ResultEvent {
    public final int code;
    public final Exception cause;

    public NetworkFailure(int code, Exception cause) {
        super(5);
        this.code = code;
        this.cause = cause;
    }
}
