/*
 * Decodes the UTF-8 JSON body into a TokenEnforcementDataContainer with Gson. The result is
 * published as the session's tokenEnforcement under AppSession.lock and then returned.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.TokenEnforcementDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.GsonBuilder;

import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class TokenEnforcementParser extends ErrorResponseParser {
    @Override
    public BaseDataContainer parse(HttpResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        byte[] body = response.body;
        Intrinsics.checkNotNullExpressionValue(body, "response.body");
        String string = new String(body, Charsets.UTF_8);
        Class<TokenEnforcementDataContainer> cls = TokenEnforcementDataContainer.class;
        GsonBuilder gsonBuilder = new GsonBuilder();
        TokenEnforcementDataContainer tokenEnforcementDataContainer = gsonBuilder.create().fromJson(string, cls);
        // Unlike the approval count parser, a null result, such as from an empty body, fails this
        // check, so nothing is stored and the previous session value remains.
        Intrinsics.checkNotNullExpressionValue(tokenEnforcementDataContainer, "gson.fromJson(\n         \u2026ataContainer::class.java)");
        TokenEnforcementDataContainer params = tokenEnforcementDataContainer;
        AppSession dataStore = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataStore, "SessionDataHolder.getDataStore()");
        synchronized (AppSession.lock) {
            dataStore.tokenEnforcement = params;
        }
        return params;
    }
}
