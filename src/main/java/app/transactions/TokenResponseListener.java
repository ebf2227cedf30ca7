/*
 * Converts the outcome of a Volley token request into Retryable callbacks. onResponse reads the
 * response as a JSON string and passes a non-empty access_token to onAccessToken, otherwise
 * calling onAuthFailed. onErrorResponse ends in onAuthFailed on every path, so the status code
 * never changes the result.
 */
package app.transactions;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import service.callbacks.Retryable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a token response into Retryable calls: onAccessToken with the granted token, otherwise
 * onAuthFailed.
 */
public class TokenResponseListener implements Response.Listener, Response.ErrorListener {

    public Context context;
    public Retryable listener;

    public TokenResponseListener(Context context, Retryable listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        String accessToken = null;

        String responseString = "onResponse..response:"+response;

        // A null response triggers no callback at all.
        if (response != null) {
            String tempMessage = "onResponse..response1:"+response;

            try {
                // The response must be a String. A body without an access_token key throws
                // JSONException, which is caught here and leaves accessToken null, so the check
                // below reports onAuthFailed.
                JSONObject jsonObject = new JSONObject((String) response);
                accessToken = jsonObject.getString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty token, such as "access_token":"", counts as a failure just like a missing
            // one.
            if (context != null && listener != null && (accessToken != null && accessToken.length() > 0)) {
                listener.onAccessToken(accessToken);
            } else {
                listener.onAuthFailed();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        String errorString = "onErrorResponse..volleyError:"+volleyError;

        if (context != null && listener != null && volleyError != null) {
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse == null) {
                listener.onAuthFailed();
                return;
            }
            // Each branch, default included, calls onAuthFailed; the cases only label the common
            // status codes.
            switch(networkResponse.statusCode) {
                case 400:           // BAD REQUEST
                    listener.onAuthFailed();
                    break;
                case 401:           // UNAUTHORIZED
                    listener.onAuthFailed();
                    break;
                case 403:           // FORBIDDEN
                    listener.onAuthFailed();
                    break;
                case 500:
                    listener.onAuthFailed();
                    break;
                default:
                    listener.onAuthFailed();
            }
        } else {
            listener.onAuthFailed();
        }
    }

}
