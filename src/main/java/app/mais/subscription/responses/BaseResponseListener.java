package app.mais.subscription.responses;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.mais.MAISEventEnum;

import app.banking.helpers2.AppUtils;
import app.mais.subscription.requests.MaisRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import j.e.j.x.e.events.MAISErrorEvent;
import j.e.j.x.e.exceptions.MAISEventException;
import j.e.j.x.errors.ErrorInfo;
import j.e.j.x.errors.ResponseErrorType;
import com.network.client.request.ResponseCallback;

import java.net.HttpURLConnection;

import org.simpleframework.xml.core.Persister;

/**
 * Base Response Event listener
 *
 */
public abstract class BaseResponseListener
        implements ResponseCallback<String> {

    public final String tid;
    public final MAISResponseListener listener;
    public final MAISEventEnum eventType;
    public ResponseErrorType responseErrorType;
    /**
     * Header name read once at class load; requests and responses must use the same header.
     */
    public static String tidHeaderName = AppUtils.getString(R.string.intuit_tid);

    public BaseResponseListener(MaisRequest request, MAISEventEnum type) {

        // With no request headers the tid is null, and a response then matches only if it also
        // lacks the header.
        this.tid = request.headers != null ? request.headers.get(tidHeaderName) : null;
        this.listener = request.listener;
        this.eventType = type;
        this.responseErrorType = null;
    }

    @Override
    public void handleError(VolleyError error) {

        ErrorInfo errorInfo;
        // Volley fills this only when the server answered; it is null on a timeout or no
        // connection.
        final NetworkResponse errorResponse = error.networkResponse;

        if (null != errorResponse) {

            try {
                // Si parseo la respuesta sin problemas retorno el objecto con los errores
                errorInfo = parseErrorInfo(errorResponse);

            } catch (MAISEventException exception) {
                // Si no se pudo parsear la respuesta creo un objecto de error con el status
                errorInfo = new ErrorInfo();
                errorInfo.statusCode = errorResponse.statusCode;
                // Uses the platform default charset; the raw body becomes the status message when
                // it is not valid error XML.
                errorInfo.mStatusMessage = new String(errorResponse.data);
            }

        } else {
            // No se obtuvo respuesta
            errorInfo = null;
        }

        // Determino el tipo de error y genero el error
        final ResponseErrorType responseType = ResponseErrorType.fromException(error);
        // The type comes from the exception class, not from the parsed body.
        listener.onError(new MAISErrorEvent(eventType, errorInfo, responseType, error.getCause()));
    }

    /**
     * Side effect: sets responseErrorType, which callers read after a false result.
     */
    public boolean isValidResponse(NetworkResponse networkResponse){

        responseErrorType = ResponseErrorType.NOT_RESPONSE_ERROR;
        boolean result;

        // Check the TID is right
        if (networkResponse == null ||
            !TextUtils.equals(tid,networkResponse.headers != null ? networkResponse.headers.get(tidHeaderName) : null)) {

            // A missing response also counts as a TID mismatch.
            responseErrorType = ResponseErrorType.TID_MISMATCH;
        }

        // Validate
        result = responseErrorType == ResponseErrorType.NOT_RESPONSE_ERROR;

        // Check the expected HTTP status code
		if (result && networkResponse.statusCode != HttpURLConnection.HTTP_OK &&
					  networkResponse.statusCode != HttpURLConnection.HTTP_NO_CONTENT) {
            // Only 200 and 204 pass; a 500 with a matching TID ends here as INVALID_HTTP_STATUS.
            result = false;
            responseErrorType = ResponseErrorType.INVALID_HTTP_STATUS;
        }

        return result;
    }

    /**
     * Parse the error info of the Volley error response
     *
     * @param response the Volley network response
     * @return parsed error info
     */
    public final ErrorInfo parseErrorInfo(final NetworkResponse response) throws MAISEventException {

        ErrorInfo info;

        // Error bodies are parsed only when the TID matches.
        if (isValidResponse(response) || ResponseErrorType.INVALID_HTTP_STATUS == responseErrorType) {

            if (null != response.data) {
                try {
                    // Instantiate the Serializer
                    Persister serializer = new Persister();
                    // Read the error info from the response body
                    info = serializer.read(ErrorInfo.class, new String(response.data));
                    info.statusCode = response.statusCode;
                } catch (Exception e) {
                    final String msg = "Failed to parse the error message info: " + e.getMessage();
                    AppUtils.logMessage("PN:ResponseListenerImpl", msg);
                    // Logs and rethrows so handleError can fall back to the raw status and body.
                    throw new MAISEventException(MAISEventEnum.XML_PARSER_ERROR, e);
                }
            } else {
                info = new ErrorInfo();
                info.statusCode = response.statusCode;
            }
        } else {
            info = new ErrorInfo();
            // Keep the status code unless the response is missing or its TID does not match
            if (response != null && ResponseErrorType.TID_MISMATCH != responseErrorType) {
                info.statusCode = response.statusCode;
            } else {
                // -1 marks a status that cannot be trusted because the response was missing or
                // belonged to another request.
                info.statusCode = -1;
            }
        }

        return info;
    }
}
