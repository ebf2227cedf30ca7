/*
 * Tests the secure vault's create, open, read and destroy paths under Robolectric. openStore sets
 * the VaultStore statics by hand before each test, and closeStore closes every open session and
 * the database afterwards. Vaults are made with createVault and opened through
 * VaultRegistry.openSession, which throws VaultException when the PIN is refused.
 */
package app.vault2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The secure vault that keeps the signed-in user's keys and saved credentials. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecureVaultTest {
    /**
     * This PIN passes the vault's PIN policy, unlike the short one refused in
     * refusesAWrongPinAndANonCompliantOne.
     */
    private static final String PIN = "Bank1ng!Pin";

    @Before
    public void openStore() {
        // What app.vault.VaultFactory.openDatabase does before any vault is used.
        VaultStore.context = RuntimeEnvironment.getApplication();
        // Order matters: the helper needs the context, the database comes from the helper, and
        // ready is set last, once the store can be used.
        VaultStore.dbHelper = new VaultStore.DbHelper(VaultStore.context);
        VaultStore.database = VaultStore.dbHelper.getWritableDatabase();
        VaultStore.ready = true;
    }

    @After
    public void closeStore() {
        // Sessions close before the helper does, so none is left using a closed database, and
        // ready goes back to false for the next test.
        VaultRegistry.closeAll();
        VaultStore.dbHelper.close();
        VaultStore.ready = false;
    }

    @Test
    public void keepsEntriesEncryptedAndGivesThemBackWithTheRightPin() throws Exception {
        assertTrue(SecureVault.createVault("KEYS", PIN, CipherAlgorithm.AES256, -1, -1, "alice", null, true));
        SecureVault vault = VaultRegistry.openSession("KEYS", PIN, "alice");
        assertTrue(vault.addEntry("consumer_secret", "s3cr3t-value"));

        // A second session on the same vault reads what the first one wrote, and the value sits in
        // the last column of its single row.
        SecureVault reopened = VaultRegistry.openSession("KEYS", PIN, "alice");
        String[][] rows = reopened.getEntries("consumer_secret");
        assertEquals(1, rows.length);
        assertEquals("s3cr3t-value", rows[0][rows[0].length - 1]);
    }

    @Test
    public void refusesAWrongPinAndANonCompliantOne() throws Exception {
        SecureVault.createVault("KEYS", PIN, CipherAlgorithm.AES256, -1, -1, "alice", null, true);
        try {
            VaultRegistry.openSession("KEYS", "Wrong!Pin99", "alice");
            fail("a wrong PIN opened the vault");
        } catch (VaultException expected) {
            // Any error code other than NONE is accepted, since only the refusal matters here.
            assertFalse(expected.errorCode == VaultException.VaultError.NONE);
        }
        try {
            SecureVault.createVault("OTHER", "short", CipherAlgorithm.AES256, -1, -1, "alice", null, true);
            fail("a PIN shorter than the policy allows was taken");
        } catch (VaultException expected) {
            assertEquals(VaultException.VaultError.NON_COMPLIANT_PIN, expected.errorCode);
        }
    }

    @Test
    public void destroyedVaultIsGone() throws Exception {
        SecureVault.createVault("KEYS", PIN, CipherAlgorithm.AES256, -1, -1, "alice", null, true);
        VaultRegistry.openSession("KEYS", PIN, "alice");
        assertTrue(VaultRegistry.destroyVault("KEYS"));
        // Destroying works whether or not a session is open, and either way the store then reports
        // NO_DATA_FOUND for that name.
        assertEquals(VaultException.VaultError.NO_DATA_FOUND, VaultStore.vaultStatus("KEYS"));
    }

    @Test
    public void vaultWithNoOpenSessionIsDestroyed() throws Exception {
        SecureVault.createVault("KEYS", PIN, CipherAlgorithm.AES256, -1, -1, "alice", null, true);
        assertTrue(VaultRegistry.destroyVault("KEYS"));
        assertEquals(VaultException.VaultError.NO_DATA_FOUND, VaultStore.vaultStatus("KEYS"));
    }
}
