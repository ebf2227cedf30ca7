/*
 * Decodes a decline response into a BusinessApprovalDeclineDataContainer and turns server error
 * codes into UnknownTypeException. A failed result that carries an error message throws before
 * anything is stored. Any other result is saved to the session under AppSession.lock. A successful
 * result whose error code equals PAYMENTS-APP003, ignoring case, then throws even though it was
 * stored. Every remaining result is returned.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessApprovalDeclineDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.GsonBuilder;

import app.banking.helpers2.PaymentError;
import app.banking.helpers2.UnknownTypeException;
import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class BusinessApprovalDeclineParser extends ErrorResponseParser {
    @Override
    public BaseDataContainer parse(HttpResponse response)
            throws UnknownTypeException {
        // This is the fallback the exception carries when the server's error code is missing or
        // matches no scanned PaymentError.
        PaymentError unknown = PaymentError.UNKNOWN;
        Intrinsics.checkNotNullParameter(response, "response");
        byte[] body = response.body;
        Intrinsics.checkNotNullExpressionValue(body, "response.body");
        String string = new String(body, Charsets.UTF_8);
        Class<BusinessApprovalDeclineDataContainer> cls = BusinessApprovalDeclineDataContainer.class;
        GsonBuilder gsonBuilder = new GsonBuilder();
        Object cast = gsonBuilder.create().fromJson(string, cls);
        Intrinsics.checkNotNullExpressionValue(cast, "gson.fromJson(data, Busi\u2026ataContainer::class.java)");
        BusinessApprovalDeclineDataContainer businessApprovalDeclineDataContainer = (BusinessApprovalDeclineDataContainer) cast;
        // Only a failure that has an error message enters this branch; a failure without a message
        // falls through and is stored like a success.
        if (!businessApprovalDeclineDataContainer.isSuccess() && businessApprovalDeclineDataContainer.getErrorMessage() != null) {
            if (businessApprovalDeclineDataContainer.getErrorCode() == null) {
                throw new UnknownTypeException(unknown);
            }
            String errorCode = businessApprovalDeclineDataContainer.getErrorCode();
            PaymentError[] values = PaymentError.values();
            int i = 0;
            unknown:
            while (true) {
                // Only the first four entries of PaymentError.values() are scanned. The comparison
                // ignores case, so a lower-case server code still matches an entry whose code is
                // upper case.
                if (i >= 4) {
                    break;
                }
                PaymentError paymentError = values[i];
                if (StringsKt.equals(paymentError.getCode(), errorCode, true)) {
                    unknown = paymentError;
                    break unknown;
                } else {
                    ++i;
                }
            }
            // This is reached whether or not a match was found, so this branch always ends in an
            // exception.
            throw new UnknownTypeException(unknown);
        }
        AppSession dataStore = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataStore, "SessionDataHolder.getDataStore()");
        synchronized (AppSession.lock) {
            dataStore.businessApprovalDecline = businessApprovalDeclineDataContainer;
        }
        // The container is stored before this check, so a PAYMENTS-APP003 success stays in the
        // session while the caller gets an exception.
        if (!businessApprovalDeclineDataContainer.isSuccess() || businessApprovalDeclineDataContainer.getErrorCode() == null || !StringsKt.equals(businessApprovalDeclineDataContainer.getErrorCode(), "PAYMENTS-APP003", true)) {
            return businessApprovalDeclineDataContainer;
        }
        String errorCode = businessApprovalDeclineDataContainer.getErrorCode();
        PaymentError[] values = PaymentError.values();
        int innerIndex = 0;
        unknown:
        while (true) {
            if (innerIndex >= 4) {
                break;
            }
            PaymentError paymentError = values[innerIndex];
            if (StringsKt.equals(paymentError.getCode(), errorCode, true)) {
                unknown = paymentError;
                break unknown;
            } else {
                ++innerIndex;
            }
        }
        // The lookup is the same as above; the exception carries the matched PaymentError or
        // UNKNOWN.
        throw new UnknownTypeException(unknown);
    }
}
