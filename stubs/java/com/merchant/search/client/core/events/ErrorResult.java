// Stand-in for the merchant-search client library (here under com.merchant.search.client.core; a
// vendor library no public registry serves) whose service posts these results on the app bus.
// A failed search: the server answered with an error; code is the failure code, cause the underlying exception.
package com.merchant.search.client.core.events;

public class ErrorResult extends ResultEvent {
    public final int code;
    public final Exception cause;

    public ErrorResult(int code, Exception cause) {
        super(6);
        this.code = code;
        this.cause = cause;
    }
}
