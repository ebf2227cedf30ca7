/*
 * Delivers service responses as Android Messages and maps numeric response codes to ResponseStatus
 * values. Each status carries a fixed code, and fromCode builds a shared lookup map lazily, on its
 * first call, from every enum value.
 */
package app.callbacks;

import android.os.Message;

import java.util.HashMap;

public interface ServiceCallback {

    public enum ResponseStatus {
        STATUS_ERROR(2001),
        STATUS_SUCCESS(2002),
        STATUS_SELF_APPROVAL_DISABLED(2003),
        STATUS_FAIL(2004),
        STATUS_LOGOUT(2005),
        STATUS_SELF_DECLINE_DISABLED(2006),
        STATUS_NO_NETWORK(2007),
        STATUS_SERVER_ERROR(2008),
        STATUS_UNAUTHORIZED(2009),
        STATUS_SERVICE_UNAVAILABLE(2016);

        public static HashMap<Integer, ResponseStatus> byCode = new HashMap<>();
        public int code;

        ResponseStatus(int code) {
            this.code = code;
        }

        public static ResponseStatus fromCode(int code) {
            // the lookup table is filled on first use
            if (byCode.isEmpty()) {
                for (ResponseStatus status : values()) {
                   byCode.put(status.code, status);
                }
            }
            // Codes with no enum value, such as 2010, have no entry in the map, so the result is
            // null.
            return byCode.get(code);
        }
    }

    void handleServiceResponse(Message message);
}
