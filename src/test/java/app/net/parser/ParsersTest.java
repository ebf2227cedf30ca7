/*
 * Robolectric tests that feed hand-built HttpResponse objects to the response parsers and then
 * inspect what the parsers left in AppSession, the preferences and the vault. Each test starts
 * from a new AppSession singleton and a new TraditionalVault, and the vault database is closed
 * afterwards, so containers, session fields and vault values never carry over between tests. The
 * return value is checked too: 2002 when a success is stored and 2008 when the reply becomes an
 * error container.
 */
package app.net.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;

import app.banking.helpers2.AppConfig;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.PreferenceUtils;
import app.net.response.HttpResponse;
import app.network.response.parsers.UserConfigurationParser;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.vault.TraditionalVault;
import app.vault.VaultFactory;
import app.vault2.VaultException;

/** The app's response parsers, driven the way NetworkService.processResponse drives them. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
    private static final String XML = "application/xml";
    private AppSession session;

    @Before
    public void freshSession() {
        Application app = RuntimeEnvironment.getApplication();
        // Pinned so that code reading the device id sees the same value on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        // Clearing the singleton forces getInstance to build a fresh session, so containers from
        // an earlier test are gone.
        AppSession.instance = null;
        session = AppSession.getInstance();
        // Replaced for each test. Until openVault runs, writing OAuth values throws, as the OAuth
        // test shows.
        VaultFactory.traditionalVault = new TraditionalVault();
    }

    @After
    public void closeVaults() {
        // Runs even after a failed assertion, so the next test does not inherit an open database.
        VaultFactory.closeDatabase();
    }

    /** As NetworkService builds it: request type as result code, content type as reason phrase. */
    private static HttpResponse reply(int requestType, int status, String type, String body, Map<String, String> headers) {
        // A null body becomes null bytes, which is how the 204 case sends no content.
        return new HttpResponse(requestType, status, type, headers, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
    }

    private void openVault() {
        VaultFactory.openDatabase(RuntimeEnvironment.getApplication());
        assertTrue(CommonUtils.prepareLogin(null, CryptoUtil.encryptDefault("alice"), "Bank1ng!Pin"));
    }

    @Test
    public void xmlSuccessReplyIsStoredByClassAndAReplyMissingARequiredElementFails() throws Exception {
        String body = "<FICustomer><id>c-1</id><person><emailAddress>a@b.com</emailAddress></person>"
                + "<channelInfos><channelInfo><userStatus><needsToAcceptSecondaryDisclosure>true</needsToAcceptSecondaryDisclosure>"
                + "</userStatus></channelInfo></channelInfos><diCustomerType>RETAIL</diCustomerType>"
                + "<segment><segmentId>7</segmentId></segment><userType>PRIMARY</userType></FICustomer>";
        assertEquals(2002, new FICustomerParser().handleResponse(reply(1046, 200, XML, body, null)));
        // Parsed containers are stored under their class name, and the session's fiCustomer field
        // points at that same instance.
        FICustomerDataContainer customer = (FICustomerDataContainer) session.dataContainers.get(FICustomerDataContainer.class.getName());
        assertSame(customer, session.fiCustomer);
        assertEquals("a@b.com", customer.getEmailAddress());
        assertEquals("7", customer.getSegmentId());
        assertTrue(customer.isShowSecondaryDisclosure());

        // userType is required: the parse throws (NetworkService reports 2004) and the session keeps the old customer.
        String noUserType = body.replace("<userType>PRIMARY</userType>", "");
        assertThrows(Exception.class, () -> new FICustomerParser().handleResponse(reply(1046, 200, XML, noUserType, null)));
        // assertSame rather than equals: the failed parse must not have replaced the reference.
        assertSame(customer, session.fiCustomer);

        // A 204 with no body is a success that stores nothing.
        session.dataContainers.clear();
        // Because the map was cleared just before, isEmpty proves this reply added nothing at all.
        assertEquals(2002, new MFAParser().handleResponse(reply(1025, 204, XML, null, null)));
        assertTrue(session.dataContainers.isEmpty());
    }

    @Test
    public void xmlStatusReplyBecomesTheErrorContainerOfItsRequestType() throws Exception {
        // Two errorInfo entries whose messages carry a prefix before a colon. The assertions show
        // the prefix is dropped and the entries are merged.
        String body = "<Status><statusMessage>FAILURE</statusMessage>"
                + "<errorInfo><errorCode>FIRST</errorCode><errorMessage>Auth:Try again.</errorMessage><errorType>APP_ERROR</errorType></errorInfo>"
                + "<errorInfo><errorCode>MFA_REQUIRED</errorCode><errorMessage>MFA:Enter the code.</errorMessage><errorType>USER_ERROR</errorType></errorInfo>"
                + "</Status>";
        MFAParser parser = new MFAParser();
        // Runs once with 401 and once with 302 to show the error path follows the Status body
        // rather than one status code; the status itself is recorded.
        for (int status : new int[] {401, 302}) {
            session.errorContainers.clear();
            assertEquals(2008, parser.handleResponse(reply(1025, status, XML, body, null)));
            // Error containers are keyed by the request type given to reply.
            ErrorDataContainer error = session.getErrorContainer(1025);
            assertEquals(status, error.getHttpStatusCode());
            assertEquals("MFA_REQUIRED", error.getErrorCode());          // the last errorInfo wins
            assertEquals(ErrorDataContainer.USER_ERROR, error.getErrorType());
            assertEquals("Enter the code.", error.getErrorMessage());
            // All messages, with prefixes stripped, joined by a space and a newline: Auth:Try
            // again. and MFA:Enter the code. become Try again. \nEnter the code.
            assertEquals("Try again. \nEnter the code.", error.mAllErrorMessages);
            assertEquals("FAILURE", error.getStatusMessage());
        }
        // An error reply leaves the parser's mfa result unset and stores no MFA data container.
        assertNull(parser.mfa);
        assertFalse(session.dataContainers.containsKey(MFADataContainer.class.getName()));
    }

    @Test
    public void jsonUserConfigurationIsParsedAndItsNavigationKeptEncryptedPerUser() throws Exception {
        // Set first because the stored navigation below is decrypted with this user id as the key.
        session.userId = "c-1";
        // The body nests navigation links and items, plus an apx authentication block whose totp
        // flag the parser copies into preferences.
        String body = "{\"mobileAccessEnabled\":true,\"fiBaseUrl\":\"https://fi.example\","
                + "\"apx\":{\"authentication\":{\"enabled\":false,\"totp\":{\"enabled\":true}}},"
                + "\"navigation\":{\"links\":[{\"id\":\"SH0\",\"type\":\"Section\",\"links\":[{\"id\":\"BillPay\",\"type\":\"Standard\"}]}],"
                + "\"items\":[{\"id\":\"1\",\"featureId\":\"BillPay\",\"type\":\"STANDARD\"}]}}";
        UserConfigurationParser parser = new UserConfigurationParser();
        assertEquals(2002, parser.handleResponse(reply(1022, 200, "application/json", body, null)));
        UserConfigurationDataContainer config = (UserConfigurationDataContainer)
                session.dataContainers.get(UserConfigurationDataContainer.class.getName());
        assertTrue(config.isMobileAccessEnabled());
        assertEquals("https://fi.example", config.getFiBaseUrl());
        assertTrue(config.getNavigationUIRefresh().hasNavigationItem("BillPay"));
        // The nested apx.authentication.totp.enabled value becomes a plain preference flag, even
        // though authentication.enabled is false.
        assertTrue(PreferenceUtils.getBoolean("totpEnabled"));
        // Navigation is saved per user: the key is the hashed username, and the value is
        // ciphertext that decrypts with the user id.
        String stored = AppConfig.secureConfigPrefs.getString(PreferenceUtils.getHashedUsername());
        assertTrue(CryptoUtil.decrypt(stored, "c-1").contains("\"BillPay\""));
        assertFalse(stored.contains("BillPay"));

        // A JSON error body (reason phrase is not application/xml) keeps only its first errorInfo.
        String error = "{\"statusMessage\":\"FAILURE\",\"errorInfo\":[{\"errorCode\":\"INVALID_CODE\","
                + "\"errorMessage\":\"The code you entered is not correct.\",\"errorType\":\"USER_ERROR\"},{\"errorCode\":\"OTHER\"}]}";
        // The container lands under the reply's request type, not under one tied to
        // UserConfigurationParser, so any parser can file an error for any request.
        assertEquals(2008, parser.handleResponse(reply(2024, 401, "application/json", error, null)));
        ErrorDataContainer container = session.getErrorContainer(2024);
        assertEquals("INVALID_CODE", container.getErrorCode());
        assertEquals("USER_ERROR", container.getErrorType());
        assertEquals("The code you entered is not correct.", container.getErrorMessage());
        assertEquals("FAILURE", container.getStatusMessage());
    }

    @Test
    public void oauthTokenReplyFillsTheSessionOnlyWhileTheVaultIsOpen() throws Exception {
        // The token secret contains '=' inside its quotes, and the assertions show it survives
        // whole as sec=1.
        String body = "OAuth oauth_token=\"tok-1\", oauth_token_secret=\"sec=1\", oauth_token_expiry=\"1800\", "
                + "xoauth_subjects=\"[ficustomerId='c-42',authId='a-7']\"";
        Map<String, String> headers = new HashMap<>();
        headers.put("Last_Login_Date", "2024-05-01T10:00:00");

        // With no vault database open, the parse throws VaultException, and sessionSecret and
        // sessionKey stay null, so these fields are not filled before the failure.
        assertThrows(VaultException.class, () -> new OAuthParser().handleResponse(reply(1013, 200, "text/plain", body, headers)));
        assertNull(session.sessionSecret);
        assertNull(session.sessionKey);

        openVault();
        OAuthParser parser = new OAuthParser();
        assertEquals(2002, parser.handleResponse(reply(1013, 200, "text/plain", body, headers)));
        // Every signer passes sessionSecret as oauth_token and sessionToken as oauth_token_secret.
        assertEquals("tok-1", session.sessionSecret);
        assertEquals("sec=1", session.sessionToken);
        // The Last_Login_Date response header, not the body, becomes sessionKey.
        assertEquals("2024-05-01T10:00:00", session.sessionKey);
        // ficustomerId and authId are taken from inside the bracketed xoauth_subjects value.
        assertEquals("c-42", session.userId);
        assertEquals("a-7", session.customerId);
        // A token reply fills session fields only and adds no data container.
        assertTrue(session.dataContainers.isEmpty());
    }

    @Test
    public void clientCredentialReplyPutsTheConsumerKeyAndSecretInTheVault() throws Exception {
        openVault();
        String body = "OAuth oauth_consumer_key=\"ck-9\", oauth_consumer_secret=\"cs-9\"";
        assertEquals(2002, new ClientCredentialKeyValueParser().handleResponse(reply(1028, 200, "text/plain", body, null)));
        ClientCredentialSuccessDC dc = (ClientCredentialSuccessDC) session.dataContainers.get(ClientCredentialSuccessDC.class.getName());
        assertEquals("ck-9", dc.getConsumerKey());
        // The same values are also written to the vault under names from BankingUtils, which the
        // two lookups below read back.
        TraditionalVault vault = VaultFactory.getVault(TraditionalVault.class);
        assertEquals("ck-9", vault.getValue(BankingUtils.getKeyName()));
        assertEquals("cs-9", vault.getValue(BankingUtils.getSecretName()));
    }
}
