/*
 * Pairs an ErrorAction, which ErrorDialogFragment passes to its listener on OK, with the container
 * that holds the dialog's title resource and message.
 */
package j.e.j.h.errorhandler;

import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;

public class ErrorResult {
    public ErrorAction action;
    public ErrorStatusContainer container;

    public enum ErrorAction {
        BACK,
        DISMISS,
        SESSION_TIMEOUT
    }

    public ErrorResult(ErrorAction errorAction, ErrorStatusContainer errorStatusContainer) {
        this.action = errorAction;
        this.container = errorStatusContainer;
    }
}
