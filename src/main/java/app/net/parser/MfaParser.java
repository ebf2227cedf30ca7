/*
 * Builds an MFADataContainer from an authentication JSON body. For a first-time out-of-band user,
 * it also takes the stored authorization token out of the session settings. It then writes that
 * token's stateHandle claim back under the state handle key. The steps run in order: read the
 * token, remove it, decode it, store the claim.
 */
package app.net.parser;

import com.auth0.android.jwt.JWT;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.authentication.APXAuthentication;
import com.banking.bankinglibrary.model.datacontainer.authentication.APXTOTPToken;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.net.response.HttpResponse;
import app.session.AppSession;
import kotlin.text.Charsets;

import java.io.IOException;
import java.util.Map;

/**
 * Handles converting the network result into local data objects.
 * Builds an MFADataContainer from the authentication response.
 *
 */
public final class MfaParser extends ErrorResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws IOException {
        // The body is read as UTF-8. A JSON null body leaves the container null and skips the
        // token steps.
        APXAuthentication apxAuthentication = authAdapter.fromJson(new String(response.body, Charsets.UTF_8));
        MFADataContainer mfaDataContainer = null;
        if (apxAuthentication != null) {

            MFADataContainer container = new MFADataContainer();
            container.setMfaInfo(BankingHelper.buildMfaInfo(apxAuthentication));
            // Only a validated TOTP token supplies an id, otherwise the id is null.
            APXTOTPToken token = apxAuthentication.getValidatedTotpToken();
            container.setTotpTokenId(token != null ? token.getId() : null);
            // build runs after the MFA info and the token id are set.
            container.build();
            mfaDataContainer = container;
        }

        // The token steps need a non-null container that reports a first-time OOB user.
        if (mfaDataContainer != null && mfaDataContainer.isFirstTimeOOBUser()) {

            AppSession accessor = AppSession.getInstance();

            String authorizationToken = accessor.settings.get(AppUtils.getStringResource(R.string.authorization_token));

            accessor = AppSession.getInstance();

            // The token is removed before it is decoded, so it is gone even if decoding it throws.
            accessor.settings.remove(AppUtils.getStringResource(R.string.authorization_token));

            // With no stored token, nothing is written under the state handle key.
            if (authorizationToken != null) {
                JWT jwt = new JWT(authorizationToken);

                accessor = AppSession.getInstance();

                // settings is used as a raw Map here, so the claim string is put without type
                // checks.
                Map headerMap = accessor.settings;

                String stateHandleKey = AppUtils.getStringResource(R.string.intuit_ifs_statehandle);
                // Missing claims fall back to an empty claim.
                com.auth0.android.jwt.Claim claim = jwt.getClaim("stateHandle");
                headerMap.put(stateHandleKey,
                        claim.asString());
            }
        }
        // Returned whether or not the token steps ran.
        return mfaDataContainer;

    }

}
