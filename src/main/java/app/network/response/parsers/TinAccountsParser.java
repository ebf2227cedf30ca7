/*
 * Decodes the entitled locations with Moshi, maps each one to a TINAccount, and publishes the
 * resulting TINAccountsDataContainer to the session under AppSession.lock. If entitlements are
 * already stored, they are attached to the new container. TinEntitlementsParser does the reverse
 * step, so accounts and entitlements are joined whichever response arrives first. The method
 * returns whatever tinAccounts holds when it finishes.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountEntitlementsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.model.responseParsers.JSON.EntLocContainer;
import com.banking.bankinglibrary.model.responseParsers.JSON.TinAcctData;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TinAccountsParser extends ErrorResponseParser {
    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        Iterable iterable;
        Intrinsics.checkNotNullParameter(response, "response");
        AppSession dataStore = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataStore, "dataStore");
        byte[] body = response.body;
        Intrinsics.checkNotNullExpressionValue(body, "response.body");
        Intrinsics.checkNotNullParameter(body, "inputBytes");
        String string = new String(body, Charsets.UTF_8);
        JsonAdapter<EntLocContainer> adapter = new Moshi.Builder().build().adapter(EntLocContainer.class);
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(EntLocContainer::class.java)");
        // Moshi returns null for a JSON null body. That case and a null entitledLocations list
        // both give an empty account list rather than an error.
        EntLocContainer entLocContainer = adapter.fromJson(string);
        if (entLocContainer != null && (iterable = entLocContainer.getEntitledLocations()) != null) {
            // The location count becomes the initial capacity when the iterable is a Collection;
            // otherwise the capacity falls back to 10.
            int collectionSizeOrDefault = CollectionsKt.collectionSizeOrDefault(iterable, 10);
            Collection collection = new ArrayList(collectionSizeOrDefault);
            for (Object x : iterable) {
                Boolean bl2;
                Boolean bl3;
                Boolean bl;
                Boolean bl4;
                TinAcctData tacd = (TinAcctData)x;
                // missing flags default to false; the last argument is left to its default value
                collection.add(new TINAccount(tacd.getLocationName(),
                    tacd.getProductUserGuid(),
                    (bl2 = tacd.isDefaultLocation()) != null ? bl2 : false,
                    (bl3 = tacd.isActive()) != null ? bl3 : false,
                    (bl = tacd.isRetailTin()) != null ? bl : false,
                    (bl4 = tacd.isEnableRetailTinTransfers()) != null ? bl4 : false,
                    CollectionsKt.emptyList()
                ));
            }
            iterable = (List<TINAccount>) collection;
        } else {
            iterable = EmptyList.INSTANCE;
        }
        // Both branches produce a List, so this cast holds on either path.
        List<TINAccount> array = (List<TINAccount>) iterable;
        TINAccountsDataContainer dataContainer = new TINAccountsDataContainer(array);
        synchronized (AppSession.lock) {
            dataStore.tinAccounts = dataContainer;
        }
        // Entitlements are attached only after the container is published, so for a moment the
        // session holds these accounts without them.
        TINAccountEntitlementsDataContainer entitlements = dataStore.tinAccountEntitlements;
        if (entitlements != null) {
            dataContainer.setEntitlements(entitlements.getEntitlements());
        }
        // The value is re-read from the session rather than taken from the local variable, so if
        // another thread replaced tinAccounts in between, that newer container is returned.
        TINAccountsDataContainer tinAccountsDataContainer = dataStore.tinAccounts;
        Intrinsics.checkNotNullExpressionValue(tinAccountsDataContainer, "dataStore.tinAccounts");
        return tinAccountsDataContainer;
    }
}
