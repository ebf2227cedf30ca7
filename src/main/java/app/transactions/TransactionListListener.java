/*
 * Handles a transactions request for a BalanceFetchListener, producing a list of TransactionData
 * objects instead of a DataMap. onResponse passes the raw String through
 * BankingUtils.parseTransactionsXml and then parseTransactions. A non-empty list goes to
 * updateTransactionsList and every other outcome goes to onError with an ErrorCode.
 * onErrorResponse maps Volley failures by HTTP status using the same table as the DataMap
 * listener.
 */
package app.transactions;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.listeners2.QuickBalanceFragment.BalanceFetchListener;
import service.callbacks.ProgressListener;
import service.callbacks.RequestManager.ErrorCode;

import app.sso.BankingUtils;
import app.quickbalance.model.TransactionData;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TransactionListListener implements Response.Listener, Response.ErrorListener {

    public Context context;
    /**
     * Declared as ProgressListener, but the object passed in must also be a BalanceFetchListener.
     * Each callback casts it, and a ClassCastException would follow otherwise.
     */
    public ProgressListener listener;
    /**
     * Holds the list from the most recent response that reached parseTransactions; may be null.
     */
    public ArrayList<TransactionData> transactions = null;

    public TransactionListListener(Context context, ProgressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        // parsing the transactions xml
        String tempStr = null;
        if (response != null) {
            try {
                tempStr = BankingUtils.parseTransactionsXml((String) response);
                transactions = parseTransactions(tempStr);
                // Both a null list (no transactions element) and an empty one (transactions with
                // no transaction children) are reported as NO_TRANSACTIONS.
                if (transactions != null && transactions.size() > 0) {
                    ((BalanceFetchListener) listener).updateTransactionsList(transactions);
                } else {
                    ((BalanceFetchListener) listener).onError(ErrorCode.NO_TRANSACTIONS);
                }
            } catch (Exception e) {
                ((BalanceFetchListener) listener).onError(ErrorCode.NO_TRANSACTIONS);
            }
        } else {
            ((BalanceFetchListener) listener).onError(ErrorCode.GENERIC_ERROR);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String errorString = "onErrorResponse..volleyError:"+volleyError;
        if (context != null && listener != null && volleyError != null) {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // A missing NetworkResponse, as with a Volley timeout, is reported as TIMEOUT_ERROR.
            if (networkResponse == null) {
                ((BalanceFetchListener) listener).onError(ErrorCode.TIMEOUT_ERROR);
                return;
            }
            // A 0 or 500 status is treated as DELAYED_RESPONSE, 400 as SERVER_DOWN, and 401 or 403
            // as FORBIDDEN_ACCESS. For example, a 404 lands in default as GENERIC_ERROR.
            switch(networkResponse.statusCode) {
                case 0:
                    ((BalanceFetchListener) listener).onError(ErrorCode.DELAYED_RESPONSE);
                    break;
                case 500:
                    ((BalanceFetchListener) listener).onError(ErrorCode.DELAYED_RESPONSE);
                    break;
                case 400:           // BAD REQUEST
                    ((BalanceFetchListener) listener).onError(ErrorCode.SERVER_DOWN);
                    break;
                case 401:           // UNAUTHORIZED
                    ((BalanceFetchListener) listener).onError(ErrorCode.FORBIDDEN_ACCESS);
                    break;
                case 403:           // FORBIDDEN
                    ((BalanceFetchListener) listener).onError(ErrorCode.FORBIDDEN_ACCESS);
                    break;
                default:
                    ((BalanceFetchListener) listener).onError(ErrorCode.GENERIC_ERROR);
            }
        } else {
            ((BalanceFetchListener) listener).onError(ErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Walks pull-parser events: the transactions start tag creates the list, each transaction
     * start tag creates a fresh TransactionData, text under a known field tag is stored on it, and
     * the transaction end tag appends it. Any exception is printed and swallowed, so the method
     * returns whatever was collected, or null if the transactions element never opened.
     */
    public final ArrayList<TransactionData> parseTransactions(String xmlTransactions){

        ArrayList<TransactionData> transactionsList = null;

        try {
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(new StringReader(xmlTransactions));

            int eventType = parser.getEventType();
            TransactionData transactionData = null;
            String tag = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    // tag keeps the open element's name until the next end tag, so whitespace
                    // between elements is not stored as a field value.
                    tag = parser.getName();
                    if (parser.getName().equalsIgnoreCase("transactions")) {
                        transactionsList = new ArrayList<TransactionData>();
                    } else if (parser.getName().equalsIgnoreCase("transaction")) {
                        transactionData = new TransactionData();
                    }
                }

                else if(eventType == XmlPullParser.END_TAG) {
                    tag = null;
                    // The transactionData check skips end tags seen before any transaction has
                    // started. A transaction without an enclosing transactions element meets a
                    // null list, and the exception ends parsing.
                    if(transactionData != null && parser.getName().equalsIgnoreCase("transaction")) {
                        String transDataStr = transactionData.toString();
                        // The object itself is stored, which is why the next transaction start tag
                        // must create a new one rather than reuse it.
                        transactionsList.add(transactionData);
                    }
                }

                else if(eventType == XmlPullParser.TEXT) {
                    String text = parser.getText();
                    // A field tag seen before any transaction start tag finds transactionData
                    // null, and that exception ends the loop.
                    if ("id".equalsIgnoreCase(tag)) {
                        transactionData.id = text;
                    } else if ("number".equalsIgnoreCase(tag)) {
                        transactionData.number = text;
                    } else if ("description".equalsIgnoreCase(tag)) {
                        transactionData.description = text;
                    } else if ("transactionDate".equalsIgnoreCase(tag)) {
                        transactionData.transactionDate = text;
                    } else if ("effectiveDate".equalsIgnoreCase(tag)) {
                        transactionData.effectiveDate = text;
                    } else if ("amount".equalsIgnoreCase(tag)) {
                        transactionData.amount = text;
                    } else if ("type".equalsIgnoreCase(tag)) {
                        transactionData.type = text;
                    } else if ("pending".equalsIgnoreCase(tag)) {
                        transactionData.pending = text;
                    } else if ("credit".equalsIgnoreCase(tag)) {
                        transactionData.credit = text;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            String msg = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
        }

        return transactionsList;
    }

}
