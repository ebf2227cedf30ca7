/*
 * Supplies the values a network client needs for request headers: institution and customer IDs,
 * language, app name, IP address, user agent, a per-request transaction ID, the session ID and an
 * OAuth authorization header. Session-bound values come from the AppSession singleton captured
 * when the provider is built, and the rest come from resources, preferences and the vault. Each
 * getter computes its value at call time, reading session fields from that captured instance.
 */
package app.session2;

import com.banking.bankinglibrary.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import oauth.OAuthUtil;
import app.session.AppSession;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import app.core.network.client.RequestHeaderSource;
import app.sso.BankingUtils;

public final class SessionInfoProvider implements RequestHeaderSource {
    public final AppSession sessionData;

    public SessionInfoProvider() {
        AppSession dataStore = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataStore, "SessionDataHolder.getDataStore()");
        this.sessionData = dataStore;
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getFiId() {
        String fiId = AppUtils.getStringResource(R.string.fiid);
        Intrinsics.checkNotNullExpressionValue(fiId, "Utils.getStringForId(R.string.fiid)");
        // replaces every "DI" with "0", case-sensitive
        return StringsKt.replace(fiId, "DI", "0", false);
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getFiCustomerId() {
        String customerId = this.sessionData.userId;
        // The Kotlin check throws NullPointerException when the session has no userId.
        Intrinsics.checkNotNullExpressionValue(customerId, "sessionDataHolder.fiCustomerId");
        return customerId;
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getBankingAppNameFallback() {
        return AppNameResolver.getBankingAppNameFallback();
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getAcceptLanguage() {
        String language = AppUtils.getSupportedLocale().getLanguage();
        // Only Chinese gets a script subtag: zh in any letter case becomes zh-Hant, while en and
        // other languages pass through unchanged.
        if ("zh".equalsIgnoreCase(language)) {
            language = "zh-Hant";
        }
        Intrinsics.checkNotNullExpressionValue(language, "Utils.getAcceptLanguage()");
        return language;
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getBankingAppName() {
        return AppNameResolver.getBankingAppName();
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getLocalIpAddress() {
        String localIpAddress = AppUtils.getLocalIpAddress();
        Intrinsics.checkNotNullExpressionValue(localIpAddress, "Utils.getLocalIpAddress()");
        return localIpAddress;
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getTransactionId() {
        // Each call generates a new UUID rather than reusing one, so every request carries its own
        // transaction ID.
        String uuid = AppUtils.generateUuid();
        Intrinsics.checkNotNullExpressionValue(uuid, "Utils.getUUID()");
        return uuid;
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getUserAgent() {
        try {
            String userAgent = AppUtils.getUserAgent(1);
            Intrinsics.checkNotNullExpressionValue(userAgent, "Utils.getUserAgent(AppConstants.AppType.MOBILE)");
            return userAgent;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String getSessionId() {
        String sessionId = this.sessionData.pendingPaymentId;
        // Throws NullPointerException if that session field is null.
        Intrinsics.checkNotNullExpressionValue(sessionId, "sessionDataHolder.getmSessionID()");
        return sessionId;
    }

    @Override // app.core.network.client.RequestHeaderSource
    public String buildAuthHeader(String url, int method) {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            // The vault implementation depends on the login handler class stored in preferences.
            // The consumer key and secret read from it are combined with the session's secret and
            // token to sign the given URL and method.
            SecureVault vault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
            String consumerKey = vault.getValue(BankingUtils.keyName(false, 1));
            String consumerSecret = vault.getValue(BankingUtils.secretName(false, 1));
            AppSession appSession = this.sessionData;
            String header = OAuthUtil.signRequest(consumerKey, consumerSecret, appSession.sessionSecret, appSession.sessionToken, url, method);
            Intrinsics.checkNotNullExpressionValue(header, "OAuthUtil.generateAuthor…,\n                method)");
            return header;
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates unchanged, even though the interface method
            // declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
