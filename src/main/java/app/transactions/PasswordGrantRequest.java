/*
 * Defines a Volley POST request (method code 1) for a password-grant token call. Credentials go in
 * a Basic Authorization header, the grant type and OAuth scope travel as headers, and a
 * caller-supplied string forms the body. Like the bearer requests, it rejects any response whose
 * di_tid header does not equal the tid it sent; otherwise it returns the body as a String.
 */
package app.transactions;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import service.callbacks.Retryable;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PasswordGrantRequest extends StringRequest {
    public String basicCredentials;
    public String body;
    public String customerId;
    public String fiId;
    public String offeringId;
    public String oauthScope;
    public String tid;
    public final String userAgent;

    @Override
    public byte[] getBody() {
        try {
            if (this.body == null) {
                this.body = "";
            }
            return this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public PasswordGrantRequest(Context context, String basicCredentials, String body, String oauthScope, String url, String fiId, String tid, String offeringId, String customerId, String userAgent, Response.Listener<String> listener, Response.ErrorListener errorListener, Retryable retryable) {
        // Method 1 is Volley's POST.
        super(1, url, listener, errorListener);
        this.basicCredentials = null;
        this.body = null;
        this.tid = null;
        this.customerId = null;
        this.fiId = null;
        this.oauthScope = null;
        this.offeringId = null;
        this.body = body;
        this.fiId = fiId;
        this.tid = tid;
        this.customerId = customerId;
        this.basicCredentials = basicCredentials;
        this.oauthScope = oauthScope;
        this.offeringId = offeringId;
        this.userAgent = userAgent;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> hashMap = new HashMap<>();
        // basicCredentials is appended as given; no encoding happens here.
        hashMap.put("Authorization", "Basic " + this.basicCredentials);
        // These headers differ from the bearer requests: the name is originatingIp instead of
        // originating_ip, and the date below uses slashes (yyyy/MM/dd HH:mm:ss).
        hashMap.put("originatingIp", "127.0.0.1");
        hashMap.put("date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        hashMap.put("di_fiid", this.fiId);
        // grant_type is sent as a header, not in the body.
        hashMap.put("grant_type", "password");
        hashMap.put("offering_id", this.offeringId);
        hashMap.put("OAuth-Scope", this.oauthScope);
        hashMap.put("di_tid", this.tid);
        hashMap.put("di_ficustomer", this.customerId);
        hashMap.put("User-Agent", this.userAgent);
        hashMap.toString();
        return hashMap;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        Map<String, String> map = networkResponse.headers;
        String str = "parseNetworkResponse..headers:" + map;
        // The response is accepted only when its di_tid header echoes the request's tid
        String responseTid = null;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey().toString();
            if (key != null && key.equalsIgnoreCase("di_tid")) {
                responseTid = entry.getValue();
                break;
            }
        }
        // Same rule as the bearer requests: the di_tid value must match exactly, including letter
        // case, or an error response with status 6 is returned.
        if (responseTid == null || !responseTid.equals(this.tid)) {
            VolleyError volleyError = new VolleyError(new NetworkResponse(6, null, null, false));
            return Response.error(volleyError);
        }
        return super.parseNetworkResponse(networkResponse);
    }
}
