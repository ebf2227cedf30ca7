/*
 * Decodes a user access configuration with Gson and sorts its user list in place with
 * UserNameComparator. It then hands that list to the session and returns the decoded
 * configuration.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.GsonBuilder;

import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.util.Collections;
import java.util.List;

public final class UserAccessParser extends ErrorResponseParser {
    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        Intrinsics.checkNotNullParameter(response, "response");
        byte[] body = response.body;
        Intrinsics.checkNotNullExpressionValue(body, "response.body");
        String string = new String(body, Charsets.UTF_8);
        Class<UserAccessConfiguration> cls = UserAccessConfiguration.class;
        GsonBuilder gsonBuilder = new GsonBuilder();
        Object cast = gsonBuilder.create().fromJson(string, cls);
        Intrinsics.checkNotNullExpressionValue(cast, "gson.fromJson(data, User\u2026onfiguration::class.java)");
        UserAccessConfiguration userAccessConfiguration = (UserAccessConfiguration) cast;
        List<UserAccessConfiguration.User> users = userAccessConfiguration.getUserList();
        // The configuration's own list is sorted in place before it goes to the session, and it
        // must not be null. Because case is ignored, "ann Lee" sorts before "Bob Cole".
        Collections.sort(users, UserNameComparator.INSTANCE);
        AppSession dataStore = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataStore, "SessionDataHolder.getDataStore()");
        dataStore.setUsers(users);
        return userAccessConfiguration;
    }
}
