package com.banking.bankinglibrary.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;
import com.banking.bankinglibrary.model.request.beans.LogoutInfoObj;
import com.banking.bankinglibrary.model.request.beans.RedirectGlobalLogInfoObj;
import com.banking.bankinglibrary.model.request.beans.UnSecureConfigInfoObj;
import com.banking.stubserver.BankServer;

import app.network.client.PinningTrustManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.session.AppSession;

/** Result codes NetworkService sends back (Message.arg1) for a request started as the screens start it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    private static final int PORT = 8089; // every *_base_url of the app points here
    private final Map<Long, int[]> replies = new HashMap<>();
    private ServerSocket rawServer;
    private volatile String tidPrefix = "";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        // A fresh process: no session from an earlier test.
        AppSession.instance = null;
        BankServer.start(PORT);
    }

    @After
    public void tearDown() throws Exception {
        BankServer.stop();
        if (rawServer != null) {
            rawServer.close();
        }
    }

    @Test
    public void successIsDeliveredOnceAndTheRequestIdIsConsumed() throws Exception {
        UnSecureConfigInfoObj config = new UnSecureConfigInfoObj();
        assertArrayEquals(new int[] {2002, 1023}, send(config));
        assertFalse(AppSession.getInstance().hasNetworkListener(config.getRequestId()));
        // A second start with the same id finds nothing to send, so no second answer comes.
        start(config.getRequestId());
        assertNull(await(config.getRequestId(), 2000));
    }

    @Test
    public void httpErrorReplyIsParsedIntoServerErrorWithItsStatus() throws Exception {
        FiCustomerInfoObj customer = new FiCustomerInfoObj();
        customer.setFIID("DI1234");
        customer.setFICustomerId("nobody");
        // No one is signed in: the bank answers 401 with its XML error body.
        assertArrayEquals(new int[] {2008, 1046}, send(customer));
        ErrorDataContainer error = AppSession.getInstance().getErrorContainer(1046);
        assertEquals(401, error.getHttpStatusCode());
        assertEquals("AUTH_SESSION_EXPIRED", error.getErrorCode());
    }

    @Test
    public void refusedConnectionIsNoNetworkExceptForLogout() throws Exception {
        BankServer.stop();
        assertEquals(2007, send(new UnSecureConfigInfoObj())[0]);
        // ConnectException is a SocketException, so client credentials get no special code here.
        assertEquals(2007, send(credentials())[0]);
        assertEquals(2005, send(new LogoutInfoObj())[0]);
    }

    @Test
    public void nonHttpReplyIsServiceFailureButUnauthorizedForClientCredentials() throws Exception {
        // The reply has no status line, so the HTTP stack fails with a plain IOException.
        serveRaw(tid -> "NOT HTTP AT ALL\r\n");
        assertEquals(2009, send(credentials())[0]);
        assertEquals(2016, send(new UnSecureConfigInfoObj())[0]);
    }

    @Test
    public void repliesThatAreNotParsedFail() throws Exception {
        serveRaw(tid -> "HTTP/1.1 200 OK\r\nintuit-tid: " + tidPrefix + tid
                + "\r\nContent-Type: application/json\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}");
        // The config request takes this reply, so it is well formed and its transaction id matches.
        assertArrayEquals(new int[] {2002, 1023}, send(new UnSecureConfigInfoObj()));
        // Client credentials have no handler for JSON.
        assertArrayEquals(new int[] {2004, 1028}, send(credentials()));
        // The same reply under another transaction id is never parsed.
        tidPrefix = "other-";
        assertArrayEquals(new int[] {2004, 1023}, send(new UnSecureConfigInfoObj()));
    }

    @Test
    public void quickLinkLogRefusedByTheBankIsAFailureWithItsError() throws Exception {
        String body = "<Status><statusMessage>FAILURE</statusMessage><errorInfo><errorCode>AUTH_SESSION_EXPIRED</errorCode>"
                + "<errorMessage>Your session has expired.</errorMessage><errorType>USER_ERROR</errorType></errorInfo></Status>";
        serveRaw(tid -> "HTTP/1.1 401 Unauthorized\r\nintuit-tid: " + tid + "\r\nContent-Type: application/xml\r\nContent-Length: "
                + body.length() + "\r\nConnection: close\r\n\r\n" + body);
        // As a followed quick link logs itself.
        RedirectGlobalLogInfoObj log = new RedirectGlobalLogInfoObj("https://localhost/m/ql/pers/paybills?page=billpay", "1.0");
        log.setLinkName("paybills");
        log.setLandingPage("billpay");
        assertArrayEquals(new int[] {2008, 1094}, send(log));
        assertEquals("AUTH_SESSION_EXPIRED", AppSession.getInstance().getErrorContainer(1094).getErrorCode());
    }

    @Test
    public void pinnedConnectionsTakeOnlyAChainWithAPinnedKey() throws Exception {
        // A chain the trust store takes: one of its roots, presented alone.
        KeyStore roots = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            roots.load(in, null);
        }
        X509Certificate[] chain = {(X509Certificate) roots.getCertificate(roots.aliases().nextElement())};
        String pin = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(chain[0].getPublicKey().getEncoded()), Base64.NO_WRAP);
        new PinningTrustManager(new String[] {pin}).checkServerTrusted(chain, "UNKNOWN");
        // Pinned to another key, the same chain is refused.
        PinningTrustManager otherPin = new PinningTrustManager(new String[] {"AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="});
        assertThrows(CertificateException.class, () -> otherPin.checkServerTrusted(chain, "UNKNOWN"));
    }

    private static ClientCredentialInfoObj credentials() {
        ClientCredentialInfoObj info = new ClientCredentialInfoObj();
        info.setUserName("nobody");
        info.setPassword("wrong");
        return info;
    }

    /** In place of the bank: a server on its port that answers every request with raw bytes. */
    private void serveRaw(Function<String, String> answer) throws Exception {
        BankServer.stop();
        rawServer = new ServerSocket(PORT, 50, InetAddress.getByName("localhost"));
        ServerSocket server = rawServer;
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String tid = "";
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("intuit-tid:")) {
                            tid = line.substring(11).trim();
                        }
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(answer.apply(tid).getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception closed) {
                    // server closed
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** What a screen does: store the request, listen under its id, start the service; then wait for the answer. */
    private int[] send(BaseInfoObj info) throws InterruptedException {
        AppSession.getInstance().baseInfoObjects.put(info.getRequestId(), info);
        start(info.getRequestId());
        int[] reply = await(info.getRequestId(), 10000);
        if (reply == null) {
            throw new AssertionError("no answer for request " + info.getRequestType());
        }
        return reply;
    }

    private void start(long requestId) {
        // The message is recycled after delivery, so its codes are copied.
        AppSession.getInstance().setNetworkListener(requestId, message -> replies.put(requestId, new int[] {message.arg1, message.arg2}));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkService.class).putExtra("requestId", requestId);
        Robolectric.buildService(NetworkService.class, intent).create().startCommand(0, 1);
    }

    private int[] await(long requestId, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis && !replies.containsKey(requestId); waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return replies.remove(requestId);
    }
}
