/*
 * Tests OAuthUtil's OAuth 1.0 signing and Authorization header building against signatures
 * recomputed independently in this class. setUp resets the shared static state (application
 * context, preferences, session settings and FI configuration), so each test starts with every
 * optional feature off. enc, expectedSignature and checkSignedHeader chain together: a header is
 * decoded into its parameters, the signed subset is rebuilt into a base string, and an HMAC keyed
 * the same way is compared with the header's signature.
 */
package oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.preference.PreferenceManager;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.session.AppSession;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfigurationDataContainer;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.oauth.OAuth;
import net.oauth.OAuthMessage;
import net.oauth.OAuthProblemException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OAuth 1.0 signing and the Authorization header used by sign-in and signed (SSO/gateway) requests. */
@RunWith(RobolectricTestRunner.class)
public class OAuthUtilTest {
    /**
     * Uppercase scheme and host, the default port 443 and a query; NORMALIZED_URL is the
     * lowercased form without port or query that the base string uses, while the query's fi value
     * is signed as a parameter.
     */
    private static final String URL = "HTTPS://Bank.Example.com:443/sso/signature/alice?fi=DI%20123";
    private static final String NORMALIZED_URL = "https://bank.example.com/sso/signature/alice";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both helpers hold static references, so they must point at the Robolectric application
        // before any code under test runs.
        AppUtils.appContext = app;
        PreferenceUtils.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the cleared preferences are visible before the test body
        // starts.
        PreferenceUtils.prefs.edit().clear().commit();
        AppSession.getInstance().settings.clear();
        // An empty fi object, so no sha256, APX or TOTP flag is set.
        useFiConfig("{}");
    }

    private static void useFiConfig(String fiJson) {
        // The given JSON becomes the value of "fi", the shape the container is parsed from.
        AppSession.getInstance().setFiConfiguration(
                new Gson().fromJson("{\"fi\":" + fiJson + "}", FIConfigurationDataContainer.class));
    }

    private static String enc(String s) throws Exception {
        // URLEncoder does form encoding; the replacements give OAuth's percent-encoding, e.g. "t
        // secret" becomes "t+secret" and then "t%20secret", while "c&secret" becomes "c%26secret".
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /** OAuth 1.0 base string over the given (already sorted) parameters, then HMAC over it keyed "cs&ts". */
    private static String expectedSignature(String httpMethod, TreeMap<String, String> params, String mac,
                                            String consumerSecret, String tokenSecret) throws Exception {
        StringBuilder norm = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The TreeMap supplies the sorted key order the base string needs; pairs are encoded
            // and joined with "&".
            norm.append(norm.length() == 0 ? "" : "&").append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        // The joined parameters are encoded a second time, so a space inside a value ends up as
        // %2520 in the base string.
        String base = httpMethod + "&" + enc(NORMALIZED_URL) + "&" + enc(norm.toString());
        Mac m = Mac.getInstance(mac);
        // The key is the encoded secrets joined by "&": "c&secret" with "t secret" gives
        // "c%26secret&t%20secret", and an empty token secret leaves the key ending in "&".
        m.init(new SecretKeySpec((enc(consumerSecret) + "&" + enc(tokenSecret)).getBytes("UTF-8"), mac));
        return java.util.Base64.getEncoder().encodeToString(m.doFinal(base.getBytes("UTF-8")));
    }

    /** Decodes a signRequest header and checks its parameters and its signature. */
    private static Map<String, String> checkSignedHeader(String header, String httpMethod, String methodName,
                                                         String mac, long from, long to) throws Exception {
        // The realm is the encoded SERVICE_URL in quotes at the start of the header.
        assertTrue(header, header.startsWith("OAuth realm=\"" + enc(OAuthUtil.SERVICE_URL) + "\""));
        Map<String, String> p = new HashMap<>();
        for (OAuth.Parameter param : OAuthMessage.decodeAuthorization(header)) {
            p.put(param.getKey(), param.getValue());
        }
        assertEquals("ck key", p.get("oauth_consumer_key"));
        assertEquals("tok/en", p.get("oauth_token"));
        assertEquals(methodName, p.get("oauth_signature_method"));
        assertEquals("1.0", p.get("oauth_version"));
        assertEquals("app-token", p.get("xoauth_app_token"));
        assertTrue(p.get("oauth_nonce"), p.get("oauth_nonce").matches("\\d+"));
        long ts = Long.parseLong(p.get("oauth_timestamp"));
        // The timestamp must fall between the whole-second times taken just before and just after
        // signing.
        assertTrue("timestamp in whole seconds: " + ts, ts >= from && ts <= to);

        // Only the oauth_* values (plus the URL's query) are signed; xoauth_app_token and the signature are not.
        TreeMap<String, String> signed = new TreeMap<>();
        for (String k : Arrays.asList("oauth_consumer_key", "oauth_token", "oauth_signature_method",
                "oauth_nonce", "oauth_timestamp", "oauth_version")) {
            signed.put(k, p.get(k));
        }
        // The query value is signed in decoded form.
        signed.put("fi", "DI 123");
        assertEquals(expectedSignature(httpMethod, signed, mac, "c&secret", "t secret"), p.get("oauth_signature"));
        // Returned so callers can compare values such as the nonce between two headers.
        return p;
    }

    @Test
    public void signRequestSignsWithHmacSha1AndMapsMethodCodes() throws Exception {
        long from = System.currentTimeMillis() / 1000;
        // Method codes are checked as 0 for POST, 2 for GET and 4 for PUT.
        String post = OAuthUtil.signRequest("ck key", "c&secret", "tok/en", "t secret", URL, 0);
        String get = OAuthUtil.signRequest("ck key", "c&secret", "tok/en", "t secret", URL, 2);
        long to = System.currentTimeMillis() / 1000;

        Map<String, String> first = checkSignedHeader(post, "POST", "HMAC-SHA1", "HmacSHA1", from, to);
        Map<String, String> second = checkSignedHeader(get, "GET", "HMAC-SHA1", "HmacSHA1", from, to);
        // Two requests signed within the same second still need different nonces.
        assertNotEquals("a fresh nonce per request", first.get("oauth_nonce"), second.get("oauth_nonce"));
    }

    @Test
    public void signRequestSignsWithHmacSha256WhenTheFiConfigEnablesIt() throws Exception {
        // Only this FI flag changes the method name and the MAC to SHA-256.
        useFiConfig("{\"security\":{\"oauth\":{\"sha256\":{\"enabled\":true}}}}");
        long from = System.currentTimeMillis() / 1000;
        String put = OAuthUtil.signRequest("ck key", "c&secret", "tok/en", "t secret", URL, 4);
        long to = System.currentTimeMillis() / 1000;
        checkSignedHeader(put, "PUT", "HMAC-SHA256", "HmacSHA256", from, to);
    }

    @Test
    public void signUsesTheMessageOauthValuesAndFailsWithoutATimestamp() throws Exception {
        // As AccessTokenRequest signs: credentials ride along as xoauth_ parameters, token secret "".
        TreeMap<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", "ck");
        oauth.put("oauth_nonce", "12345");
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        // A fixed nonce and timestamp keep the expected signature deterministic, showing that sign
        // takes these values from the message.
        oauth.put("oauth_timestamp", "1700000000");
        oauth.put("oauth_version", "1.0");
        // The message's own method is empty; the method signed is sign's first argument, "DELETE".
        OAuthMessage message = new OAuthMessage("", URL, new java.util.ArrayList<>(oauth.entrySet()));
        // Left out of the expected parameter set, so the matching signature shows xoauth_
        // parameters are not signed.
        message.addParameter("xoauth_username", "alice");
        TreeMap<String, String> signed = new TreeMap<>(oauth);
        signed.put("fi", "DI 123");
        assertEquals(expectedSignature("DELETE", signed, "HmacSHA1", "secret", ""),
                OAuthUtil.sign("DELETE", message, "secret", ""));

        OAuthMessage noTimestamp = new OAuthMessage("", URL, Arrays.asList(new OAuth.Parameter("oauth_consumer_key", "ck")));
        try {
            OAuthUtil.sign("POST", noTimestamp, "secret", "");
            fail("signed a message without oauth_timestamp");
        } catch (OAuthProblemException expected) {
            // The failure surfaces as an OAuthProblemException whose problem text starts with this
            // prefix.
            assertTrue(expected.getProblem(), expected.getProblem().startsWith("Failed to sign OAuth message"));
        }
    }

    @Test
    public void addAuthParamsAddsApxTokenAndTotpOnlyWhenEnabled() throws Exception {
        AppSession.getInstance().settings.put("authorization-token", "apx-123");
        Map<String, String> params = new TreeMap<>();
        OAuthUtil.addAuthParams("totp-1", "654321", params);
        // The token and values are supplied, yet nothing is added while both features are off.
        assertTrue("nothing is added while APX auth and TOTP are off: " + params, params.isEmpty());

        // APX auth switched on by preference, TOTP by the FI configuration.
        PreferenceUtils.putBoolean("apxAuthenticationEnabled", true);
        useFiConfig("{\"apx\":{\"authentication\":{\"totp\":{\"enabled\":true}}}}");
        OAuthUtil.addAuthParams("totp-1", "654321", params);
        assertEquals("apx-123", params.get("xoauth_authorization_token"));
        assertEquals("totp-1", params.get("xoauth_totp_token_id"));
        assertEquals("654321", params.get("xoauth_otp"));

        // APX auth by the FI configuration, TOTP by preference; missing values are left out.
        PreferenceUtils.prefs.edit().clear().putBoolean("totpEnabled", true).commit();
        useFiConfig("{\"apx\":{\"authentication\":{\"enabled\":true}}}");
        // With no authorization token in the session, no token parameter is added even though APX
        // is enabled.
        AppSession.getInstance().settings.clear();
        params.clear();
        OAuthUtil.addAuthParams(null, "111222", params);
        // The null token id is left out, so only the OTP remains.
        assertEquals("{xoauth_otp=111222}", params.toString());
    }

    @Test
    public void authorizationHeaderAddsEncodedXoauthParamsOnly() throws Exception {
        OAuthMessage message = new OAuthMessage("", URL, Arrays.asList(
                new OAuth.Parameter("oauth_consumer_key", "ck"),
                new OAuth.Parameter("xoauth_password", "p@ss word&="),
                new OAuth.Parameter("grant_type", "password"),
                new OAuth.Parameter("oauth_signature", "a+b/c=")));
        message.addParameter("xoauth_fid", "DI123");

        // oauth_ parameters come first, then xoauth_ ones in message order, each value
        // percent-encoded ("a+b/c=" becomes "a%2Bb%2Fc%3D"); grant_type is left out.
        assertEquals("OAuth realm=\"" + enc("http://r.example/x") + "\", oauth_consumer_key=\"ck\", "
                        + "oauth_signature=\"a%2Bb%2Fc%3D\", xoauth_password=\"p%40ss%20word%26%3D\", xoauth_fid=\"DI123\"",
                OAuthUtil.getAuthorizationHeader(message, "http://r.example/x"));
        // A null realm drops the realm part of the header altogether.
        assertFalse(OAuthUtil.getAuthorizationHeader(message, null).contains("realm"));
    }
}
