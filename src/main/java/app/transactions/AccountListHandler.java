/*
 * Turns a Volley account-list response into a list of AccountItem objects for a ResponseHandler,
 * or maps a failed request to an ErrorCode. onResponse first passes the raw String through
 * BankingUtils.parseAccountsXml. parseAccounts then walks the resulting XML with a pull parser,
 * and onResponse reports the list through onSuccess or reports NO_ACCOUNTS through onError.
 * onErrorResponse sorts failures by whether a network response exists and by its HTTP status. The
 * includeAll flag, fixed at construction, decides whether accounts with quick balance off are
 * kept.
 */
package app.transactions;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.sso.BankingUtils;
import service.callbacks.RequestManager.ErrorCode;
import service.callbacks.ResponseHandler;
import core.common.ui.widget.util.BitmapUtil;
import app.quickbalance.model.AccountItem;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AccountListHandler implements Response.Listener, Response.ErrorListener {
    /**
     * When true, every parsed account is returned; when false, only accounts whose
     * quickBalanceEnabled text was anything but "false" are kept.
     */
    public final boolean includeAll;
    public Context context;
    public ResponseHandler listener;

    public AccountListHandler(Context context, ResponseHandler responseHandler, boolean includeAll) {
        this.context = context;
        this.listener = responseHandler;
        this.includeAll = includeAll;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ErrorCode errorCode;
        ErrorCode genericErrorCode = ErrorCode.GENERIC_ERROR;
        String logMessage = "onErrorResponse..volleyError:" + volleyError;
        // With no listener there is nobody to report to, so the error is dropped silently; a
        // missing context or a missing error object yields GENERIC_ERROR.
        if (this.listener == null) {
            return;
        }
        if (this.context == null || volleyError == null) {
            this.listener.onError(genericErrorCode);
            return;
        }
        // A missing network response means no HTTP status arrived, and this is reported as
        // TIMEOUT_ERROR.
        if (volleyError.networkResponse == null) {
            this.listener.onError(ErrorCode.TIMEOUT_ERROR);
            return;
        }
        // Statuses 0 and 500 give DELAYED_RESPONSE, 400 gives SERVER_DOWN, and 401 or 403 give
        // FORBIDDEN_ACCESS. Any other status falls out of the switch to GENERIC_ERROR, for example
        // 404, or the status 6 the request classes build when di_tid does not match.
        switch (volleyError.networkResponse.statusCode) {
            case 0:
            case 500:
                this.listener.onError(ErrorCode.DELAYED_RESPONSE);
                return;
            case HttpURLConnection.HTTP_BAD_REQUEST /*400*/:
                this.listener.onError(ErrorCode.SERVER_DOWN);
                return;
            case HttpURLConnection.HTTP_UNAUTHORIZED /*401*/:
            case HttpURLConnection.HTTP_FORBIDDEN /*403*/:
                errorCode = ErrorCode.FORBIDDEN_ACCESS;
                this.listener.onError(errorCode);
                return;
            default:
        }
        this.listener.onError(genericErrorCode);
    }

    @Override
    public void onResponse(Object response) {
        if (response != null) {
            try {
                // The response is cast to String, so an object of another type throws and lands in
                // the catch as NO_ACCOUNTS; any exception thrown while parsing ends the same way.
                ArrayList<AccountItem> accounts = parseAccounts(BankingUtils.parseAccountsXml((String) response));
                if (!(this.context == null || this.listener == null)) {
                    // A null list and an empty list both become NO_ACCOUNTS. The list is null when
                    // there is no accounts element or no account inside it, and empty when
                    // includeAll filtered out every account.
                    if (accounts == null || accounts.size() <= 0) {
                        this.listener.onError(ErrorCode.NO_ACCOUNTS);
                    } else {
                        this.listener.onSuccess(accounts);
                    }
                }
            } catch (Exception e) {
                this.listener.onError(ErrorCode.NO_ACCOUNTS);
            }
        } else {
            this.listener.onError(ErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Returns null for a null or empty string. Parser exceptions are swallowed, so the caller gets
     * the list as far as it was built before the failure, or null if the accounts start tag had
     * not yet been seen.
     */
    public final ArrayList<AccountItem> parseAccounts(String accountsXml) {
        ArrayList<AccountItem> accounts = null;
        if (accountsXml != null && accountsXml.length() > 0) {
            accountsXml.length();
            try {
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                parserFactory.setNamespaceAware(true);
                XmlPullParser parser = parserFactory.newPullParser();
                parser.setInput(new StringReader(accountsXml));
                int eventType = parser.getEventType();
                accounts = null;
                AccountItem accountItem = null;
                String tagName = null;
                // Event codes are the XmlPullParser constants: 0 START_DOCUMENT, 1 END_DOCUMENT, 2
                // START_TAG, 3 END_TAG and 4 TEXT. The loop runs until the end of the document.
                for (; eventType != 1; eventType = parser.next()) {
                    if (eventType != 0) {
                        if (eventType == 2) {
                            // tagName keeps the last opened tag until that tag closes.
                            tagName = parser.getName();
                            // Tag names are compared case-insensitively, so <Accounts> and
                            // <ACCOUNT> also match. Each account start tag replaces accountItem
                            // with a fresh object.
                            if (parser.getName().equalsIgnoreCase("accounts")) {
                                accounts = new ArrayList<>();
                            } else if (parser.getName().equalsIgnoreCase("account")) {
                                accountItem = new AccountItem();
                            }
                        } else if (eventType == 3) {
                            // Clearing the tag name here stops whitespace between elements from
                            // being written into the field whose tag just closed.
                            tagName = null;
                            // An item is added only when its closing tag arrives, so an account
                            // cut off before </account> is never added. For example, with
                            // includeAll false, an account containing
                            // <quickBalanceEnabled>FALSE</quickBalanceEnabled> is dropped.
                            if (parser.getName().equalsIgnoreCase("account")) {
                                // Without includeAll only quick-balance accounts are kept
                                if (accounts != null && accountItem != null && (this.includeAll || accountItem.quickBalanceEnabled)) {
                                    accounts.add(accountItem);
                                }
                            } else if (parser.getName().equalsIgnoreCase("accounts") && accountItem == null) {
                                accounts = null;
                            }
                        } else if (eventType == 4 && accountItem != null) {
                            if ("id".equalsIgnoreCase(tagName)) {
                                accountItem.id = parser.getText();
                            } else if ("displayName".equalsIgnoreCase(tagName)) {
                                accountItem.displayName = parser.getText();
                            } else if ("accountNumber".equalsIgnoreCase(tagName)) {
                                accountItem.accountNumber = parser.getText();
                            } else if ("currentBalance".equalsIgnoreCase(tagName)) {
                                accountItem.currentBalance = BitmapUtil.formatValue(parser.getText());
                            } else if ("availableBalance".equalsIgnoreCase(tagName)) {
                                accountItem.availableBalance = BitmapUtil.formatValue(parser.getText());
                            } else if ("accountType".equalsIgnoreCase(tagName)) {
                                accountItem.accountType = parser.getText();
                            } else if ("category".equalsIgnoreCase(tagName)) {
                                accountItem.category = BitmapUtil.formatValue(parser.getText());
                            } else if ("nextPaymentAmount".equalsIgnoreCase(tagName)) {
                                accountItem.nextPaymentAmount = BitmapUtil.formatValue(BitmapUtil.formatValue(parser.getText()));
                            } else if ("nextPaymentDate".equalsIgnoreCase(tagName)) {
                                accountItem.nextPaymentDate = BitmapUtil.formatValue(parser.getText());
                            } else if ("lastStatementBalance".equalsIgnoreCase(tagName)) {
                                BitmapUtil.formatValue(BitmapUtil.formatValue(parser.getText()));
                            } else if ("hidden".equalsIgnoreCase(tagName)) {
                                parser.getText();
                            } else if ("quickBalanceEnabled".equalsIgnoreCase(tagName)) {
                                // Any text other than "false", compared case-insensitively, counts
                                // as enabled: "False" gives false, while "no" or "0" give true.
                                accountItem.quickBalanceEnabled = !"false".equalsIgnoreCase(parser.getText());
                            }
                        }
                    }
                }
                String logMessage = "Datamap List: " + accounts;
            } catch (Exception e) {
                e.getMessage();
            }
            return accounts;
        }
        return null;
    }
}
