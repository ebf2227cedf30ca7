/*
 * Reads an MCW auth token body as JSON with Gson, even though the class extends the XML base.
 * handleResponse picks the result code using isSuccessful. It calls parse only for a successful
 * response with a body and stores the container in the session. Any unsuccessful response returns
 * 2008.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MCW.MCWAuthTokenDataContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.net.response.HttpResponse;
import app.session.AppSession;

import java.lang.reflect.Type;

/**
 * Converts an MCW auth token response into a local data object.
 */
public class MCWAuthTokenParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        // The body is decoded with the platform default charset, unlike the UTF-8 JSON parsers.
        String data = new String(response.body);
        Gson gson = new GsonBuilder().create();

        // Gson returns null for an empty body, so parse can return null.
        Object mcwAuthTokenDataContainer = gson.fromJson(data, (Type) MCWAuthTokenDataContainer.class);

        return (BaseDataContainer) com.google.gson.internal.Primitives.wrap(MCWAuthTokenDataContainer.class).cast(mcwAuthTokenDataContainer);
    }

    /**
     * Pushes the data onto the session data holder.
     *
     * @param response - The HTTP response result.
     * @return 2002 for success, 2008 for failure.
     * @see com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
     */
    @Override
    public int handleResponse(HttpResponse response) throws Exception {
        BaseDataContainer container;
        // Starts as success, and only the failure branch changes it.
        int resultCode = 2002;

        if (isSuccessful(response)) {
            // A successful response with no body still returns 2002, with nothing stored.
            if (response.body != null) {
                container = parse(response);
                // A null container is skipped instead of being stored.
                if (container != null) {

                    AppSession accessor = AppSession.getInstance();
                    accessor.putDataContainer(container);
                }
            }
        } else {
            // Every unsuccessful response gives 2008, whether or not it has a body.
            resultCode = 2008;
            ErrorDataContainer errorDataContainer = new ErrorDataContainer();
            errorDataContainer.setHttpStatusCode(response.statusCode);
            if (response.body != null) {
                errorDataContainer.setErrorMessage(new String(response.body));
            }
        }

        return resultCode;
    }
}
