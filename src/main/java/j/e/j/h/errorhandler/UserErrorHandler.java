/*
 * Extends BaseErrorHandler for errors whose code is itself the name of a string resource, and also
 * looks for a companion "<code>_title" resource for the dialog title. When the code's resource
 * exists, handleError returns a DISMISS result at once and marks the container as USER_ERROR.
 * Otherwise it defers to BaseErrorHandler.handleError, which covers bill-pay validation errors and
 * the default fallback.
 */
package j.e.j.h.errorhandler;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppUtils;
import app.util.EditTextUtils;

public class UserErrorHandler extends BaseErrorHandler {
    public static UserErrorHandler instance;

    @Override
    public ErrorResult handleError(ServiceCallback.ResponseStatus status, ErrorDataContainer errorDataContainer) {
        ErrorResult errorResult;
        ErrorResult.ErrorAction action = ErrorResult.ErrorAction.DISMISS;
        ErrorStatusContainer errorStatus = new ErrorStatusContainer();
        if (errorDataContainer != null) {
            if (errorDataContainer.getErrorCode() != null) {
                String errorCode = errorDataContainer.getErrorCode();
                int resourceId = AppUtils.appContext.getResources().getIdentifier(errorCode, "string", AppUtils.appContext.getPackageName());
                // For example, code "E42" reads its message from E42 and its title from E42_title;
                // without E42_title the add-payee invalid title is used.
                int titleResourceId = AppUtils.appContext.getResources().getIdentifier(EditTextUtils.concat(errorCode, "_title"), "string", AppUtils.appContext.getPackageName());
                if (resourceId != 0) {
                    if (titleResourceId == 0) {
                        errorStatus.severity = R.string.addPayee_errortype_Invalid_title;
                    } else {
                        errorStatus.severity = titleResourceId;
                    }
                    errorDataContainer.setErrorType("USER_ERROR");
                    if (!TextUtils.isEmpty(AppUtils.getString(resourceId))) {
                        errorStatus.defaultMessage = AppUtils.getString(resourceId);
                    } else {
                        // A resource with empty text falls back to the server's message, as in
                        // BaseErrorHandler.
                        errorStatus.defaultMessage = errorDataContainer.getErrorMessage();
                    }
                    errorResult = new ErrorResult(action, errorStatus);
                    return errorResult;
                }
            }
        }
        // Reached for a null container, a null code, or a code without a matching resource.
        return super.handleError(status, errorDataContainer);
    }
}
