/*
 * Mobile cash error cases, each with title and message string resources plus five boolean flags:
 * showDialog, closeScreen, retryable, reportable and dismissible.
 */
package mcw.transaction;

import com.banking.bankinglibrary.R;

public enum McwError {
    /**
     * This row's flags, also used by the OAuth2 network and initiate auth errors, mean no dialog,
     * no close and no retry, but reportable and dismissible.
     */
    MCW_TID_MISMATCH(R.string.mcw_error_processing_request_title, R.string.mcw_error_processing_request, false, false, false, true, true),
    MCW_UNKNOWN_ERROR(R.string.mcw_error_unknown_title, R.string.mcw_error_unknown, true, true, false, true, false),
    MCW_OAUTH2_NETWORK_ERROR(R.string.mcw_error_processing_request_title, R.string.mcw_error_processing_request, false, false, false, true, true),
    MCW_INTERACTION_NETWORK_ERROR(R.string.mcw_error_network_drop_during_initiate_title, R.string.mcw_error_network_drop_during_initiate, true, false, true, false, false),
    MCW_INITIATE_BAD_REQUEST_ERROR(R.string.mcw_error_unknown_title, R.string.mcw_error_unknown, true, true, false, true, false),
    MCW_INITIATE_AUTH_ERROR(R.string.mcw_error_service_title, R.string.mcw_error_service, false, false, false, true, true);

    public int messageRes;
    public boolean retryable;
    public int titleRes;
    public boolean closeScreen;
    public boolean dismissible, showDialog, reportable;

    /**
     * The flags arrive in the order showDialog, closeScreen, retryable, reportable, dismissible,
     * so MCW_INTERACTION_NETWORK_ERROR shows a dialog and is retryable but is neither reportable
     * nor dismissible.
     */
    McwError(int titleRes, int messageRes, boolean showDialog, boolean closeScreen, boolean retryable, boolean reportable, boolean dismissible) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.showDialog = showDialog;
        this.closeScreen = closeScreen;
        this.retryable = retryable;
        this.reportable = reportable;
        this.dismissible = dismissible;
    }
}
