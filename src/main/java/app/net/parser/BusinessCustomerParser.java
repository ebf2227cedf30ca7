/*
 * Decodes a UTF-8 JSON body into a BusinessCustomerDataContainer with Gson. It publishes the
 * result on the AppSession singleton under the session lock and returns the same object to the
 * caller.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessCustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.net.parser.json.JsonResponseParser;
import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.text.Charsets;

import java.lang.reflect.Type;

public final class BusinessCustomerParser extends JsonResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        String data = new String(response.body, Charsets.UTF_8);
        Gson gson = new GsonBuilder().create();
        // Gson returns null for an empty body, and the cast below passes null through. In that
        // case null is stored in the session and returned.
        Object parsed = gson.fromJson(data, (Type) BusinessCustomerDataContainer.class);
        BusinessCustomerDataContainer businessCustomerDataContainer = (BusinessCustomerDataContainer)
                com.google.gson.internal.Primitives.wrap(BusinessCustomerDataContainer.class).cast(parsed);

        AppSession mDataStore = AppSession.getInstance();
        // The write happens under AppSession.lock, so code that reads businessCustomer under the
        // same lock sees the new reference.
        synchronized (AppSession.lock) {
            mDataStore.businessCustomer = businessCustomerDataContainer;
        }
        return (BaseDataContainer) businessCustomerDataContainer;
    }
}
