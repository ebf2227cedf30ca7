package app.payee.service.config;

import com.android.volley.Request;
import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;

/**
 * Where and how a payee or merchant search request is sent. The defaults are used when a service
 * has no config of its own.
 */
public class ServiceConfig {
    /**
     * Both defaults are built once, when the class is first loaded. A later change of the URL
     * resources is not picked up.
     */
    public static final ServiceConfig DEFAULT_PAYEE = new ServiceConfig(
            CommonUtils.buildUrl(AppUtils.getStringResource(R.string.add_new_payee_url)), 1, Request.Priority.IMMEDIATE);
    public static final ServiceConfig DEFAULT_MERCHANT = new ServiceConfig(
            CommonUtils.buildUrl(AppUtils.getStringResource(R.string.merchant_search_url)), 1, Request.Priority.IMMEDIATE);

    public final String url;
    /**
     * Both defaults use account type 1 and immediate priority.
     */
    public final int accountType;
    public final Request.Priority priority;

    public ServiceConfig(String url, int accountType, Request.Priority priority) {
        this.url = url;
        this.accountType = accountType;
        this.priority = priority;
    }
}
