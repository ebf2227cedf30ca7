/*
 * Turns a key/value client credential response into a container holding the consumer key and
 * secret, and stores both in the secure vault of the configured login handler. parse depends on
 * the base class filling the inherited values map before it reads from it. parseError lets the
 * base class build the error container and then localizes its code in place.
 */
package app.net.parser;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.PreferenceUtils;
import app.net.response.HttpResponse;
import app.sso.BankingUtils;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import app.vault2.VaultException;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

/**
 * Response parser for client credential response.
 */
public class ClientCredentialKeyValueParser extends KeyValueParser {

    /**
     * Localizes the error code after the base parser builds the container, so callers receive it
     * already localized.
     */
    @Override
    public ErrorDataContainer parseError(HttpResponse response) throws Exception {
        ErrorDataContainer errorDataContainer = super.parseError(response);
        BankingHelper.localizeErrorCode(errorDataContainer);
        return errorDataContainer;
    }

    /**
     * The container is returned only after both values are in the vault. A closed vault ends the
     * call with a VaultException, so the caller gets no container.
     */
    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // Fills the inherited key/value map; the lookups below depend on it, so this call must
        // come first.
        super.parse(response);
        ClientCredentialSuccessDC dataContainer = new ClientCredentialSuccessDC();
        // The key is looked up with its "OAuth " prefix because the body's first pair keeps the
        // auth scheme word in front of its name.
        dataContainer.setConsumerKey(values.get("OAuth oauth_consumer_key"));
        dataContainer.setConsumerSecret(values.get("oauth_consumer_secret"));

        SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
        // Throws before anything is written, so no credential is stored while the vault is closed.
        if (!vault.isOpen()) {
            throw new VaultException("Secure Vault Not Open", null);
        }
        // Through BankingUtils.keyFor the names become ConsumerConsumerKey or BusinessConsumerKey,
        // and likewise for the secret, depending on the session's profile. This keeps consumer and
        // business credentials in separate entries.
        vault.putValue(BankingUtils.getKeyName(), dataContainer.getConsumerKey());
        vault.putValue(BankingUtils.getSecretName(), dataContainer.getConsumerSecret());

        return dataContainer;
    }
}
