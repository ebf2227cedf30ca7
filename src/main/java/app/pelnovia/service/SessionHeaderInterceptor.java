package app.pelnovia.service;

import android.content.SharedPreferences;

import com.banking.bankinglibrary.R;

import f.u.i_2;
import f.u.q_2;

import app.banking.accounts.AccountQueries;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.vault.SecureVault;
import app.vault.VaultFactory;
import oauth.OAuthUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import s.a0;
import s.b0;
import s.g0;
import s.k0;
import s.l0;
import s.z;

public final class SessionHeaderInterceptor implements b0 {

    public final AccountQueries sessionRepo;

    public SessionHeaderInterceptor(AccountQueries sessionRepo) {
        this.sessionRepo = sessionRepo;
    }

    @Override
    public l0 intercept(b0.a chain) throws IOException {
        g0 request = chain.request();
        new LinkedHashMap<>();
        z.a headersBuilder = new z.a();

        headersBuilder.a("institutionId", sessionRepo.getInstitutionId());
        String sessionId = AppSession.getInstance().pendingPaymentId;
        // A missing session id or member number throws before the request is sent, so this
        // interceptor is only usable after login.
        if (sessionId == null) {
            throw new IllegalStateException("[getSessionId] should only be accessed from a logged in context.");
        } else {
            headersBuilder.a("sessionId", sessionId);
            headersBuilder.a("institutionUserId", sessionRepo.getInstitutionUserId());
            String userAgent = AppUtils.getUserAgent(1);
            headersBuilder.a("userAgent", userAgent);
            String ipAddress = AppUtils.getLocalIpAddress();
            headersBuilder.a("originatingIp", ipAddress);
            headersBuilder.a("offeringId", AppNameResolver.getOfferingId());
            // A new transaction id is generated for every request that passes through, including
            // retries.
            String request_id = AppUtils.getUUID();
            headersBuilder.a("transactionId", request_id);
            // The member number is read from the session settings under this fixed key and must be
            // a String, or the cast fails.
            String memberNumberString = "di_member_number";
            AppSession dataStore = AppSession.getInstance();
            String memberId = (String)dataStore.settings.get(memberNumberString);
            if (memberId == null) {
                throw new IllegalStateException("[getMemberId] should only be accessed from a logged in context.");
            } else {
                headersBuilder.a("member", memberId);
                SharedPreferences vaultPrefs = PreferenceUtils.getPreferences();
                SecureVault mVault = VaultFactory.create(vaultPrefs);
                String UBSPublicKey = mVault.get(BankingUtils.getPublicKeyAlias(false, 1));
                String UBSPrivateKey = mVault.get(BankingUtils.getPrivateKeyAlias(false, 1));
                AppSession dataStore2 = AppSession.getInstance();
                String SessionSecret = dataStore2.sessionSecret;
                AppSession dataStore3 = AppSession.getInstance();
                String SessionToken = dataStore3.sessionToken;
                String UTL = AppUtils.getFormattedString(R.string.sso_signature_url, AppUtils.formatFiid(AppUtils.getStringForId(R.string.fiid)));
                // The authorization header is built from the vault key pair plus the session
                // secret and token. It is signed against the configured signature URL, not the
                // request URL.
                String authHeader = OAuthUtil.generateAuthorizationHeader(UBSPublicKey, UBSPrivateKey, SessionSecret, SessionToken, UTL, 0);
                headersBuilder.a("Authorization", authHeader);
                z newHeaders = headersBuilder.d();
                z.a newRequestHeaderBuilder = newHeaders.i();
                a0 url = request.b;
                String method = request.c_3;
                k0 body = request.e_3;
                Map newMap2;
                // Tags are copied so the new request keeps the original's tags. An empty set falls
                // back to the shared empty map.
                if (request.f_4.isEmpty()) {
                    newMap2 = new LinkedHashMap();
                } else {
                    newMap2 = i_2.l0(request.f_4);
                }

                request.d.i();
                if (url == null) {
                    throw new IllegalStateException("url == null".toString());
                } else {
                    z newRequestHeaders = newRequestHeaderBuilder.d();
                    Map tags;
                    if (newMap2.isEmpty()) {
                        tags = q_2.g;
                    } else {
                        tags = Collections.unmodifiableMap(new LinkedHashMap(newMap2));
                    }
                    // The new request keeps only the headers built here. The original request's
                    // headers are not copied over.
                    return chain.a(new g0(url, method, newRequestHeaders, body, tags));
                }
            }
        }
    }
}
