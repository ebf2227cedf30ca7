/*
 * Decodes a UTF-8 JSON body into a UserResetPasswordContainer with Gson. When the result is not
 * null, it stores it on the AppSession singleton under the session lock, and it always returns the
 * result.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.JSON.userConfiguration.UserResetPasswordContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.net.parser.json.JsonResponseParser;
import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.text.Charsets;

import java.lang.reflect.Type;

public final class UserResetPasswordParser extends JsonResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        String data = new String(response.body, Charsets.UTF_8);
        Gson gson = new GsonBuilder().create();
        // Gson returns null for an empty body, and the cast below passes that null through.
        Object userResetPasswordContainer = gson.fromJson(data, (Type) UserResetPasswordContainer.class);
        UserResetPasswordContainer container = (UserResetPasswordContainer) com.google.gson.internal.Primitives.wrap(UserResetPasswordContainer.class)
                .cast(userResetPasswordContainer);
        // A null result leaves the previous session value in place. The business customer and
        // access code parsers instead overwrite theirs with null.
        if (container != null) {
            AppSession mDataStore = AppSession.getInstance();
            // The write happens under AppSession.lock, so code that reads resetPasswordContainer
            // under the same lock sees the new reference.
            synchronized (AppSession.lock) {
                mDataStore.resetPasswordContainer = container;
            }
        }
        return (BaseDataContainer) container;
    }
}
