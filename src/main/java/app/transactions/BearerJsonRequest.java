package app.transactions;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BearerJsonRequest extends StringRequest {
    public final String body;
    public final String tid;
    public final String bearerToken;
    public final String customerId;
    public final String fiId;
    public final String offeringId;
    public final String userAgent;

    public BearerJsonRequest(String tid, String offeringId, String bearerToken, String url, String customerId, String fiId, String userAgent, Response.Listener<String> listener, Response.ErrorListener errorListener, String body) {
        // Volley method code 2 is PUT, so the JSON body is sent with a PUT.
        super(2, url, listener, errorListener);
        this.tid = tid;
        this.offeringId = offeringId;
        this.bearerToken = bearerToken;
        this.customerId = customerId;
        this.fiId = fiId;
        this.userAgent = userAgent;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // The body is encoded as UTF-8 to match the charset-free JSON content type; a null
            // body throws here.
            return this.body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AuthFailureError("Invalid character set", e);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> hashMap = new HashMap<>();
        // Headers are rebuilt on every call, so the date header carries the send time, not the
        // construction time.
        hashMap.put("Authorization", "Bearer " + this.bearerToken);
        hashMap.put("di_ficustomer", this.customerId);
        hashMap.put("di_tid", this.tid);
        hashMap.put("originating_ip", "127.0.0.1");
        // Local device time in a fixed pattern with dashes; the format has no zone, so servers see
        // local clock time.
        hashMap.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        hashMap.put("di_fiid", this.fiId);
        hashMap.put("offering_id", this.offeringId);
        hashMap.put("User-Agent", this.userAgent);
        return hashMap;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        // Volley stores header names exactly as given; HTTP header names match without regard to case.
        Map<String, String> map = networkResponse.headers;
        // The response is accepted only when its di_tid header echoes the request's tid
        String responseTid = null;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.equalsIgnoreCase("di_tid")) {
                responseTid = entry.getValue();
                break;
            }
        }
        if (responseTid == null || !responseTid.equals(this.tid)) {
            // The status code 6 in this synthetic response is what the error listeners receive;
            // with a non-null networkResponse, ServiceCallback maps it to GENERIC_ERROR, not
            // TIMEOUT_ERROR.
            VolleyError volleyError = new VolleyError(new NetworkResponse(6, null, null, false));
            return Response.error(volleyError);
        }
        return super.parseNetworkResponse(networkResponse);
    }
}
