/*
 * Status 4 result carrying the payee response returned by the add-payee call.
 */
package app.payee.service.result;

import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;

/**
 * The payee was added; response is the payee as the server stored it.
 */
public class SuccessResult extends Result {
    public final PayeeResponseTag response;

    public SuccessResult(PayeeResponseTag response) {
        super(4);
        this.response = response;
    }
}
