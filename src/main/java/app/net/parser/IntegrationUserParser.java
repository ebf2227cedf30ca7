/*
 * Reads a JSON body with Gson instead of the inherited serializer, and stores the result both in
 * integrationUser and among the session's data containers. handleResponse parses only on success
 * and then returns 2002; failures skip parsing and report the status code. parseError returns
 * null, so no error container is built.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import app.session.AppSession;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserDataContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * A customized response parser for IntegrationUser.
 */
public final class IntegrationUserParser extends XmlResponseParser {

    public IntegrationUserDataContainer integrationUser;

    @Override
    public BaseDataContainer parse(HttpResponse response) {
        // Stays null when the response or its body is null; Gson then yields null, which the check
        // below turns into an exception.
        String data = null;
        if (response != null) {
            byte[] body = response.body;
            if (body != null) {
                data = new String(body, Charsets.UTF_8);
            }
        }
        Gson gson = new GsonBuilder().create();
        Object parsed = gson.fromJson(data, IntegrationUserDataContainer.class);
        Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(data, Inte\u2026ataContainer::class.java)");
        this.integrationUser = (IntegrationUserDataContainer) parsed;
        AppSession instance = AppSession.getInstance();
        IntegrationUserDataContainer integrationUserDataContainer = this.integrationUser;
        if (integrationUserDataContainer != null) {
            instance.putDataContainer(integrationUserDataContainer);
            IntegrationUserDataContainer result = this.integrationUser;
            if (result != null) {
                return result;
            }
            Intrinsics.throwUninitializedPropertyAccessException("integrationUser");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("integrationUser");
        throw null;
    }

    @Override
    public int handleResponse(HttpResponse response) {
        if (!isSuccessful(response)) {
            // A null response yields 2008 instead of a status code.
            return response != null ? response.statusCode : 2008;
        }
        // parse declares no checked exception, so a malformed body surfaces here as a runtime
        // exception from Gson.
        parse(response);
        return 2002;
    }

    @Override
    public ErrorDataContainer parseError(HttpResponse response) {
        return null;
    }
}
