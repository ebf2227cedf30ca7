/*
 * Reads a JSON token response with Gson into an IntegrationUserTokenDataContainer, which parse
 * both keeps in integrationUserToken and stores in the session itself. A successful response gives
 * 2002, and a failure skips error parsing because parseError returns null.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import app.session.AppSession;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserTokenDataContainer;
import com.google.gson.GsonBuilder;

public final class IntegrationUserTokenHandler extends XmlResponseParser {

    public IntegrationUserTokenDataContainer integrationUserToken;

    @Override
    public ErrorDataContainer parseError(HttpResponse response) {
        return null;
    }

    @Override
    public BaseDataContainer parse(HttpResponse response) {

        String data = null;

        if (response != null && response.body != null) {
            // With no body, data stays null, Gson's fromJson returns null and integrationUserToken
            // is reset to null.
            data = new String(response.body, kotlin.text.Charsets.UTF_8);
        }

        IntegrationUserTokenDataContainer integrationUserTokenResponse = new GsonBuilder().create().fromJson(data, IntegrationUserTokenDataContainer.class);
        integrationUserToken = integrationUserTokenResponse;

        AppSession.getInstance().putDataContainer(integrationUserToken);
        return integrationUserToken;
    }

    @Override
    public int handleResponse(HttpResponse response) {
        int resultCode;

        if (!isSuccessful(response)) {
            // On failure the HTTP status itself is returned as the result code
            resultCode = response != null ? response.statusCode : 2008;
        } else {
            parse(response);
            resultCode = 2002;
        }

        return resultCode;
    }
}
