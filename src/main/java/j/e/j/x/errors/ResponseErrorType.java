package j.e.j.x.errors;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Listado de tipos de error, de manera similar al <code>VolleyError</code>,
 * para saber que tipo de error fue
 */
public enum ResponseErrorType {

    /**
     * Kept in step with the Volley error classes so callers can branch on a plain value.
     */
    AUTH_FAILURE,
    NETWORK_ERROR,
    NO_CONNECTION_ERROR,
    PARSE_ERROR,
    SERVER_ERROR,
    TIMEOUT_ERROR,
    UNKNOWN_ERROR,
    NOT_RESPONSE_ERROR,
    TID_MISMATCH,       // El TID de la respuesta no coincide con el de la petición
    INVALID_HTTP_STATUS;// Se espera únicamente 200 y 204

    /**
     * A null exception means no response at all and maps to NOT_RESPONSE_ERROR, not UNKNOWN_ERROR.
     */
    public static ResponseErrorType fromException (VolleyError exception) {

        ResponseErrorType type = UNKNOWN_ERROR;

        if (exception != null) {

            // NoConnectionError is tested inside the NetworkError branch because it is a subtype;
            // it must win over the general network type.
            if (exception instanceof NetworkError) {
                type = NETWORK_ERROR;
                if (exception instanceof NoConnectionError) {
                    type = NO_CONNECTION_ERROR;
                }
            }
            else if (exception instanceof AuthFailureError) {
                type = AUTH_FAILURE;
            }
            else if (exception instanceof ParseError) {
                type = PARSE_ERROR;
            }
            else if (exception instanceof ServerError) {
                type = SERVER_ERROR;
            }
            else if (exception instanceof TimeoutError) {
                type = TIMEOUT_ERROR;
            }

        } else {
            type = NOT_RESPONSE_ERROR;
        }

        // Any other VolleyError subtype falls through as UNKNOWN_ERROR.
        return type;
    }
}
