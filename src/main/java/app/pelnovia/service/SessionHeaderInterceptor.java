/*
 * Adds session and signing headers to each request that passes through this OkHttp interceptor.
 * For each request it collects the institution id, session id, user id, user agent, local IP,
 * offering name, a new transaction id, the member number from the session settings, and an OAuth
 * signature made from keys in the vault and the session secret and token. The collected headers
 * replace the request's own headers, while the URL and body are kept. It throws
 * IllegalStateException when there is no session id or member number, so it fits only requests
 * made while logged in. Signing failures come out as IOException, so OkHttp reports them as call
 * failures.
 */
package app.pelnovia.service;

import android.content.SharedPreferences;

import com.banking.bankinglibrary.R;


import app.banking.accounts.AccountQueries;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import oauth.OAuthException;
import oauth.OAuthUtil;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;

public final class SessionHeaderInterceptor implements Interceptor {

    /**
     * Supplies the institution id and current user id for every request.
     */
    public final AccountQueries sessionRepo;

    public SessionHeaderInterceptor(AccountQueries sessionRepo) {
        this.sessionRepo = sessionRepo;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        new LinkedHashMap<>();
        // Each value added below must be non-null, because OkHttp's Headers.Builder throws
        // NullPointerException on a null value.
        Headers.Builder headersBuilder = new Headers.Builder();

        headersBuilder.add("institutionId", sessionRepo.getFiid());
        // The sessionId header comes from pendingPaymentId; a null value stops the call before
        // anything is sent.
        String sessionId = AppSession.getInstance().pendingPaymentId;
        if (sessionId == null) {
            throw new IllegalStateException("[getSessionId] should only be accessed from a logged in context.");
        } else {
            headersBuilder.add("sessionId", sessionId);
            headersBuilder.add("institutionUserId", sessionRepo.getCurrentUserId());
            String userAgent = AppUtils.getUserAgent(1);
            headersBuilder.add("userAgent", userAgent);
            String ipAddress = AppUtils.getLocalIpAddress();
            headersBuilder.add("originatingIp", ipAddress);
            headersBuilder.add("offeringId", AppNameResolver.getBankingAppName());
            // A new UUID is made on each call, so every request through this interceptor carries
            // its own transaction id.
            String transactionId = AppUtils.generateUuid();
            headersBuilder.add("transactionId", transactionId);
            // The member number is the response header of this name that the session settings
            // keep; header names match without regard to case.
            String memberNumberString = "di_member_number";
            AppSession dataStore = AppSession.getInstance();
            String memberId = null;
            // Every entry is checked, so if several keys differ only in case, the last match wins.
            for (java.util.Map.Entry<String, String> header : dataStore.settings.entrySet()) {
                if (memberNumberString.equalsIgnoreCase(header.getKey())) {
                    memberId = header.getValue();
                }
            }
            if (memberId == null) {
                throw new IllegalStateException("[getMemberId] should only be accessed from a logged in context.");
            } else {
                headersBuilder.add("member", memberId);
                SharedPreferences vaultPrefs = PreferenceUtils.prefs;
                SecureVault mVault = VaultFactory.getVault(PreferenceUtils.getLoginHandlerClass());
                // Key aliases are looked up with fixed arguments, so the same key pair from the
                // vault signs every request.
                String UBSPublicKey = mVault.getValue(BankingUtils.getPublicKeyAlias(false, 1));
                String UBSPrivateKey = mVault.getValue(BankingUtils.getPrivateKeyAlias(false, 1));
                AppSession secretSession = AppSession.getInstance();
                String SessionSecret = secretSession.sessionSecret;
                AppSession tokenSession = AppSession.getInstance();
                String SessionToken = tokenSession.sessionToken;
                // The signed URL comes from a string resource filled with the normalized fiid, not
                // from the request's own URL.
                String signatureUrl = AppUtils.getFormattedString(R.string.sso_signature_url, AppUtils.normalizeDiPrefix(AppUtils.getStringForId(R.string.fiid)));
                String authHeader;
                try {
                    authHeader = OAuthUtil.signRequest(UBSPublicKey, UBSPrivateKey, SessionSecret, SessionToken, signatureUrl, 0);
                } catch (OAuthException e) {
                    // Wrapped because intercept can throw only IOException as a checked exception.
                    throw new IOException(e);
                }
                headersBuilder.add("Authorization", authHeader);
                Headers newHeaders = headersBuilder.build();
                Headers.Builder newRequestHeaderBuilder = newHeaders.newBuilder();
                HttpUrl url = request.url();
                // Tags, method and body are carried over by newBuilder(), so the new request keeps
                // the original's tags.
                if (url == null) {
                    throw new IllegalStateException("url == null".toString());
                } else {
                    Headers newRequestHeaders = newRequestHeaderBuilder.build();
                    // headers() replaces the whole header set, so any header on the incoming
                    // request, including ones added earlier in the chain, is dropped.
                    return chain.proceed(request.newBuilder().headers(newRequestHeaders).build());
                }
            }
        }
    }
}
