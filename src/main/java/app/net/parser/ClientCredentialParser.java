package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import app.banking.helpers.BankingHelper;
import app.net.response.HttpResponse;
import app.session.AppSession;

/**
 * Parses client credential XML responses.
 */
public class ClientCredentialParser extends XmlResponseParser {
    public ErrorDataContainer lastError;

    public ClientCredentialParser(int connType) {
        // This field holds the connection type, not an HTTP status, and is used as the
        // error-container key below.
        statusCode = connType;
    }

    /**
     * Parses the error and localizes its error code.
     *
     * @param response - The HTTP response result.
     * @return the ErrorDataContainer
     * @see com.banking.bankinglibrary.model.datacontainer
     */
    @Override
    public ErrorDataContainer parseError(HttpResponse response) throws Exception {
        ErrorDataContainer container = super.parseError(response);
        BankingHelper.localizeErrorCode(container);
        return container;
    }

    /**
     * Parses the response body as a client credential container.
     *
     * @param response - The HTTP response result.
     * @return the ClientCredentialDataContainer
     * @see com.banking.bankinglibrary.model.datacontainer
     */
    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        return serializer.read(ClientCredentialDataContainer.class, new String(response.body));
    }

    /**
     * Stores the parsed container, if there is a body, as the error container for this
     * connection type.
     *
     * @param response - The HTTP response result.
     * @return 2008 always.
     * @see com.banking.bankinglibrary.model.datacontainer
     */
    @Override
    public int handleResponse(HttpResponse response) throws Exception {
        // Returns 2008 even for a successful response, so every response goes through the error
        // path.
        int resultCode = 2008;

        if (response.body != null) {
            // The body is read as a credential container and stored as the last error. A null body
            // skips storage and keeps the previous lastError.
            lastError = serializer.read(ClientCredentialDataContainer.class, new String(response.body));
            // Set after the read because the serializer result has no HTTP status.
            lastError.setHttpStatusCode(response.statusCode);
            AppSession session = AppSession.getInstance();

            // Note statusCode holds the type of this connection
            session.putErrorContainer(statusCode, lastError);
        }
        return resultCode;
    }
}
