/*
 * Builds the fallback ErrorResult for any response status and error data that the specific
 * handlers do not resolve. resolveError branches on the status. No network gives DISMISS with the
 * internet message, and fail or service-unavailable gives BACK with the network message. Server
 * errors get a closer look at HTTP 401 and the error code, and every other status gives DISMISS
 * with the backend-server defaults. For server errors, codes are matched against string resources
 * prefixed with "ER". Callers share one lazily created instance through getInstance.
 */
package j.e.j.h.errorhandler;

import android.content.res.Resources;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppUtils;
import app.util.EditTextUtils;

public class DefaultErrorHandler implements ErrorHandler {
    public static DefaultErrorHandler instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterward.
     */
    public static DefaultErrorHandler getInstance() {
        if (instance == null) {
            instance = new DefaultErrorHandler();
        }
        return instance;
    }

    /**
     * Returns a new container on each call, so the server-error branch can change its fields
     * without touching other results.
     */
    public ErrorStatusContainer createDefaultStatus() {
        ErrorStatusContainer status = new ErrorStatusContainer();
        status.severity = R.string.AlertTitle_BackendServerError;
        status.defaultMessage = AppUtils.getString(R.string.AlertMessage_BackendServerError);
        return status;
    }

    /**
     * Prepends "ER" to the code, so code "501" looks up R.string.ER501; the result is 0 when no
     * such string exists.
     */
    public final int getErrorResourceId(String errorCode) {
        return AppUtils.appContext.getResources().getIdentifier(EditTextUtils.concat("ER", errorCode), "string", AppUtils.appContext.getPackageName());
    }

    public ErrorResult resolveError(ServiceCallback.ResponseStatus responseStatus, ErrorDataContainer errorDataContainer) {
        ErrorResult errorResult;
        // BACK remains the action for server errors that are neither session timeouts nor matched
        // by an ER resource.
        ErrorResult.ErrorAction action = ErrorResult.ErrorAction.BACK;
        ErrorResult.ErrorAction dismissAction = ErrorResult.ErrorAction.DISMISS;
        String resourceMessage = "";
        // responseStatus must be non-null, because equals is called on it.
        if (responseStatus.equals(ServiceCallback.ResponseStatus.STATUS_NO_NETWORK)) {
            ErrorStatusContainer errorStatusContainer = new ErrorStatusContainer();
            errorStatusContainer.defaultMessage = AppUtils.getString(R.string.AlertMessage_NetworkErrorInternet);
            errorStatusContainer.severity = R.string.AlertTitle_Sorry;
            errorResult = new ErrorResult(dismissAction, errorStatusContainer);
        } else if (responseStatus.equals(ServiceCallback.ResponseStatus.STATUS_FAIL) || responseStatus.equals(ServiceCallback.ResponseStatus.STATUS_SERVICE_UNAVAILABLE)) {
            ErrorStatusContainer errorStatusContainer = new ErrorStatusContainer();
            errorStatusContainer.defaultMessage = AppUtils.getString(R.string.Network_Error);
            errorStatusContainer.severity = R.string.AlertTitle_BackendServerError;
            errorResult = new ErrorResult(action, errorStatusContainer);
        } else if (responseStatus.equals(ServiceCallback.ResponseStatus.STATUS_SERVER_ERROR)) {
            ErrorStatusContainer defaultStatus = createDefaultStatus();
            // Only an HTTP 401 on a present container counts as unauthorized; a null container is
            // never a timeout.
            boolean unauthorized = errorDataContainer != null && 401 == errorDataContainer.getHttpStatusCode();
            boolean sessionTimeout = false;
            if (unauthorized && !TextUtils.isEmpty(errorDataContainer.getErrorCode())) {
                // A 401 with an error code is a session timeout only when that code has no message of its own
                if (!errorDataContainer.getErrorCode().equals(AppUtils.appContext.getResources().getString(R.string.invalid_time_stamp_error_code))) {
                    // Any other code on a 401 is a timeout only when its ER resource is missing or
                    // has empty text. A 401 with a null or empty code skips this block and becomes
                    // a timeout through the else branch.
                    int errorResourceId = getErrorResourceId(errorDataContainer.getErrorCode());
                    if (errorResourceId != 0) {
                        resourceMessage = AppUtils.appContext.getResources().getString(errorResourceId);
                    }
                    if (TextUtils.isEmpty(resourceMessage)) {
                        sessionTimeout = true;
                    }
                }
            } else {
                sessionTimeout = unauthorized;
            }
            if (sessionTimeout) {
                // A timeout keeps the default backend title and message and changes only the
                // action.
                action = ErrorResult.ErrorAction.SESSION_TIMEOUT;
            } else if (errorDataContainer != null && errorDataContainer.getErrorCode() != null) {
                String errorCode = errorDataContainer.getErrorCode();
                int errorResourceId = getErrorResourceId(errorCode);
                // A known ER code shows its resource text with DISMISS but keeps the
                // backend-server title from createDefaultStatus.
                if (errorResourceId > 0) {
                    errorDataContainer.setErrorType("USER_ERROR");
                    defaultStatus.defaultMessage = AppUtils.getString(errorResourceId);
                    action = dismissAction;
                } else {
                    // An unknown code switches the title to "Sorry" and leaves the action at BACK.
                    defaultStatus.severity = R.string.AlertTitle_Sorry;
                    if (errorCode.equals(AppUtils.appContext.getResources().getString(R.string.invalid_password_change_error)) || errorCode.equals(AppUtils.appContext.getResources().getString(R.string.invalid_params_error))) {
                        defaultStatus.defaultMessage = AppUtils.appContext.getResources().getString(R.string.change_password_generic_error);
                    }
                    // Only a message set by the password branch, or already in the default status,
                    // reaches the update-code checks; the timestamp and label branches run when it
                    // is empty or the code is not an update code.
                    if (!TextUtils.isEmpty(defaultStatus.getMessage()) && (errorCode.equals(AppUtils.appContext.getResources().getString(R.string.app_update_error_code)) || errorCode.equals(AppUtils.appContext.getResources().getString(R.string.os_update_error_code)))) {
                        Resources resources = AppUtils.appContext.getResources();
                        if (errorCode.equals(resources.getString(R.string.app_update_error_code))) {
                            defaultStatus.reference = AppUtils.appContext.getResources().getString(R.string.app_update_error_code);
                        } else if (errorDataContainer.getErrorCode().equals(AppUtils.appContext.getResources().getString(R.string.os_update_error_code))) {
                            defaultStatus.reference = AppUtils.appContext.getResources().getString(R.string.os_update_error_code);
                        }
                    } else if (errorCode.equals(AppUtils.appContext.getResources().getString(R.string.invalid_time_stamp_error_code))) {
                        defaultStatus.defaultMessage = AppUtils.appContext.getResources().getString(R.string.Invalid_time_stamp);
                        // Only the invalid-timestamp code marks the status retryable, together
                        // with its dedicated message.
                        defaultStatus.retryable = true;
                    } else if (AppUtils.getErrorMessageLabel(errorDataContainer.getErrorCode()) != null) {
                        // The label is attached only when no update or timestamp branch matched.
                        defaultStatus.localizedLabel = AppUtils.getErrorMessageLabel(errorDataContainer.getErrorCode());
                    }
                    // For system error codes, the server's message replaces any message chosen
                    // above, including the password and timestamp texts.
                    if (AppUtils.isSystemErrorMessage(errorDataContainer.getErrorCode())) {
                        defaultStatus.defaultMessage = errorDataContainer.getErrorMessage();
                    }
                }
            }
            errorResult = new ErrorResult(action, defaultStatus);
        } else {
            errorResult = new ErrorResult(dismissAction, createDefaultStatus());
        }
        return errorResult;
    }
}
