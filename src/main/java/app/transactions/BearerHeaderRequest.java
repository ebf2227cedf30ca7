/*
 * Defines a Volley GET request that returns the body as a String and sends a bearer token plus
 * customer, institution, transaction and offering identifiers as headers. The headers are built
 * anew on each getHeaders call, so the date header holds the time of that call.
 * parseNetworkResponse accepts a response only when it echoes the transaction id and otherwise
 * turns it into an error.
 */
package app.transactions;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BearerHeaderRequest extends StringRequest {
    public final String userAgent;
    public String tid;
    public String offeringId;
    public String bearerToken;
    public String customerId;
    public String fiId;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The date is formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone and
        // locale.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + this.bearerToken);
        hashMap.put("di_ficustomer", this.customerId);
        hashMap.put("di_tid", this.tid);
        hashMap.put("originating_ip", "127.0.0.1");
        hashMap.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        hashMap.put("di_fiid", this.fiId);
        hashMap.put("offering_id", this.offeringId);
        hashMap.put("User-Agent", this.userAgent);
        hashMap.toString();
        return hashMap;
    }

    public BearerHeaderRequest(String ignored, String tid, String offeringId, String bearerToken, String url, String customerId, String fiId, String userAgent, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET.
        super(0, url, listener, errorListener);
        this.tid = tid;
        this.offeringId = offeringId;
        this.bearerToken = bearerToken;
        this.customerId = customerId;
        this.fiId = fiId;
        this.userAgent = userAgent;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        Map<String, String> map = networkResponse.headers;
        String str = "parseNetworkResponse..headers:" + map;
        // The response is accepted only when its di_tid header echoes the request's tid
        String responseTid = null;
        // The header name is matched case-insensitively and the first match wins. The value must
        // equal tid exactly, so with tid "a1" a response carrying di_tid "A1" is rejected.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey().toString();
            if (key != null && key.equalsIgnoreCase("di_tid")) {
                responseTid = entry.getValue();
                break;
            }
        }
        if (responseTid == null || !responseTid.equals(this.tid)) {
            // The built error carries status code 6 with no data or headers; the error handlers in
            // this package have no case for 6 and report GENERIC_ERROR.
            VolleyError volleyError = new VolleyError(new NetworkResponse(6, null, null, false));
            return Response.error(volleyError);
        }
        return super.parseNetworkResponse(networkResponse);
    }
}
