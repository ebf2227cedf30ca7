package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.PreferenceUtils;
import app.net.response.HttpResponse;
import app.session.AppSession;
import app.vault.VaultFactory;
import app.vault2.VaultException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OAuthParser extends KeyValueParser {

    /**
     * Values parsed from the xoauth_subjects entry.
     */
    public Map<String, String> xoauthSubjects = new HashMap<>();

    /**
     * Parses an OAuth error and localizes its error code.
     *
     * @param response - The HTTP response result.
     * @return The ErrorDataContainer
     * @see com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
     */
    @Override
    public ErrorDataContainer parseError(HttpResponse response) throws Exception {
        ErrorDataContainer container = super.parseError(response);
        BankingHelper.localizeErrorCode(container);
        return container;
    }

    /**
     * Stores the values of an OAuth response, given as a list of arguments in key=value form,
     * in the session.
     *
     * @param response - The HTTP response result.
     * @return null (No results expected!)
     */
    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // Fills the values map before the session writes below read it.
        super.parse(response);

        // Throws before any session field is written if the vault is closed, so a closed vault
        // never leaves a partial update.
        if (!VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass()).isOpen()) {
            throw new VaultException("Secure Vault Not Open", null);
        }

        if (response.headers != null) {
            for (String key : response.headers.keySet()) {
                // The header name matches without regard to case; only the first match is used.
                if ("last_login_date".equalsIgnoreCase(key)) {
                    String lastLoginDate = response.headers.get(key);
                    AppSession.getInstance().sessionKey = lastLoginDate;
                    break;
                }
            }
        }

        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // The key "OAuth oauth_token" includes the auth-scheme prefix, so only that exact form
            // matches.
            if ("OAuth oauth_token".equals(key)) {
                AppSession.getInstance().sessionSecret = value;
            } else if ("oauth_token_secret".equals(key)) {
                AppSession.getInstance().sessionToken = value;
            } else if ("oauth_token_expiry".equals(key)) {
                // Only asserts that the session exists; the expiry value is not stored.
                Objects.requireNonNull(AppSession.getInstance());
            } else if (key != null && key.equals("xoauth_subjects")) {
                // Parse the bracketed list of key='value' pairs into a separate map of key values.
                int startIndex = value.indexOf('[') + 1;
                int endIndex = value.lastIndexOf(']');
                for (String pair : value.substring(startIndex, endIndex).split(",")) {
                    String[] kv = pair.split("=", 2);
                    // A pair without '=' maps to an empty value. Only one leading and one trailing
                    // quote are removed.
                    String kvValue = kv.length == 1 ? "" : kv[1].replaceAll("^'|'$", "");
                    // Entries accumulate across calls, so earlier values stay unless overwritten.
                    xoauthSubjects.put(kv[0], kvValue);
                }

                if (xoauthSubjects.get("ficustomerId") != null) {
                    AppSession.getInstance().setUserId(xoauthSubjects.get("ficustomerId"));
                }
                if (xoauthSubjects.get("authId") != null) {
                    AppSession.getInstance().customerId = xoauthSubjects.get("authId");
                }
            }
        }

        // All results go to the session, so there is no container to return.
        return null;
    }
}
