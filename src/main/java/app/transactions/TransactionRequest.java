package app.transactions;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Volley GET request whose headers carry the caller's token and ids, and whose response is
 * accepted only when the server echoes this request's di_tid header.
 */
public class TransactionRequest extends StringRequest {
    
    public String transactionId;
    public String offeringId;
    public String accessToken;
    public String customerId;
    public String institutionId;
    public final String userAgent;

    public TransactionRequest(Context context, String method, String transactionId, String offeringId, String accessToken, String url,
                             String customerId, String institutionId,String userAgent, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The method argument is never used; the request is always sent as GET.
        super(Method.GET, url, listener, errorListener);
        this.transactionId = transactionId;
        this.offeringId = offeringId;
        this.accessToken = accessToken;
        this.customerId = customerId;
        this.institutionId = institutionId;
        this.userAgent = userAgent;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer "+accessToken);
        params.put("di_ficustomer", customerId);
        params.put("di_tid", transactionId);
        params.put("originating_ip", "127.0.0.1");
        // Built on every call, using the device's default time zone and no zone suffix, e.g.
        // "2024-03-05 14:07:09".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = df.format(new Date());
        params.put("date", currentDate);
        params.put("di_fiid", institutionId);
        params.put("offering_id", offeringId);
        params.put("User-Agent", userAgent);
        // headerString is never read.
        String headerString = params.toString();
        return params;
    }

    /**
     * Any response without a matching di_tid, including a 200 with a body, is turned into an error
     * and reaches the error listener instead of the success listener.
     */
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        String gettedTransactionId = null;

        String headersString = "parseNetworkResponse..headers:"+headers;

        // the response is only accepted when the server echoes the same di_tid header
        Set<Map.Entry<String, String>> entrySet = headers.entrySet();
        for (Map.Entry<String, String> entry: entrySet) {
            String key =  entry.getKey().toString();
            String value = entry.getValue();
            // Header names match without regard to case, as in HTTP.
            if (key != null && key.equalsIgnoreCase("di_tid")) {
                gettedTransactionId = value;
                break;
            }
        }
        if (gettedTransactionId != null && gettedTransactionId.equals(transactionId)) {
            return super.parseNetworkResponse(response);
        } else {
            // A synthetic response with status code 6 and no data, so error listeners see status 6
            // rather than a null networkResponse.
            VolleyError error = new VolleyError(new NetworkResponse(6, null, null, false));
            return Response.error(error);
        }
    }
}
