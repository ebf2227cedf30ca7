/*
 * Reduces the outcome of a String request to a single ErrorCode passed to
 * ResponseListener.onResult. Any non-null body gives SUCCESS without its content being read, and a
 * failure gives a code chosen by HTTP status.
 */
package app.transactions;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import service.callbacks.RequestManager.ErrorCode;
import service.callbacks.ResponseListener;

import java.net.HttpURLConnection;

public class ServiceCallback implements Response.Listener<String>, Response.ErrorListener {
    public ResponseListener listener;

    public ServiceCallback(ResponseListener responseListener) {
        this.listener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ErrorCode errorCode;
        ErrorCode genericErrorCode = ErrorCode.GENERIC_ERROR;
        // With no listener, the error is dropped.
        if (this.listener != null) {
            if (volleyError == null) {
                this.listener.onResult(genericErrorCode);
                return;
            } else if (volleyError.networkResponse == null) {
                this.listener.onResult(ErrorCode.TIMEOUT_ERROR);
                return;
            } else {
                // Statuses 0 and 500 give DELAYED_RESPONSE and 400 gives SERVER_DOWN. 401 and 403
                // break out of the switch, and FORBIDDEN_ACCESS is reported after it. Any other
                // status, such as 6 from a di_tid mismatch, gives GENERIC_ERROR.
                switch (volleyError.networkResponse.statusCode) {
                    case 0:
                    case 500:
                        this.listener.onResult(ErrorCode.DELAYED_RESPONSE);
                        return;
                    case HttpURLConnection.HTTP_BAD_REQUEST /*400*/:
                        this.listener.onResult(ErrorCode.SERVER_DOWN);
                        return;
                    case HttpURLConnection.HTTP_UNAUTHORIZED /*401*/:
                    case HttpURLConnection.HTTP_FORBIDDEN /*403*/:
                        errorCode = ErrorCode.FORBIDDEN_ACCESS;
                        break;
                    default:
                        this.listener.onResult(genericErrorCode);
                        return;
                }
            }
            this.listener.onResult(errorCode);
        }
    }

    @Override
    public void onResponse(String response) {
        // A null body yields GENERIC_ERROR.
        if (response != null) {
            try {
                this.listener.onResult(ErrorCode.SUCCESS);
                return;
            } catch (Exception e) {
                this.listener.onResult(ErrorCode.GENERIC_ERROR);
                return;
            }
        }
        this.listener.onResult(ErrorCode.GENERIC_ERROR);
    }
}
