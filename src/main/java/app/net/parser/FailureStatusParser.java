package app.net.parser;

import app.net.response.HttpResponse;
import app.session.AppSession;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

public class FailureStatusParser extends XmlResponseParser {

    @Override
    public int handleResponse(HttpResponse response) throws Exception {
        // On failure the error is stored in the session, with the raw body as its
        // message when a body is present.
        if (!isSuccessful(response)) {
            ErrorDataContainer errorDataContainer = new ErrorDataContainer();
            errorDataContainer.setHttpStatusCode(response.statusCode);

            if (response.body != null) {
                errorDataContainer.setErrorMessage(new String(response.body));
            }

            AppSession.getInstance().putErrorContainer(BaseRequestCreator.REQUEST_INITIATE_MCW_INTERACTION, errorDataContainer);
            // 2008 signals failure and 2002 signals success; no body is parsed on success.
            return 2008;
        }
        return 2002;
    }
}
