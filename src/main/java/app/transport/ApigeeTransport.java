/*
 * Answers RequestManager calls by turning each into an HTTP request line, getting a Response for
 * it from Parser.getInstance(), and passing the decoded body to a handler chosen by the method.
 * Every submit method except submitRequestTyped and the delegating submitRequestDefault runs the
 * same steps. It strips the apigee_base_url string from the URL, builds the line and reads the
 * body and headers. It then converts the headers to Volley Header objects, decodes the body with
 * the charset BankingUtils reads from those headers, and calls the handler's onResponse. All of it
 * runs synchronously on the caller's thread, and each method returns ResultCode.SUCCESS whatever
 * the response held.
 */
package app.transport;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Header;
import com.banking.bankinglibrary.R;
import com.di.httpsim.Parser;
import com.di.httpsim.Response;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.QuickBalanceHelper;
import com.network.client.request.HttpMethod;
import app.sso.BankingUtils;
import app.transactions.AccountListHandler;
import app.transactions.AccountsXmlHandler;
import app.transactions.TokenResponseListener;
import app.transactions.TransactionDataMapListener;
import app.transactions.TransactionListListener;
import service.callbacks.Cancellable;
import service.callbacks.ClientCredentials;
import service.callbacks.AccountsDataMapHandler;
import service.callbacks.ProgressListener;
import service.callbacks.RequestManager;
import service.callbacks.ResponseHandler;
import service.callbacks.ResponseListener;
import service.callbacks.Retryable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ApigeeTransport extends RequestManager {

    /**
     * Public and static, so any code can read or replace it; the constructor does not set it.
     */
    public static ApigeeTransport instance;

    /**
     * The constructor reads the static AppUtils.languageChanged flag. Only while it is false does
     * it call loadDemoResponses and pass the result to updateLanguageState, so a construction made
     * while the flag is true skips that step.
     */
    public ApigeeTransport(Context context) {
        super(context);
        if(!AppUtils.languageChanged){
            AppUtils.updateLanguageState(AppUtils.loadDemoResponses());
        }
    }

    /**
     * Issues a GET for serviceName and feeds the decoded body to an AccountsXmlHandler wrapping
     * the given AccountsDataMapHandler; that handler's onResponse has already run by the time
     * SUCCESS is returned.
     */
    @Override
    public ResultCode submitRequest(Context context, ClientCredentials requestType, String serverId, String serverIdReportRequest, String serviceName, String transportReportType, String asyncParamsName, String asyncParamsValue, AccountsDataMapHandler handler) {
        // String.replace removes every occurrence of the base URL string, not just a leading one.
        // For a serviceName made of that base followed by accounts/list, endpoint becomes
        // accounts/list, and the request line holds the GET method, a space, /accounts/list and
        // HTTP/1.1.
        String endpoint = serviceName.replace(AppUtils.getString(R.string.apigee_base_url), "");

        String requestLine = HttpMethod.GET + " /" + endpoint + " HTTP/1.1";

        // The request carries an empty header map and a null third argument, and the reply comes
        // from Parser's shared instance.
        Response response = Parser.getInstance().getResponse(requestLine, new HashMap<>(), null);
        String body = response.getBody();

        byte[] data = new byte[0];
        // Empty or null body leaves data empty, so the handler receives an empty string.
        if (!TextUtils.isEmpty(body)) {
            data = body.getBytes();
        }

        response.getStatusCode();

        // Each header map entry becomes one Volley Header, in the map's iteration order. A null
        // map gives a null list and an empty map gives the shared immutable empty list; any
        // non-null list is then wrapped read-only.
        Map<String, String> headers = response.getHeaders();
        List<Header> headerList = null;
        if (headers != null) {
            if (headers.isEmpty()) {
                headerList = Collections.emptyList();
            } else {
                headerList = new ArrayList<>(headers.size());
                for (Entry<String, String> header: headers.entrySet()) {
                    String key = header.getKey();
                    headerList.add(new Header(key, header.getValue()));
                }
            }
        }
        List<Header> responseHeaders = headerList != null ? Collections.unmodifiableList(headerList) : null;

        // A new AccountsXmlHandler is created on every call, so no handler object is carried from
        // one request to the next.
        AccountsXmlHandler XmlHandler= new AccountsXmlHandler(context, handler);
        String charset = null;
        try {
            // getResponseCharset picks the charset name from the raw header map. If Java does not
            // support that name, the String constructor throws before onResponse is reached, and
            // the catch decodes with the default charset instead.
            charset = BankingUtils.getResponseCharset(headers);
            String responseBody = new String(data, charset);
            XmlHandler.onResponse(responseBody);

        } catch (UnsupportedEncodingException e) {
            XmlHandler.onResponse(new String(data)); // Silently fallback to the platform default
        }
        return ResultCode.SUCCESS;
    }

    /**
     * Forwards every argument to submitRequestWithRetry with userAgentSuffix set to false, then
     * returns SUCCESS itself without looking at that method's result code.
     */
    @Override
    public ResultCode submitRequestDefault(Context context, ClientCredentials transportRequestType, String serverId, String serverIdReportRequest, String serviceName, String transportReportType, String asyncParamsName, String asyncParamsValue, ResponseHandler responseHandler) {
        submitRequestWithRetry(context, transportRequestType, serverId, serverIdReportRequest, serviceName, transportReportType, asyncParamsName, asyncParamsValue, responseHandler, false);
        return ResultCode.SUCCESS;
    }

    /**
     * Same GET flow as submitRequest, but the body goes to an AccountListHandler built with the
     * ResponseHandler and the userAgentSuffix flag, which is the only place that flag is used.
     */
    @Override
    public ResultCode submitRequestWithRetry(Context context, ClientCredentials transportRequestType, String serverId, String serverIdReportRequest, String serviceName, String transportReportType, String asyncParamsName, String asyncParamsValue, ResponseHandler responseHandler, boolean userAgentSuffix) {
        String endpoint = serviceName.replace(AppUtils.getString(R.string.apigee_base_url), "");
        String requestLine = HttpMethod.GET + " /" + endpoint + " HTTP/1.1";

        byte[] data = new byte[0];
        Response response = Parser.getInstance().getResponse(requestLine, new HashMap<>(), null);
        String body = response.getBody();
        if (!TextUtils.isEmpty(body)) {
            data = body.getBytes();
        }

        response.getStatusCode();

        Map<String, String> headers = response.getHeaders();
        List<Header> headerList = null;
        if (headers != null) {
            if (headers.isEmpty()) {
                headerList = Collections.emptyList();
            } else {
                headerList = new ArrayList<>(headers.size());
                Iterator<Entry<String, String>> itr = headers.entrySet().iterator();
                while (itr.hasNext()) {
                    Entry<String, String> header = itr.next();
                    String key = header.getKey();
                    headerList.add(new Header(key, header.getValue()));
                }
            }
        }
        List<Header> responseHeaders = headerList != null ? Collections.unmodifiableList(headerList) : null;

        AccountListHandler XmlHandler= new AccountListHandler(context, responseHandler, userAgentSuffix);
        String charset = null;
        try {
            charset = BankingUtils.getResponseCharset(headers);
            String responseBody = new String(data, charset);
            XmlHandler.onResponse(responseBody);

        } catch (UnsupportedEncodingException e) {
            XmlHandler.onResponse(new String(data)); // Silently fallback to the platform default
        }
        return ResultCode.SUCCESS;
    }

    /**
     * Unlike the GET methods, this one builds a POST line from requestUrl rather than
     * transportServiceName. It passes the decoded reply to a TokenResponseListener wrapping the
     * Retryable callback.
     */
    @Override
    public ResultCode submitRequestBeacon(Context context, ClientCredentials requestType, String serverId, String serverIdReportRequest, String transportServiceName, ReportType reportType, String requestUrl, String asyncParamsName, String asyncParamsValue, String timeoutMilliseconds, Retryable callback) {
        // If requestUrl does not contain the base string, it passes through unchanged and lands
        // whole after the slash in the request line.
        String endpoint = requestUrl.replace(AppUtils.getString(R.string.apigee_base_url), "");

        String requestLine = HttpMethod.POST + " /" + endpoint + " HTTP/1.1";

        byte[] data = new byte[0];
        Response response = Parser.getInstance().getResponse(requestLine, new HashMap<>(), null);
        String body = response.getBody();
        if (!TextUtils.isEmpty(body)) {
            data = body.getBytes();
        }

        response.getStatusCode();

        Map<String, String> headers = response.getHeaders();
        List<Header> headerList = null;
        if (headers != null) {
            if (headers.isEmpty()) {
                headerList = Collections.emptyList();
            } else {
                headerList = new ArrayList<>(headers.size());
                for (Entry<String, String> header: headers.entrySet()) {
                    String key = header.getKey();
                    headerList.add(new Header(key, header.getValue()));
                }
            }
        }
        List<Header> responseHeaders = headerList != null ? Collections.unmodifiableList(headerList) : null;

        TokenResponseListener XmlHandler= new TokenResponseListener(context, callback);
        String charset = null;
        try {
            charset = BankingUtils.getResponseCharset(headers);
            String responseBody = new String(data, charset);
            XmlHandler.onResponse(responseBody);

        } catch (UnsupportedEncodingException e) {
            XmlHandler.onResponse(new String(data)); // Silently fallback to the platform default
        }
        return ResultCode.SUCCESS;
    }

    /**
     * GET flow whose decoded body goes to a TransactionListListener built around the
     * ProgressListener.
     */
    @Override
    public ResultCode submitRequestCompat(Context context, ClientCredentials transportRequestType, String serverId, String serverIdReportRequest, String serviceName, String transportReportType, String asyncParamsName, String asyncParamsValue, ProgressListener progressListener) {
        String endpoint = serviceName.replace(AppUtils.getString(R.string.apigee_base_url), "");

        String requestLine = HttpMethod.GET + " /" + endpoint + " HTTP/1.1";

        byte[] data = new byte[0];
        Response response = Parser.getInstance().getResponse(requestLine, new HashMap<>(), null);
        String body = response.getBody();
        if (!TextUtils.isEmpty(body)) {
            data = body.getBytes();
        }

        response.getStatusCode();

        Map<String, String> headers = response.getHeaders();
        List<Header> headerList = null;
        if (headers != null) {
            if (headers.isEmpty()) {
                headerList = Collections.emptyList();
            } else {
                headerList = new ArrayList<>(headers.size());
                Iterator<Entry<String, String>> itr = headers.entrySet().iterator();
                while (itr.hasNext()) {
                    Entry<String, String> header = itr.next();
                    String key = header.getKey();
                    headerList.add(new Header(key, header.getValue()));
                }
            }
        }
        List<Header> responseHeader = headerList != null ? Collections.unmodifiableList(headerList) : null;

        TransactionListListener XmlHandler= new TransactionListListener(context, progressListener);
        String charset = null;
        try {
            charset = BankingUtils.getResponseCharset(headers);
            String responseBody = new String(data, charset);
            XmlHandler.onResponse(responseBody);
        } catch (UnsupportedEncodingException e) {
            XmlHandler.onResponse(new String(data)); // Silently fallback to the platform default
        }
        return ResultCode.SUCCESS;
    }

    /**
     * GET flow whose decoded body goes to a TransactionDataMapListener built around the
     * Cancellable.
     */
    @Override
    public ResultCode submitRequestGeneric(Context context, ClientCredentials transportRequestType, String serverId, String serverIdReportRequest, String serviceName, String transportReportType, String asyncParamsName, String asyncParamsValue, Cancellable cancellable) {
        String endpoint = serviceName.replace(AppUtils.getString(R.string.apigee_base_url), "");

        String requestLine = HttpMethod.GET + " /" + endpoint + " HTTP/1.1";

        byte[] data = new byte[0];
        Response response = Parser.getInstance().getResponse(requestLine, new HashMap<>(), null);
        String body = response.getBody();
        if (!TextUtils.isEmpty(body)) {
            data = body.getBytes();
        }

        response.getStatusCode();

        Map<String, String> headers = response.getHeaders();
        List<Header> headerList = null;
        if (headers != null) {
            if (headers.isEmpty()) {
                headerList = Collections.emptyList();
            } else {
                headerList = new ArrayList<>(headers.size());
                Iterator<Entry<String, String>> itr = headers.entrySet().iterator();
                while (itr.hasNext()) {
                    Entry<String, String> header = itr.next();
                    String key = header.getKey();
                    headerList.add(new Header(key, header.getValue()));
                }
            }
        }
        List<Header> responseHeader = headerList != null ? Collections.unmodifiableList(headerList) : null;

        TransactionDataMapListener XmlHandler= new TransactionDataMapListener(context, cancellable);
        String charset = null;
        try {
            charset = BankingUtils.getResponseCharset(headers);
            String responseBody = new String(data, charset);
            XmlHandler.onResponse(responseBody);
        } catch (UnsupportedEncodingException e) {
            XmlHandler.onResponse(new String(data)); // Silently fallback to the platform default
        }
        return ResultCode.SUCCESS;
    }
    /**
     * Reads no body. It only checks whether Parser returned a Response and reports through
     * payload, which must be a QuickBalanceHelper.AuthCallback or the cast fails.
     */
    @Override
    public ResultCode submitRequestTyped(Context context, ClientCredentials requestType, String serverId, String serverIdReportRequest, String reportRequestType, String endpoint, String asyncParamsName, String asyncParamValue, String timeoutMilliseconds, String transportServiceTimeout, ResponseListener payload) {
        endpoint = endpoint.replace(AppUtils.getString(R.string.apigee_base_url), "");
        String requestLine = HttpMethod.GET + " /" + endpoint + " HTTP/1.1";

        Response response = Parser.getInstance().getResponse(requestLine, new HashMap<>(), null);
        // body only records whether a Response came back: it is null when getResponse returned
        // null and an empty string otherwise, and the response's own body is never read.
        String body = response == null ? null : "";

        ErrorCode errorCode = ErrorCode.GENERIC_ERROR;
        // A null response reports GENERIC_ERROR. Otherwise onResult gets SUCCESS, and if that call
        // throws, the catch reports GENERIC_ERROR to the same callback, so it can be called twice.
        if (body != null) {
            try {
                ((QuickBalanceHelper.AuthCallback) payload).onResult(ErrorCode.SUCCESS);
            } catch (Exception e) {
                ((QuickBalanceHelper.AuthCallback) payload).onResult(errorCode);
            }
        } else {
            ((QuickBalanceHelper.AuthCallback) payload).onResult(errorCode);
        }
        return ResultCode.SUCCESS;
    }
}
