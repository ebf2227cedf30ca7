/*
 * Decodes a UTF-8 JSON body into a UserAccessCodeContainer with Gson. It stores the result on the
 * AppSession singleton under the session lock and returns it.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessCodeContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.net.parser.json.JsonResponseParser;
import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.text.Charsets;

import java.lang.reflect.Type;

public final class UserAccessCodeParser extends JsonResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        Gson gson = new GsonBuilder().create();
        String data = new String(response.body, Charsets.UTF_8);
        // Gson returns null for an empty body, and the cast below passes null through. In that
        // case the session's accessCodeContainer is overwritten with null.
        Object parsed = gson.fromJson(data, (Type) UserAccessCodeContainer.class);
        UserAccessCodeContainer userAccessCodeContainer = (UserAccessCodeContainer)
                com.google.gson.internal.Primitives.wrap(UserAccessCodeContainer.class).cast(parsed);

        AppSession mDataStore = AppSession.getInstance();
        // The write happens under AppSession.lock, so code that reads accessCodeContainer under
        // the same lock sees the new reference.
        synchronized (AppSession.lock) {
            mDataStore.accessCodeContainer = userAccessCodeContainer;
        }
        return (BaseDataContainer) userAccessCodeContainer;
    }
}
