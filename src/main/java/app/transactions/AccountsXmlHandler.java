/*
 * Parses an account-list response into a Wearable DataMap and hands it to an
 * AccountsDataMapHandler, or maps a failed Volley request to an ErrorCode. onResponse first runs
 * the raw String through BankingUtils.parseAccountsXml. parseAccounts then builds one DataMap per
 * quick-balance-enabled account and wraps the list together with a timestamp. The last parsed
 * result is kept in the dataMap field, and each response overwrites it.
 */
package app.transactions;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.wearable.DataMap;

import app.sso.BankingUtils;
import service.callbacks.AccountsDataMapHandler;
import service.callbacks.RequestManager.ErrorCode;
import core.common.ui.widget.util.BitmapUtil;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AccountsXmlHandler implements Response.Listener, Response.ErrorListener {
    /**
     * Holds the most recent parse result; it is null when the last response yielded no accounts or
     * failed to parse.
     */
    public DataMap dataMap;
    public Context context;
    public AccountsDataMapHandler listener;

    public AccountsXmlHandler(Context context, AccountsDataMapHandler listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ErrorCode errorCode = ErrorCode.GENERIC_ERROR;
        String logMessage = "onErrorResponse..volleyError:" + volleyError;
        if (this.context == null || this.listener == null) {
            this.listener.onError(errorCode);
            return;
        }
        // A null error skips the status checks and reaches the GENERIC_ERROR call at the end.
        if (volleyError != null) {
            if (volleyError.networkResponse == null) {
                this.listener.onError(ErrorCode.TIMEOUT_ERROR);
                return;
            }
            // Statuses 0 and 500 give DELAYED_RESPONSE, 400 gives SERVER_DOWN, and 401 and 403
            // give FORBIDDEN_ACCESS. Every other status, including 6 from a di_tid mismatch, gives
            // GENERIC_ERROR.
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
                    this.listener.onError(ErrorCode.FORBIDDEN_ACCESS);
                    return;
                default:
                    this.listener.onError(errorCode);
                    return;
            }
        }
        this.listener.onError(errorCode);
    }

    @Override
    public void onResponse(Object response) {
        if (response != null) {
            try {
                this.dataMap = parseAccounts(BankingUtils.parseAccountsXml((String) response));
                if (!(this.context == null || this.listener == null)) {
                    // size() counts the keys of the wrapper map, which holds balanceDataMap and
                    // timeStamp whenever parseAccounts returns non-null. An accounts element whose
                    // accounts were all filtered out therefore still reaches onSuccess with an
                    // empty list; only a null result gives NO_ACCOUNTS.
                    if (this.dataMap == null || this.dataMap.size() <= 0) {
                        this.listener.onError(ErrorCode.NO_ACCOUNTS);
                    } else {
                        this.listener.onSuccess(this.dataMap);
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
     * Returns null when the document has no accounts element, when that element closes before any
     * account opened, or when any exception is thrown, because result is assigned only after the
     * loop finishes.
     */
    public final DataMap parseAccounts(String accountsXml) {
        DataMap result = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(accountsXml));
            int eventType = parser.getEventType();
            String idList = "";
            String tagName = null;
            ArrayList<DataMap> accounts = null;
            DataMap account = null;
            boolean noAccounts = false;
            String lastId = null;
            // Event codes follow XmlPullParser: 0 start of document, 1 end of document, 2 start
            // tag, 3 end tag and 4 text.
            for (; eventType != 1; eventType = parser.next()) {
                if (eventType != 0) {
                    if (eventType == 2) {
                        // tagName keeps the last opened tag until a closing tag clears it, so text
                        // after a closing tag is not attributed to that tag.
                        tagName = parser.getName();
                        if (parser.getName().equalsIgnoreCase("accounts")) {
                            accounts = new ArrayList<>();
                        }
                        if (parser.getName().equalsIgnoreCase("account")) {
                            // A fresh DataMap is made for each account start tag, and the text
                            // events that follow write its fields.
                            account = new DataMap();
                        }
                    } else if (eventType == 3) {
                        tagName = null;
                        // Only accounts with quick balance enabled are collected
                        if (parser.getName().equalsIgnoreCase("account") && account.getBoolean("quickBalanceEnabled")) {
                            accounts.add(account);
                        }
                        // Reached only when no account start tag was seen; noAccounts then forces
                        // a null return even though the list was created.
                        if (parser.getName().equalsIgnoreCase("accounts") && account == null) {
                            accounts = null;
                            noAccounts = true;
                        }
                    } else if (eventType == 4) {
                        parser.getText();
                        if ("id".equalsIgnoreCase(tagName)) {
                            account.putString("id", parser.getText());
                            lastId = parser.getText();
                        }
                        if ("displayName".equalsIgnoreCase(tagName)) {
                            account.putString("displayName", parser.getText());
                        }
                        if ("accountNumber".equalsIgnoreCase(tagName)) {
                            account.putString("accountNumber", parser.getText());
                        }
                        // Balance, category and payment fields go through BitmapUtil.formatValue
                        // before they are stored; nextPaymentAmount and lastStatementBalance pass
                        // through it twice.
                        if ("currentBalance".equalsIgnoreCase(tagName)) {
                            account.putString("currentBalance", BitmapUtil.formatValue(parser.getText()));
                        }
                        if ("availableBalance".equalsIgnoreCase(tagName)) {
                            account.putString("availableBalance", BitmapUtil.formatValue(parser.getText()));
                        }
                        if ("category".equalsIgnoreCase(tagName)) {
                            account.putString("category", BitmapUtil.formatValue(parser.getText()));
                        }
                        if ("nextPaymentAmount".equalsIgnoreCase(tagName)) {
                            account.putString("nextPaymentAmount", BitmapUtil.formatValue(BitmapUtil.formatValue(parser.getText())));
                        }
                        if ("nextPaymentDate".equalsIgnoreCase(tagName)) {
                            account.putString("nextPaymentDate", BitmapUtil.formatValue(parser.getText()));
                        }
                        if ("lastStatementBalance".equalsIgnoreCase(tagName)) {
                            account.putString("lastStatementBalance", BitmapUtil.formatValue(BitmapUtil.formatValue(parser.getText())));
                        }
                        if ("hidden".equalsIgnoreCase(tagName)) {
                            account.putString("hidden", parser.getText());
                            if (tagName.equalsIgnoreCase("true")) {
                                idList.concat("(");
                                idList = idList.concat(lastId) + ");";
                            } else {
                                idList = idList.concat(lastId) + ";";
                            }
                        } else {
                            idList = idList + lastId + ";";
                        }
                        if ("quickBalanceEnabled".equalsIgnoreCase(tagName)) {
                            // Any text but "false" (case-insensitive) stores true, and this flag
                            // is what the account end tag checks.
                            account.putBoolean("quickBalanceEnabled", !"false".equalsIgnoreCase(parser.getText()));
                        }
                    }
                }
            }
            if (noAccounts || accounts == null) {
                return null;
            }
            // The wrapper holds the account list under balanceDataMap and a creation time under
            // timeStamp. The time comes from java.sql.Timestamp.toString, in the form yyyy-mm-dd
            // hh:mm:ss.fffffffff in the default time zone.
            result = new DataMap();
            result.putDataMapArrayList("balanceDataMap", accounts);
            Date time = Calendar.getInstance().getTime();
            result.putString("timeStamp", new Timestamp(time.getTime()).toString());
            String logMessage = "Datamap List: " + accounts;
            return result;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            e.getMessage();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            return result;
        }
    }
}
