/*
 * Builds signed OAuth 1.0 Authorization headers. signRequest gathers the oauth_ parameters plus
 * the app token, asks sign for a signature, adds it as oauth_signature and renders the header with
 * getAuthorizationHeader. sign rebuilds the signature base string through buildSignatureBase and
 * hands it to signHmac or signRsa. Both of these run a net.oauth signature method on that
 * ready-made string via signBaseString. The SHA-256 flag in AppUtils is read separately by
 * signatureMethod and signHmac, which set the advertised method name and the HMAC algorithm
 * respectively. addAuthParams is a separate helper that puts extension parameters into a caller's
 * map.
 */
package oauth;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.surface.EnumLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import net.oauth.OAuthMessage;
import net.oauth.OAuthProblemException;

/**
 * Utilities for Oauth operations
 */
public final class OAuthUtil {

    /**
     * Read once at class load from a string resource and used as the realm of every header
     * signRequest renders.
     */
    public static final String SERVICE_URL = AppUtils.getString(R.string.service_url);
    /**
     * Chosen once at class load: the tablet token on tablet devices, the other token otherwise. It
     * is sent as xoauth_app_token.
     */
    public static final String APP_TOKEN = PlatformUtils.isTabletDevice() ? AppUtils.getString(R.string.tablet_app_token) : AppUtils.getString(R.string.app_token);

    static {
        Pattern.compile("\\s*(\\w*)\\s+(.*)");
        Pattern.compile("(\\S*)\\s*\\=\\s*\"([^\"]*)\"");
    }


    /**
     * The Authorization header of a message with every parameter that it carries: the oauth_ ones
     * that the library writes, then the xoauth_ extension parameters (user, password, FI id, app
     * token, TOTP) that the bank's token services read from the same header and that the library
     * leaves out.
     */
    public static String getAuthorizationHeader(OAuthMessage message, String realm) throws IOException {
        // The library writes the realm and the oauth_ parameters. The loop below appends each
        // xoauth_ parameter as , key="value", with both parts percent-encoded, in the message's
        // parameter order; for example xoauth_app_token=ab c gives , xoauth_app_token="ab%20c".
        StringBuilder header = new StringBuilder(message.getAuthorizationHeader(realm));
        for (Map.Entry<String, String> parameter : message.getParameters()) {
            if (parameter.getKey().startsWith("xoauth_")) {
                header.append(", ").append(net.oauth.OAuth.percentEncode(parameter.getKey())).append("=\"")
                        .append(net.oauth.OAuth.percentEncode(parameter.getValue())).append('"');
            }
        }
        return header.toString();
    }

    /**
     * Add the authorization token and the TOTP parameters to the request
     *
     * @param totpId TOTP token id
     * @param verificationCode one-time password
     * @param params request parameters to add to
     */
    public static void addAuthParams(final String totpId, final String verificationCode,
                                     final Map<String, String> params) {
        // Each feature counts as on when either the FI configuration or the matching stored
        // preference is true; for example, config false and preference true still adds the
        // parameters.
        FISpecificConfiguration fiConfiguration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);

        boolean isApxAuthEnabled = fiConfiguration.getApx().getAuthentication().isEnabled();
        boolean isApxAuthPrefEnabled = PreferenceUtils.getBoolean("apxAuthenticationEnabled");
        boolean isTotpEnabled = fiConfiguration.getApx().getAuthentication().getTotp().isEnabled();
        boolean isTotpPrefEnabled = PreferenceUtils.getBoolean("totpEnabled");

        if (isApxAuthEnabled || isApxAuthPrefEnabled) {
            String apxAuthToken = AppSession.getInstance().settings.get(AppUtils.getString(R.string.authorization_token));
            // A missing session token is skipped rather than put as null, so this method never
            // puts a null value; an existing entry with the same key is overwritten.
            if (apxAuthToken != null) {
                params.put("xoauth_authorization_token", apxAuthToken);
            }
        }

        if (isTotpEnabled || isTotpPrefEnabled) {
            // totpId and verificationCode are added independently, so either can be present
            // without the other.
            if (totpId != null) {
                params.put("xoauth_totp_token_id", totpId);
            }

            if (verificationCode != null) {
                params.put("xoauth_otp", verificationCode);
            }
        }
    }


    /**
     * Used for OAuth signature authorisation
     *
     * @param consumerKey consumer key
     * @param consumerSecret consumer secret
     * @param oauthToken OAuth token
     * @param oauthTokenSecret OAuth token secret
     * @param serviceUrl URL of the signed message
     * @param method request method code, see {@link #httpMethodName(int)}
     * @return the signed message rendered for {@link #SERVICE_URL}
     * @throws OAuthException if signing fails
     */
    public synchronized static String signRequest(String consumerKey, String consumerSecret, String oauthToken,
                                           String oauthTokenSecret, String serviceUrl,
                                           int method) throws OAuthException {
        // Synchronized on the class, so concurrent calls run one at a time; the nonce and
        // timestamp are fresh for each call.
        String result = null;

        // The numeric code only names the method in oauth_signature_method here; sign reads the
        // setting again to choose the algorithm.
        int signatureMethod = signatureMethod();

        //get timestamp and nonce
        String nonce = generateNonce();
        String timestamp = "" + timestamp();

        // A TreeMap keeps the entries sorted by key, so the message lists them in the same order
        // on every call.
        TreeMap<String, String> oauthParams = new TreeMap<String, String>();
        oauthParams.put("oauth_nonce", nonce);
        oauthParams.put("oauth_version", "1.0");
        oauthParams.put("oauth_signature_method", EnumLookup.signatureMethodName(signatureMethod));
        // sign passes only the named oauth_ values to buildSignatureBase, so this parameter
        // travels in the header but is not part of the signed base string.
        oauthParams.put("xoauth_app_token", APP_TOKEN);
        oauthParams.put("oauth_timestamp", timestamp);
        oauthParams.put("oauth_consumer_key", consumerKey);
        oauthParams.put("oauth_token", oauthToken);

        ArrayList<Map.Entry<?, ?>> parameterEntries = new ArrayList<Map.Entry<?, ?>>();
        for (Map.Entry<String, String> entry : oauthParams.entrySet()) {
            parameterEntries.add(entry);
        }

        // The message method is left empty; the real HTTP method reaches the base string only
        // through the httpMethod argument to sign.
        OAuthMessage message = new OAuthMessage("", serviceUrl, parameterEntries);

        try {
            String httpMethod = httpMethodName(method);
            // The token secret goes in as sign's fourth argument, which is named oauthToken there.
            String signature = sign(httpMethod, message, consumerSecret, oauthTokenSecret);
            net.oauth.OAuth.Parameter signatureParameter = new net.oauth.OAuth.Parameter("oauth_signature", signature);
            // The signature is added only after signing, so it is not part of its own base string,
            // and it is rendered with the other oauth_ parameters.
            message.addParameter(signatureParameter);

            result = getAuthorizationHeader(message, SERVICE_URL);
        } catch (OAuthProblemException e) {
            // Library and I/O failures both become this package's OAuthException, with the
            // original exception kept as cause.
            throw new OAuthException(e);
        } catch (IOException e) {
            throw new OAuthException(e);
        }


        return result;
    }

    public static final String httpMethodName(int method) {
        // Any code other than GET, DELETE or PUT, including unknown ones, falls through to the
        // POST default; for example, REQUEST_METHOD_PUT gives "PUT".
        String methodName = "POST";

        switch (method) {
            case BaseRequestCreator.REQUEST_METHOD_GET:
                methodName = "GET";
                break;
            case BaseRequestCreator.REQUEST_METHOD_DELETE:
                methodName = "DELETE";
                break;
            case BaseRequestCreator.REQUEST_METHOD_PUT:
                methodName = "PUT";
                break;
        }

        return methodName;

    }

    public static String sign(String httpMethod, OAuthMessage message, String consumerSecret, String oauthToken) throws OAuthProblemException {
        // Codes 1 and 2 both go to signHmac, which picks SHA-1 or SHA-256 from the same AppUtils
        // flag that signatureMethod() reads.
        int signatureMethod = signatureMethod();
        try {
            // Only the URL and the named oauth_ values are read from the message; any other
            // parameters it holds do not enter the base string.
            String serviceUrl = message.URL;
            String consumerKey = message.getParameter("oauth_consumer_key");

            String timestamp = message.getParameter("oauth_timestamp");
            String nonce = message.getParameter("oauth_nonce");

            String version = message.getParameter("oauth_version");

            // Stays null, and is returned as null, when the method code matches none of the
            // branches below.
            String signatureString = null;
            // new Long throws NumberFormatException if oauth_timestamp is missing; that error is
            // wrapped in OAuthProblemException by the catch below.
            String baseString = buildSignatureBase(httpMethod, serviceUrl, consumerKey, message.getParameter("oauth_token"), message.getParameter("oauth_signature_method"), new Long(timestamp), nonce, version, null);

            // 1: HMAC-SHA1, 2: HMAC-SHA256, 3: RSA-SHA1
            if (EnumLookup.isSame(signatureMethod, 1) ||
                    EnumLookup.isSame(signatureMethod, 2)) {
                signatureString = signHmac(baseString, consumerSecret, oauthToken);
            } else if (EnumLookup.isSame(signatureMethod, 3)) {
                // The RSA path signs with the token secret only; consumerSecret is not used.
                signatureString = signRsa(baseString, oauthToken);
            }

            return signatureString;

        } catch (Exception e) {
            // Every failure, including a missing oauth_timestamp, becomes an OAuthProblemException
            // that carries only the cause's message text.
            throw new OAuthProblemException("Failed to sign OAuth message: " + e.getMessage());

        }
    }

    public static int signatureMethod() {

        // Returns 2 when the SHA-256 flag is on and 1 otherwise, matching the codes that sign()
        // tests.
        return (AppUtils.isOauthSha256Enabled() ? 2 : 1);
    }

    // Generate a random numeric nonce.
    public static String generateNonce() throws OAuthException {
        // A fresh SecureRandom is seeded with 10 bytes generated by another one. Its next long is
        // passed through Math.abs and returned in decimal, so 42 becomes "42".
        try {
            byte[] randomBytes = new byte[128];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(randomBytes);
            byte[] seed = secureRandom.generateSeed(10);

            SecureRandom nonceGenerator = new SecureRandom();
            nonceGenerator.setSeed(seed);

            long nonceValue = nonceGenerator.nextLong();
            nonceValue = Math.abs(nonceValue);
            Long nonce = new Long(nonceValue);
            return nonce.toString();

        } catch (Exception e) {
            // Any failure is reported as this package's OAuthException, with only the cause's
            // message in its text.
            throw new OAuthException("Error Generating Nonce:" + e.getMessage());
        }
    }

    /**
     * Construct the base signature string as defined in the OAuth Core specification
     *
     * @param httpMethod HTTP method name
     * @param url request URL
     * @param consumerKey consumer key, skipped when null
     * @param oauthToken OAuth token, skipped when null
     * @param signatureMethod signature method name, skipped when null
     * @param timestamp timestamp in seconds
     * @param nonce nonce, skipped when null
     * @param version OAuth version, skipped when null
     * @param params not used
     * @return the signature base string
     * @throws OAuthProblemException if the base string cannot be built
     */
    public static String buildSignatureBase(String httpMethod, String url, String consumerKey, String oauthToken,
                                            String signatureMethod, long timestamp, String nonce,
                                            String version, Map<String, String> params) throws OAuthProblemException {
        // The timestamp is always included; every other value is added only when non-null, and the
        // TreeMap sorts the keys so the list order is fixed.
        TreeMap<String, String> sortedParams = new TreeMap<String, String>();
        if (consumerKey != null) {
            sortedParams.put("oauth_consumer_key", consumerKey);
        }

        if (oauthToken != null) {
            sortedParams.put("oauth_token", oauthToken);
        }

        if (signatureMethod != null) {
            sortedParams.put("oauth_signature_method", signatureMethod);
        }

        if (nonce != null) {
            sortedParams.put("oauth_nonce", nonce);
        }

        sortedParams.put("oauth_timestamp", Long.toString(timestamp));

        if (version != null) {
            sortedParams.put("oauth_version", version);
        }

        ArrayList<Map.Entry<?, ?>> paramList = new ArrayList<Map.Entry<?, ?>>();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            paramList.add(entry);
        }

        AppUtils.logMessage("OAuthMessage:", "method:" + httpMethod + ", URL:" + url);
        OAuthMessage oAuthMessage = new OAuthMessage(httpMethod, url, paramList);
        String baseString;
        try {
            // The library normalizes the method, URL and parameters into the OAuth base string;
            // any failure there is rethrown as OAuthProblemException with the cause's message.
            baseString = net.oauth.signature.OAuthSignatureMethod.getBaseString(oAuthMessage);
        } catch (Exception e) {
            throw new OAuthProblemException("Failed to sign OAuth message: " + e.getMessage());
        }
        return baseString;
    }

    public static long timestamp() {
        // Whole seconds since the epoch, truncated; for example, 12345678 ms gives 12345.
        return System.currentTimeMillis() / 1000;
    }


    /**
     * Signs a ready-made base string with the given method (its getSignature(String) is protected
     * in the library, so it is reached through reflection).
     */
    private static String signBaseString(net.oauth.signature.OAuthSignatureMethod signatureMethod, String baseString) throws net.oauth.OAuthException, IOException, URISyntaxException {
        try {
            // The method is looked up on the base class, but invoke dispatches on the runtime
            // class, so an override such as HmacSha256Signer.getSignature is the one that runs.
            java.lang.reflect.Method getSignature = net.oauth.signature.OAuthSignatureMethod.class.getDeclaredMethod("getSignature", String.class);
            getSignature.setAccessible(true);
            return (String) getSignature.invoke(signatureMethod, baseString);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps the exception thrown inside getSignature, so callers see the library's
            // OAuthException itself; any other cause is wrapped in a new one.
            if (e.getCause() instanceof net.oauth.OAuthException) {
                throw (net.oauth.OAuthException) e.getCause();
            }
            throw new net.oauth.OAuthException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new net.oauth.OAuthException(e);
        }
    }

    public static String signHmac(String baseString, String consumerSecret, String oauthTokenSecret) throws OAuthException {
        // The method name below comes from the same AppUtils flag as signatureMethod(), so the
        // algorithm matches the name already put in oauth_signature_method.
        String signature = null;
        // HMAC-SHA256 when enabled, HMAC-SHA1 otherwise
        String method = (AppUtils.isOauthSha256Enabled() ? "HMAC-SHA256" : "HMAC-SHA1");

        net.oauth.OAuthConsumer consumer;
        try {
            AppUtils.logMessage("HMAC Signature", "baseString:" + baseString);
            // The consumer carries only the consumer secret; the key, callback and service
            // provider are null.
            consumer = new net.oauth.OAuthConsumer(null,
                    null,
                    consumerSecret, null);

            net.oauth.OAuthAccessor provider = new net.oauth.OAuthAccessor(consumer);
            net.oauth.signature.OAuthSignatureMethod signatureMethod;
            if (method.equals("HMAC-SHA256")) {
                // HmacSha256Signer is registered under "HMAC-SHA256" on every SHA-256 call, before
                // newMethod looks that name up; HMAC-SHA1 uses the library's own class.
                net.oauth.signature.OAuthSignatureMethod.registerMethodClass("HMAC-SHA256", HmacSha256Signer.class);
                signatureMethod = net.oauth.signature.OAuthSignatureMethod.newMethod(method, provider);
            } else {
                signatureMethod = net.oauth.signature.OAuthSignatureMethod.newMethod(method, provider);
            }

            // setTokenSecret clears the cached key in HmacSha256Signer, so a changed token secret takes
            // effect.
            signatureMethod.setTokenSecret(oauthTokenSecret);
            // Signs the prebuilt base string directly, instead of letting the library build one
            // from a message.
            signature = signBaseString(signatureMethod, baseString);


        } catch (net.oauth.OAuthException e) {
            // Library, I/O and URI failures are all rethrown as this package's OAuthException with
            // the cause kept.
            throw new OAuthException(e);

        } catch (IOException e) {
            throw new OAuthException(e);

        } catch (URISyntaxException e) {
            throw new OAuthException(e);
        }

        return signature;
    }

    public static String signRsa(String baseString, String oauthTokenSecret) throws OAuthProblemException, OAuthException {
        String signature = null;
        String method = "RSA-SHA1";

        // The consumer starts empty; the private key is attached below as the RSA-SHA1.PrivateKey
        // property, which is where the library's RSA method reads it.
        net.oauth.OAuthConsumer consumer = new net.oauth.OAuthConsumer(null,
                null,
                null, null);

        // private key
        FileInputStream keyStoreStream = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("JKS");

            // The keystore path is relative, so it resolves against the process's working
            // directory.
            File certFile = new File("keystore/clientKeyStore.jks");
            keyStoreStream = new FileInputStream(certFile);
            keyStore.load(keyStoreStream, "KEYSTORE_PASSWORD".toCharArray());
            PrivateKey privateKey = (PrivateKey) keyStore.getKey("client.gateway.mobile.preprod", "KEYSTORE_PASSWORD".toCharArray());


            try {
                // Closed as soon as the key is read. The finally block also closes it, which
                // covers failures before this point, and close errors are only logged.
                keyStoreStream.close();
            } catch (final IOException e) {
                AppUtils.logMessage("OAuthUtil: getConsumerPrivateKey()", "IOException: " + e.getMessage());
            }


            consumer.setProperty("RSA-SHA1.PrivateKey", privateKey);

            net.oauth.OAuthAccessor provider = new net.oauth.OAuthAccessor(consumer);
            net.oauth.signature.OAuthSignatureMethod signatureMethod = net.oauth.signature.OAuthSignatureMethod.newMethod(method, provider);
            // A null token secret is not passed on, which leaves the method's default in place.
            if (oauthTokenSecret != null) {
                signatureMethod.setTokenSecret(oauthTokenSecret);
            }

            signature = signBaseString(signatureMethod, baseString);

            // Unlike in signHmac, the RSA signature is returned percent-encoded.
            signature = net.oauth.OAuth.percentEncode(signature);

        } catch (net.oauth.OAuthException e) {
            // Each checked failure from loading the keystore, reading the key or signing becomes
            // this package's OAuthException, with the cause kept.
            throw new OAuthException(e);

        } catch (final FileNotFoundException e) {
            throw new OAuthException(e);
        } catch (IOException e) {
            throw new OAuthException(e);

        } catch (URISyntaxException e) {
            throw new OAuthException(e);
        } catch (final KeyStoreException e) {
            throw new OAuthException(e);
        } catch (final NoSuchAlgorithmException e) {
            throw new OAuthException(e);
        } catch (final CertificateException e) {
            throw new OAuthException(e);
        } catch (final UnrecoverableKeyException e) {
            throw new OAuthException(e);
        } finally {
            if (keyStoreStream != null) {
                try {
                    keyStoreStream.close();
                } catch (final IOException e) {
                    AppUtils.logMessage("OAuthUtil: getConsumerPrivateKey()", "IOException: " + e.getMessage());
                }
            }
        }

        return signature;
    }
}
