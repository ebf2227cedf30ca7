/*
 * Reads the entitlements array with Gson's tree model. Each well-formed entry becomes a
 * TINAccountEntitlement built from four nested values. Entries that are not objects, or that lack
 * an expected nested field, are skipped and the loop goes on. The resulting container is stored in
 * the session. If TIN accounts are already stored, its entitlements are attached to them, matching
 * the reverse step in TinAccountsParser.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountEntitlement;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountEntitlementsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.util.ArrayList;

public final class TinEntitlementsParser extends ErrorResponseParser {
    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        Intrinsics.checkNotNullParameter(response, "response");
        byte[] body = response.body;
        Intrinsics.checkNotNullExpressionValue(body, "response.body");
        Intrinsics.checkNotNullParameter(body, "inputBytes");
        String string = new String(body, Charsets.UTF_8);
        Class<JsonObject> cls = JsonObject.class;
        GsonBuilder gsonBuilder = new GsonBuilder();
        JsonObject jsonObject = gsonBuilder.create().fromJson(string, cls);
        Intrinsics.checkNotNullExpressionValue(jsonObject, "gson.fromJson(data, JsonObject::class.java)");
        // The response must carry an entitlements array: the cast rejects any other JSON type, and
        // a missing key fails as soon as the loop starts.
        JsonArray entitlementArray = (JsonArray) jsonObject.get("entitlements");
        ArrayList<TINAccountEntitlement> entitlements = new ArrayList<>();
        for (JsonElement jsonElement : entitlementArray) {
            if (!(jsonElement instanceof JsonObject)) {
                continue;
            }
            try {
                // Each entry is expected to have accountId.value, action.id.value,
                // resource.description and resource.productUserGuid.value. A missing object makes
                // getAsJsonObject return null, so the next call throws. A missing primitive fails
                // the non-null check. Either way the catch drops only that entry.
                JsonPrimitive accountId = ((JsonObject) jsonElement).getAsJsonObject("accountId").getAsJsonPrimitive("value");
                Intrinsics.checkNotNullExpressionValue(accountId, "jsonElt.getAsJsonObject(\u2026sJsonPrimitive(VALUE_TAG)");
                // getAsString also accepts numbers and booleans, so an accountId sent as 42 is
                // stored as "42".
                String accountIdValue = accountId.getAsString();
                JsonPrimitive action = ((JsonObject) jsonElement).getAsJsonObject("action").getAsJsonObject("id").getAsJsonPrimitive("value");
                Intrinsics.checkNotNullExpressionValue(action, "jsonElt.getAsJsonObject(\u2026sJsonPrimitive(VALUE_TAG)");
                String actionValue = action.getAsString();
                JsonPrimitive description = ((JsonObject) jsonElement).getAsJsonObject("resource").getAsJsonPrimitive("description");
                Intrinsics.checkNotNullExpressionValue(description, "jsonElt.getAsJsonObject(\u2026sonPrimitive(DESCRIP_TAG)");
                String descriptionValue = description.getAsString();
                JsonPrimitive productUserGuid = ((JsonObject) jsonElement).getAsJsonObject("resource").getAsJsonObject("productUserGuid").getAsJsonPrimitive("value");
                Intrinsics.checkNotNullExpressionValue(productUserGuid, "jsonElt.getAsJsonObject(\u2026sJsonPrimitive(VALUE_TAG)");
                String productUserGuidValue = productUserGuid.getAsString();
                TINAccountEntitlement entitlement = new TINAccountEntitlement(accountIdValue, actionValue, descriptionValue, productUserGuidValue);
                entitlements.add(entitlement);
            } catch (Exception ex) {
                String message = "Error parsing entitlement: " + jsonElement;
            }
        }
        // An empty array, or one whose entries were all skipped, still yields a container holding
        // an empty list.
        TINAccountEntitlementsDataContainer dataContainer = new TINAccountEntitlementsDataContainer(entitlements);
        AppSession dataStore = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataStore, "dataStore");
        dataStore.tinAccountEntitlements = dataContainer;
        // Accounts stored earlier receive these entitlements now; accounts parsed later pick them
        // up in TinAccountsParser instead.
        TINAccountsDataContainer tinAccountsDataContainer = dataStore.tinAccounts;
        if (tinAccountsDataContainer != null) {
            tinAccountsDataContainer.setEntitlements(dataContainer.getEntitlements());
        }
        return dataContainer;
    }
}
