/*
 * Turns an authentication JSON body into an InitOOBDataContainer that carries MFA info built by
 * BankingHelper plus contact info. Error bodies go through the JSON error handling inherited from
 * ErrorResponseParser.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.InitOOBDataContainer;
import com.banking.bankinglibrary.model.datacontainer.authentication.APXAuthentication;

import app.banking.helpers.BankingHelper;
import app.net.response.HttpResponse;
import kotlin.text.Charsets;

import java.io.IOException;

public final class InitOOBParser extends ErrorResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws IOException {
        // The body is read as UTF-8 by the shared authentication adapter.
        APXAuthentication apxAuthentication = authAdapter.fromJson(new String(response.body, Charsets.UTF_8));
        InitOOBDataContainer initOOBDataContainer = null;
        // A null authentication, such as from a JSON null body, gives a null container instead of
        // an empty one.
        if (apxAuthentication != null) {

            InitOOBDataContainer container = new InitOOBDataContainer();

            container.setMfaInfo(BankingHelper.buildMfaInfo(apxAuthentication));
            container.setContactInfo();
            initOOBDataContainer = container;
        }
        return initOOBDataContainer;
    }
}
