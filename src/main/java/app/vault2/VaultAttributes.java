package app.vault2;

/**
 * One row of the VAULTS table as VaultStore.getVaultAttributes reads it. Numbers are kept as the
 * strings the cursor returns, because the vault MAC is computed over their text.
 */
public class VaultAttributes
{
    public String name;
    public String type;
    public String algorithm;
    public boolean flag;
    public String idleTimeout;
    public String pinTimeout;
    public String encryptedKey;
    public String iv;
    public String policy;
    public String maxAttempts;
    public String lockDuration;
    public String lastAttempt;
    public String attempts;
    /**
     * Checked against the text of the fields above, so those must stay exactly as read and never
     * be reformatted.
     */
    public String mac;
}
