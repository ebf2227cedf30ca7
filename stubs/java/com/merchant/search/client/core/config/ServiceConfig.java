// Stand-in for the merchant-search client library (here under com.merchant.search.client.core; a
// vendor library no public registry serves) whose service posts these results on the app bus.
// Where and how a search request is sent.
package com.merchant.search.client.core.config;

import com.android.volley.Request;

public class ServiceConfig {
    public final String url;
    public final int accountType;
    public final Request.Priority priority;

    public ServiceConfig(String url, int accountType, Request.Priority priority) {
        this.url = url;
        this.accountType = accountType;
        this.priority = priority;
    }
}
