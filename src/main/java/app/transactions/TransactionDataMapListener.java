/*
 * Handles a transactions request for a Cancellable listener, turning the XML body into a wearable
 * DataMap or an ErrorCode. onResponse passes the raw String through
 * BankingUtils.parseTransactionsXml, then parseTransactions walks the result with a pull parser.
 * It builds one child DataMap per transaction element and wraps the list together with a
 * timestamp, and success goes to onSuccess. onErrorResponse maps Volley failures to ErrorCode
 * values by HTTP status. The last parsed map is kept in the public dataMap field.
 */
package app.transactions;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import service.callbacks.Cancellable;
import service.callbacks.RequestManager.ErrorCode;
import com.google.android.gms.wearable.DataMap;

import app.sso.BankingUtils;
import app.quickbalance.model.TransactionData;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses a transactions XML response into a wearable DataMap for a Cancellable listener.
 */
public class TransactionDataMapListener implements Response.Listener, Response.ErrorListener {

    public Context context;
    public Cancellable listener;
    /**
     * Replaced on every response that reaches parseTransactions; null until then.
     */
    public DataMap dataMap = null;

    public TransactionDataMapListener(Context context, Cancellable listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        // parsing the transactions xml and create data map
        String tempStr = null;
        if (response != null) {
            try {
                tempStr = BankingUtils.parseTransactionsXml((String) response);
                dataMap = parseTransactions(tempStr);
                if (dataMap != null && dataMap.size() > 0) {
                    listener.onSuccess(dataMap);
                } else {
                    listener.onError(ErrorCode.NO_TRANSACTIONS);
                }
            } catch (Exception e) {
                listener.onError(ErrorCode.NO_TRANSACTIONS);
            }
        } else {
            // A null body is treated as a generic failure, distinct from an empty transaction
            // list.
            listener.onError(ErrorCode.GENERIC_ERROR);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String errorString = "onErrorResponse..volleyError:"+volleyError;
        if (context != null && listener != null && volleyError != null) {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // The error carries no HTTP status here, as with a Volley timeout, and is reported as
            // TIMEOUT_ERROR.
            if (networkResponse == null) {
                listener.onError(ErrorCode.TIMEOUT_ERROR);
                return;
            }
            // For example, a 404 falls through to default and reports GENERIC_ERROR, while a 500
            // is treated as a delayed response rather than a server fault.
            switch(networkResponse.statusCode) {
                case 0:
                    listener.onError(ErrorCode.DELAYED_RESPONSE);
                    break;
                case 500:
                    listener.onError(ErrorCode.DELAYED_RESPONSE);
                    break;
                case 400:           // BAD REQUEST
                    listener.onError(ErrorCode.SERVER_DOWN);
                    break;
                case 401:           // UNAUTHORIZED
                    listener.onError(ErrorCode.FORBIDDEN_ACCESS);
                    break;
                case 403:           // FORBIDDEN
                    listener.onError(ErrorCode.FORBIDDEN_ACCESS);
                    break;
                default:
                    listener.onError(ErrorCode.GENERIC_ERROR);
            }
        } else {
            listener.onError(ErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Builds the DataMap from namespace-aware pull events. A transactions start tag creates the
     * list, a transaction start tag starts a fresh TransactionData, text under a known field tag
     * fills that field, and the transaction end tag copies the record into its own DataMap and
     * appends it. Any exception stops the loop and is swallowed, so transactions parsed before the
     * failure are kept.
     */
    public final DataMap parseTransactions(String xmlTransactions){

        ArrayList<DataMap> transactionsDataMapList = null;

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
                    // tag keeps the last start tag's name until the next end tag, so whitespace
                    // after a closing tag is not offered as text for that tag; the tag only
                    // matches when it names a field.
                    tag = parser.getName();
                    if (parser.getName().equalsIgnoreCase("transactions")) {
                        transactionsDataMapList = new ArrayList<DataMap>();
                    } else if (parser.getName().equalsIgnoreCase("transaction")) {
                        // A new object per transaction keeps earlier records, already copied into
                        // their DataMaps, from being overwritten.
                        transactionData = new TransactionData();
                    }
                }

                else if(eventType == XmlPullParser.END_TAG) {
                    tag = null;
                    if(transactionData != null && parser.getName().equalsIgnoreCase("transaction")) {
                        String transDataStr = transactionData.toString();
                        DataMap transactionDataMap = new DataMap();
                        // The child map is created just above and handed to toDataMap, so each
                        // transaction gets a separate instance.
                        transactionData.toDataMap(transactionDataMap);
                        transactionsDataMapList.add(transactionDataMap);
                    }
                }

                else if(eventType == XmlPullParser.TEXT) {
                    String text = parser.getText();
                    // Field tags are matched case-insensitively. A field element that appears
                    // before any transaction start tag leaves transactionData null, and the
                    // resulting exception ends parsing.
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

        // A new map is returned even when parsing failed, and it always carries the timeStamp
        // entry.
        DataMap dataMap = new DataMap();
        // The list is null when no transactions element was seen, for example on an empty or
        // malformed body.
        dataMap.putDataMapArrayList("TransactionMap", transactionsDataMapList);
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        Timestamp responseTimestamp = new Timestamp(now.getTime());
        // Timestamp.toString gives the JDBC escape format yyyy-mm-dd hh:mm:ss.fffffffff, taken in
        // the default time zone at parse time.
        String timeStamp = responseTimestamp.toString();
        dataMap.putString("timeStamp", timeStamp);

        return dataMap;
    }

}
