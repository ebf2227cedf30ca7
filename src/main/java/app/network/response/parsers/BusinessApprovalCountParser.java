/*
 * Decodes the UTF-8 JSON body into a BusinessApprovalCountDataContainer with Gson. When decoding
 * yields an object, it is published as the session's businessApprovalCount under AppSession.lock.
 * The same value is returned either way, so callers can receive null.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessApprovalCountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.GsonBuilder;

import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BusinessApprovalCountParser extends ErrorResponseParser {
    @Override
    public BaseDataContainer parse(HttpResponse response) {
        BusinessApprovalCountDataContainer dataContainer;
        Intrinsics.checkNotNullParameter(response, "response");
        byte[] body = response.body;
        Intrinsics.checkNotNullExpressionValue(body, "response.body");
        String string = new String(body, Charsets.UTF_8);
        Class<BusinessApprovalCountDataContainer> cls = BusinessApprovalCountDataContainer.class;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson returns null for an empty body instead of throwing, which is why the result is
        // checked before it is stored.
        dataContainer = gsonBuilder.create().fromJson(string, cls);
        if (dataContainer != null) {
            AppSession dataStore = AppSession.getInstance();
            Intrinsics.checkNotNullExpressionValue(dataStore, "SessionDataHolder.getDataStore()");
            // This is the same monitor the other parsers here hold when they write session fields.
            synchronized (AppSession.lock) {
                dataStore.businessApprovalCount = dataContainer;
            }
        }
        return dataContainer;
    }
}
