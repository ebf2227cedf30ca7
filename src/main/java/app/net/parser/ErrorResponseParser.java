/*
 * Serves as the base for JSON parsers. It builds one Moshi adapter for generic errors and one for
 * authentication payloads per instance. It turns an error body into an ErrorDataContainer whose
 * type depends on the HTTP status. Subclasses supply parse and use authAdapter on their success
 * bodies.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.authentication.APXAuthenticationJsonAdapter;
import com.banking.bankinglibrary.model.datacontainer.common.APXError;
import com.banking.bankinglibrary.model.datacontainer.common.APXErrorJsonAdapter;
import com.squareup.moshi.Moshi;

import app.banking.helpers.BankingHelper;
import app.net.response.HttpResponse;
import kotlin.text.Charsets;

import java.io.IOException;

public abstract class ErrorResponseParser extends ResponseHandler {
    /**
     * Used to parse generic errors
     */
    public final APXErrorJsonAdapter errorAdapter;
    /**
     * Used to parse authentication responses
     */
    public final APXAuthenticationJsonAdapter authAdapter;

    public ErrorResponseParser() {

        // Each adapter gets its own Moshi instance built with default settings.
        Moshi errorMoshi = new Moshi.Builder().build();
        errorAdapter = new APXErrorJsonAdapter(errorMoshi);

        Moshi authMoshi = new Moshi.Builder().build();
        authAdapter = new APXAuthenticationJsonAdapter(authMoshi);
    }

    @Override
    public ErrorDataContainer parseError(HttpResponse response) throws IOException {
        // The body is read as UTF-8. A JSON null body gives a null error, and the code and message
        // are then left null.
        APXError error = errorAdapter.fromJson(new String(response.body, Charsets.UTF_8));

        ErrorDataContainer container = new ErrorDataContainer();
        container.setErrorCode(error != null ? error.getCode() : null);
        container.setErrorMessage(error != null ? error.getMessage() : null);

        int code = response.statusCode;
        // For example, 404 falls within 400 to 499 and becomes USER_ERROR, while 500 or 302
        // becomes APP_ERROR.
        if (400 <= code && 499 >= code) {
            container.setErrorType("USER_ERROR");
        } else {
            container.setErrorType("APP_ERROR");
        }
        container.setHttpStatusCode(response.statusCode);
        // Localization runs last, after the code, message, type and status are all set.
        BankingHelper.localizeErrorCode(container);
        return container;
    }
}
