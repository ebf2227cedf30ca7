/*
 * Turns a service response status and optional error data into an ErrorResult for display.
 * handleError first chooses which error data to report, preferring the first bill-pay validation
 * error when one exists, and then passes it to buildErrorResult. buildErrorResult looks up a
 * string resource whose name is exactly the error code. A match yields a DISMISS result with the
 * "Sorry" title; a missing code or resource falls back to DefaultErrorHandler. A match also sets
 * the caller's container error type to USER_ERROR.
 */
package j.e.j.h.errorhandler;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppUtils;

public class BaseErrorHandler implements ErrorHandler {
    public static BaseErrorHandler instance;

    public final ErrorResult buildErrorResult(ServiceCallback.ResponseStatus status, ErrorDataContainer errorDataContainer) {
        ErrorResult resolveError;
        ErrorResult.ErrorAction action = ErrorResult.ErrorAction.DISMISS;
        ErrorStatusContainer errorStatusContainer = new ErrorStatusContainer();
        if (errorDataContainer == null || errorDataContainer.getErrorCode() == null) {
            resolveError = DefaultErrorHandler.getInstance().resolveError(status, errorDataContainer);
        } else {
            // getIdentifier returns 0 when the package has no string with that name, so a code
            // such as "E123" resolves only if R.string.E123 exists.
            int resourceId = AppUtils.appContext.getResources().getIdentifier(errorDataContainer.getErrorCode(), "string", AppUtils.appContext.getPackageName());
            if (resourceId != 0) {
                // A resource that exists but has empty text still counts as a user error, and the
                // server's own message is shown instead.
                if (!TextUtils.isEmpty(AppUtils.getString(resourceId))) {
                    errorDataContainer.setErrorType("USER_ERROR");
                    errorStatusContainer.severity = R.string.AlertTitle_Sorry;
                    errorStatusContainer.defaultMessage = AppUtils.getString(resourceId);
                    resolveError = new ErrorResult(action, errorStatusContainer);
                } else {
                    errorDataContainer.setErrorType("USER_ERROR");
                    errorStatusContainer.severity = R.string.AlertTitle_Sorry;
                    errorStatusContainer.defaultMessage = errorDataContainer.getErrorMessage();
                    resolveError = new ErrorResult(action, errorStatusContainer);
                }
            } else {
                resolveError = DefaultErrorHandler.getInstance().resolveError(status, errorDataContainer);
            }
        }
        return resolveError;
    }

    public ErrorResult handleError(ServiceCallback.ResponseStatus status, ErrorDataContainer errorDataContainer) {
        if (errorDataContainer == null || errorDataContainer.getErrorCode() == null) {
            return DefaultErrorHandler.getInstance().resolveError(status, errorDataContainer);
        }
        if (errorDataContainer instanceof BillPayErrorDataContainer) {
            // Bill pay errors report the first validation error when there is one
            boolean hasValidationError = ((BillPayErrorDataContainer) errorDataContainer).getValidationError() != null && ((BillPayErrorDataContainer) errorDataContainer).getValidationError().size() > 0 && ((BillPayErrorDataContainer) errorDataContainer).getValidationError().get(0) != null;
            if (hasValidationError) {
                // The validation entry is handled as a full container with its own code, so if
                // that code is null the default handler receives the entry rather than the outer
                // bill-pay container.
                return buildErrorResult(status, (ErrorDataContainer) ((BillPayErrorDataContainer) errorDataContainer).getValidationError().get(0));
            }
        }
        return buildErrorResult(status, errorDataContainer);
    }
}
