/*
 * Copies the bill-pay user's login id and email address from the response into AppSession as
 * productGuid and tinGuid, and returns no data container. handleResponse parses only a successful
 * response that has a body, and it answers 2002 only when productGuid comes out non-empty; a
 * failure status, a missing body or an empty login id all give 2008.
 */
package app.net.parser;

import android.text.TextUtils;

import app.banking.helpers2.AppUtils;
import app.net.response.HttpResponse;
import app.session.AppSession;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

public class BillPayUserHandler extends BillPayErrorParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        String str = new String(response.body);

        BillPayUserDataContainer data = XmlResponseParser.serializer.read(BillPayUserDataContainer.class, str);
        // Each parse overwrites this value, so the later emptiness check reflects this response
        // and not an earlier one.
        AppSession.getInstance().productGuid = data.getLoginId();

        AppSession.getInstance().tinGuid = data.getEmailAddress();

        return null;
    }

    @Override
    public int handleResponse(HttpResponse response) throws Exception {
        statusCode = response.resultCode;
        int resultCode;

        if (!isSuccessful(response)) {
            ErrorDataContainer container = parseError(response);
            if (container != null)
                AppSession.getInstance().putErrorContainer(statusCode, container);
        } else {
            if (response.body != null) {
                parse(response);
                // A null or empty login id stores a USER_ERROR container under the status code,
                // and the method then falls through to 2008.
                if (TextUtils.isEmpty(AppSession.getInstance().productGuid)) {
                    ErrorDataContainer errorContainer = new ErrorDataContainer();
                    errorContainer.setErrorType("USER_ERROR");
                    errorContainer.setErrorMessage(AppUtils.getString(R.string.bill_noCustomerID));
                    errorContainer.setErrorCode("bill_noCustomerID");
                    AppSession.getInstance().putErrorContainer(statusCode, errorContainer);
                } else {
                    return 2002;
                }
            }
        }

        return 2008;
    }

}
