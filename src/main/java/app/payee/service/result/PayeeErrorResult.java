/*
 * Status 3 result wrapping the error body the payee service returned.
 */
package app.payee.service.result;

import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorTag;

/**
 * The payee service answered with an error body (HTTP 500); errorData holds its code and message.
 */
public class PayeeErrorResult extends Result {
    public final ErrorTag errorData;

    public PayeeErrorResult(ErrorTag errorData) {
        super(3);
        this.errorData = errorData;
    }
}
