/*
 * Supplies the shared parts of receipts-service requests: a base URL read from resources per
 * instance, a fixed JSON content type, and OAuth 1 signed headers. getRequestHeaders looks up a
 * platform key and secret in the vault named by the stored login handler class and signs with them
 * plus the session secret and token. It returns a fresh mutable header map, so subclasses only add
 * paths, queries or bodies.
 */
package com.banking.bankinglibrary.model.request

import app.banking.helpers2.AppNameResolver
import app.banking.helpers2.AppUtils
import app.banking.helpers2.PreferenceUtils
import app.sso.BankingUtils
import app.session.AppSession
import app.vault.VaultFactory
import com.banking.bankinglibrary.R
import oauth.OAuthUtil

abstract class ReceiptsBaseRequest : GatewayServiceRequest() {



    /**
     * Read once when the instance is constructed; subclasses parse it with Uri and append their
     * own path.
     */
    val baseUrl = AppUtils.getStringForId(R.string.sensibill_base_url)

    override fun getRequestHeaders(): MutableMap<String, String> {

        // The vault lookup below asserts this with !!, so getRequestHeaders throws when no login
        // handler class is stored.
        val vaultClass = PreferenceUtils.getLoginHandlerClass()


        // Look up the key/secret pair used to sign the Receipts API requests
        val vault = VaultFactory.getVault(vaultClass!!)

        // The signature is computed over this URL, built from the normalized fiid, and not over
        // the URL a subclass returns from getURL.
        val signatureURL =
            AppUtils.getFormattedString(
                R.string.sso_signature_url,
                AppUtils.normalizeDiPrefix(
                    AppUtils.getStringForId(R.string.fiid)
                )
            )

        val platformKey: String? =
            vault.getValue(BankingUtils.keyName(false, 1))
        val platformSecret: String? =
            vault.getValue(BankingUtils.secretName(false, 1))

        val session = AppSession.getInstance()
        val oauth1Token: String = OAuthUtil.signRequest(
            platformKey,
            platformSecret,
            session.sessionSecret,
            session.sessionToken, signatureURL,
            1
        )

        // Built fresh instead of from super.getRequestHeaders(), so no inherited headers are sent.
        // Keys start as resource ids and mapKeys converts them to header names, with a later key
        // winning if two ids resolve to the same name. Each call generates a new UUID under
        // di_tid, and toMutableMap lets callers add entries.
        return mapOf(
            R.string.di_tid to AppUtils.generateUuid(),
            R.string.di_fiid to AppUtils.normalizeDiPrefix(
                AppUtils.getStringForId(R.string.fiid)
            ),
            R.string.di_ficustomer to AppSession.getInstance().userId,
            R.string.x_oauth1_token to oauth1Token,
            R.string.offering_id to AppNameResolver.getBankingAppNameFallback()
        ).mapKeys { AppUtils.getStringForId(it.key) }.toMutableMap()
    }

    /**
     * Returns the same header name under which getRequestHeaders stores the generated UUID.
     */
    override fun getTidHeaderName(): String {
        return AppUtils.getStringForId(R.string.di_tid)
    }

    override fun getContentType(): String {
        return "application/json"
    }


}
