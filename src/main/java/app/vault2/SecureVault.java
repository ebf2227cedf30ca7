/*
 * Stores name/value entries in a per-vault SQLite table, encrypting each value with AES/CBC under
 * a random master key. That master key is kept encrypted with a key derived from the PIN and a
 * salt made of the vault name plus the user id. createVault checks the PIN, builds the table and
 * wraps a fresh master key. The constructor reloads the vault record, checks its SHA-256 checksum
 * and lockout state, unwraps the key through unwrapKey and hands it to initCiphers. Every data
 * call runs checkTimeouts first, which can close the vault through lockVault. The attempt counter
 * and checksum are rewritten in the store on each failed PIN and after a recovered one.
 */
package app.vault2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.SHA256Algorithm;
import app.vault2.VaultException.VaultError;

/*************************************************************************************
 * SecureVault keeps name/value entries in an SQLite table; the values are
 * encrypted with AES/CBC. The vault key is stored encrypted with a key derived
 * from the user's PIN and the vault's IV. Failed PIN attempts are counted in the
 * vault record; once the maximum is reached the vault stays locked for a while.
 * An open vault closes itself after an idle timeout or a PIN timeout.
 ******************************************************************************/
public class SecureVault {

  /*
     * The vault record read from the store
     */
  public VaultAttributes vaultRecord = null;

  /*
     * Initialization vector (IV)
     */
  public IvParameterSpec ivSpec; // initialization vector for encrypt/decrypt

  /*
     * Ciphers used to encrypt/decrypt data in the vault
     * when it is open
     */
  public Cipher encryptCipher; // Cipher used to encrypt data
  /**
   * Both ciphers are set together by initCiphers and cleared together by lockVault; isOpen
   * requires both to be non-null.
   */
  public Cipher decryptCipher; // Cipher used to decrypt data

  /**
   * Seconds of allowed inactivity between calls that run checkTimeouts; 300 closes the vault after
   * five idle minutes. It is copied from the record on open and zeroed on failure or lock.
   */
  public long idleTimeout = 0;
  /**
   * Minutes since openedAt after which the vault closes regardless of activity; 1440 gives 24
   * hours.
   */
  public long pinTimeout = 0;
  /**
   * Set when the object is created, so the PIN timeout counts from construction, not from the last
   * call.
   */
  public Date openedAt = new Date();
  /**
   * Null until the first checkTimeouts call, which skips both checks and only stamps the time; the
   * constructor makes that first call.
   */
  public Date lastAccess;
  /**
   * Constructor that sets the vault object, the encrypt/decrypt keys and returns an open SecureVault
   *
   * @param vaultName   the name of the vault to be accessed
   * @param PIN         the PIN; the clear text value that will be used to
   *                    generate the key from which the key that protects the
   *                    vault will be decrypted
   * @param vaultuid    the user id string associated with the vault
   * @throws VaultException if the vault does not exist, is locked, fails MAC
   *                        verification or the PIN is incorrect
   *
   **/
  public SecureVault(String vaultName, String PIN, String vaultuid)
      throws VaultException {

    // Set during the lockout check but only acted on after unwrapKey, so while locked a PIN is
    // still tried and a failure still counted before PIN_LOCKED is thrown.
    boolean locked = false;
    VaultException lastErr = null;
    byte theKeyBytes[] = null;

    if (PIN == null) {

      throw new VaultException("SecureVault PIN can not be null",
          VaultError.NO_PIN);
    }

    // On a fresh object lastAccess is null, so this only stamps the access time and cannot throw.
    checkTimeouts();

    try {

      //read the SecureVault row
      vaultRecord = VaultStore.getVaultAttributes(vaultName);

      // A missing record is reported as NO_DATA_FOUND through the catch below.
      if (vaultRecord == null) {
        throw new VaultException("Operation failed for vault: " + vaultName,
            VaultError.NO_DATA_FOUND);
      }

      // Determine if vault is locked based on password attempts


      if (Long.parseLong(vaultRecord.maxAttempts) == -1) {

        //allow password attempts
      } else {

        try {

          // A maxAttempts of -1 skips this block. Example: maxAttempts 3, attempts 3, lastAttempt
          // ten minutes ago and lockDuration 3600 give 600 elapsed seconds, which is under 3600,
          // so the vault counts as locked; after an hour the lock lapses.
          if (Long.parseLong(vaultRecord.attempts) >= Long.parseLong(vaultRecord.maxAttempts)) {

            // check if locked
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date thisTime = new Date();
            Date lastLock = null;
            lastLock = df.parse(vaultRecord.lastAttempt);

            //Calculate the number of seconds that have elapsed since locked
            long secondsSinceLock = ((thisTime.getTime() - lastLock.getTime()) / 1000);

            // is locker period expired
            if (secondsSinceLock < Long.parseLong(vaultRecord.lockDuration)) {

              //lockout time still active
              locked = true;
            }
          }
        }// end try determine expired password lock
        catch (Exception ex) {

          // Any failure here, such as an unparsable lastAttempt date or a non-numeric count, is
          // reported as PIN_LOCKED.
          throw new VaultException(ex.getMessage(), VaultError.PIN_LOCKED);
        }
      }

      // For non-tokenizer vaults the query fails with an SQLite error if the data table is
      // missing. That error is not a VaultException, so it leaves the constructor without passing
      // through the catch below.
      if (VaultType.valueOf(vaultRecord.type) != VaultType.TOKENIZER) {

        // check if table exists
        Cursor cursor = VaultStore.database.query(vaultName, null, null, null, null, null, null);
        try {
          cursor.getColumnNames();
        } finally {
          cursor.close();
        }
      }

      // check mac

      String checksum = vaultName + vaultRecord.type + vaultRecord.algorithm +
          Boolean.toString(vaultRecord.flag) + vaultRecord.idleTimeout + vaultRecord.pinTimeout +
          vaultRecord.policy + vaultRecord.maxAttempts + vaultRecord.lockDuration + vaultRecord.lastAttempt +
          vaultRecord.attempts;

      // A record whose fields no longer match the stored digest fails with
      // MAC_VERIFICATION_FAILED. createVault, unwrapKey and the counter reset below must build the
      // same string, with the parts in the same order.
      String hmac = vaultRecord.mac;

      boolean verified = false;

      if (checksum != null) {
        String digest = SHA256Algorithm.sha256Digest(checksum);
        if (digest != null) {
          verified = digest.equals(hmac);
        }
      }

      if (!verified) {
        throw new VaultException("MAC verification failed",
            VaultError.MAC_VERIFICATION_FAILED);
      }

      // Build byte[] salt from vault data as salt
      StringBuilder sbs = new StringBuilder();
      // The salt must equal the one createVault used, vault name followed by user id, otherwise
      // the derived key cannot unwrap the master key.
      sbs.append(vaultName);
      sbs.append(vaultuid);
      String vaultSalt = sbs.toString();

      // A wrong PIN makes unwrapKey record the failed attempt in the store and throw
      // KEY_VERIFY_ERROR, which lands in the catch below. The same stored IV is later given to
      // initCiphers for the data ciphers.
      theKeyBytes = unwrapKey(vaultRecord, PIN, vaultSalt.getBytes(),
          vaultRecord.encryptedKey, vaultRecord.iv);

      // Throw Locked Exception
      if (locked) {

        // Even a correct PIN is refused while the lockout period runs.
        throw new VaultException(
            "SecureVault locked - exceeded maximum password attempts",
            VaultError.PIN_LOCKED);
      }


      // update number of attempts
      if (Long.parseLong(vaultRecord.attempts) > 0) {

        // reset attempts
        checksum = vaultRecord.name + vaultRecord.type + vaultRecord.algorithm +
            Boolean.toString(vaultRecord.flag) + vaultRecord.idleTimeout + vaultRecord.pinTimeout +
            vaultRecord.policy + vaultRecord.maxAttempts + vaultRecord.lockDuration + vaultRecord.lastAttempt + "0";

        // After a successful open, a non-zero counter is reset to 0 while lastAttempt is kept. The
        // digest is rebuilt with 0 as the last part so the next MAC check matches.
        String checksumHash = SHA256Algorithm.sha256Digest(checksum);

        VaultStore.updatePinState(vaultRecord.name, "0", vaultRecord.lastAttempt,
            checksumHash);
      }

      // set decryption key
      initCiphers(theKeyBytes,
          SHA256Algorithm.decode(vaultRecord.iv),
          CipherAlgorithm.valueOf(vaultRecord.algorithm));

      // Used when open vault
      this.idleTimeout = new Long(vaultRecord.idleTimeout);
      // From here checkTimeouts reads the idle timeout as seconds and the PIN timeout as minutes.
      this.pinTimeout = new Long(vaultRecord.pinTimeout);
      return;

    } catch (VaultException e) {
      // Only VaultException is caught; lastErr keeps it for the message below.
      lastErr = e;
    }

    // Reached only after a failure. The attempts value tested below is the one read before
    // unwrapKey counted this failure. Example: maxAttempts 3 and attempts read as 2 give 2 >= 2,
    // so this failure, which made the stored count 3, is reported as PIN_LOCKED; attempts read as
    // 1 gives the original error instead.
    this.idleTimeout = 0;
    this.pinTimeout = 0;

    // Throw Locked Exception
    if (locked || (vaultRecord != null &&
        Long.parseLong(vaultRecord.attempts) >= Long.parseLong(vaultRecord.maxAttempts) - 1)) {
      // count down to locking
      throw new VaultException(
          "SecureVault locked - exceeded maximum password attempts",
          VaultError.PIN_LOCKED);
    } else {

      // lastErr is non-null here because this point is reached only through the catch.
      throw new VaultException("Failed to open SecureVault: " + lastErr.errorCode +
          "; " + lastErr.getMessage(), lastErr.errorCode);
    }
  }

  /**
   * Filled on the first getOrdinalMap call and shared by all instances.
   */
  public static int[] ordinalMap;

  /*
     * Maps each CipherAlgorithm ordinal to its case number
     */
  public static int[] getOrdinalMap() {
    if (ordinalMap!=null)
      return ordinalMap;

    CipherAlgorithm.values();
    // Each ordinal maps to its ordinal plus one: 0 to 1, 1 to 2, 2 to 3 and 3 to 4.
    // encryptKeyMaterial and initCiphers switch on these case numbers rather than on ordinals. The
    // array holds four entries, so an ordinal above 3 would index past its end.
    int[] map = new int[4];

    try { map[1] = 2; } catch (NoSuchFieldError e) {}
    try { map[2] = 3; } catch (NoSuchFieldError e) {}
    try { map[0] = 1; } catch (NoSuchFieldError e) {}
    try { map[3] = 4; } catch (NoSuchFieldError e) {}

    ordinalMap = map;
    return map;
  }

  /*
     * Creates a SecureVault with the given name and associated PIN and assigns
     * the SecureVault a master key, stored encrypted with a key derived from the PIN.
     * The given password policy is not used; the default policy is applied.
     *
     * @param vaultName the name of the vault to be created
     * @param password the associated PIN
     * @param encryptType the cipher algorithm
     * @param idleTimeOut idle timeout; 0 selects 300
     * @param pinTimeOut PIN timeout; 0 selects 1440
     * @param vaultuid the user id string associated with the vault
     * @param policy the password policy
     * @param overwrite whether an existing vault is deleted first
     * @return true if the vault creation was successful, false otherwise
     * @throws VaultException if the PIN is non-compliant, the vault exists, or creation fails
     * */

  public static boolean createVault(String vaultName, String password,
                                    CipherAlgorithm encryptType,
                                    long idleTimeOut, long pinTimeOut,
                                    String vaultuid, PasswordPolicy policy,
                                    boolean overwrite) throws VaultException {

    if (password == null) {
      throw new VaultException("SecureVault PIN can not be null",
          VaultError.NO_PIN);
    }

    policy = new PasswordPolicy();
    VaultType vaultType = VaultType.NAME_VALUE_PAIR;
    String columnNames[] = new String[]{"NAME"};
    String encryptedColumns[] = new String[]{"VALUE"};
    // check the password length and repeated sequences of characters
    boolean validPassword = true;
    int countSymbols = 0;
    // A PIN shorter than policy.minLength is rejected outright; otherwise each character is
    // classed as a digit, an ASCII letter or a symbol.
    if (password.length() >= policy.minLength) {

      for (int i = 0; i < password.length(); i++) {

        char pwdchar = password.charAt(i);

        if //digit
        (pwdchar >= '0' && pwdchar <= '9') {
        } else if ((pwdchar >= 97 && pwdchar <= 122) ||
            (pwdchar >= 65 && pwdchar <= 90)) {
          //letter
        } else //Symbol
        {
          countSymbols++;
        }

        //count to make sure no maximum repeated sequences of chars
        if (policy.maxRepeat > 0 && i > policy.maxRepeat) {
          // With maxRepeat above 0, once i exceeds maxRepeat the loop compares the maxRepeat+1
          // characters before i with the current one. Example: with maxRepeat 2 and "aaaa", at i 3
          // indices 2, 1 and 0 all equal 'a', so k reaches 3 and the PIN is rejected; "aaab"
          // passes.
          for (int k = 1; k <= policy.maxRepeat + 1; k++) {

            if //no repeated sequence of chars
            (password.charAt(i - k) != pwdchar) {
              break;
            }
            if (k == policy.maxRepeat + 1) {
              //password has maxRepeat repeated chars in a sequence
              validPassword = false;
              break;
            }
          }
          if //invalid
          (!validPassword) {
            break;
          }
        }
      } //end for checking password against policy

      if (countSymbols < 0) {
        validPassword = false;
      }

    } else {
      validPassword = false;
    }

    //if password non-compliant
    if (!validPassword) {
      throw new VaultException(
          "SecureVault password does not meet minimum password strength requirements",
          VaultError.NON_COMPLIANT_PIN);
    }


    // check existence of vault
    VaultError status = VaultStore.vaultStatus(vaultName);

    // vaultStatus returns NONE when the vault exists and NO_DATA_FOUND when it does not; any other
    // status aborts creation.
    if (status == VaultError.NO_DATA_FOUND || status == VaultError.NONE) {
    } else {
      throw new VaultException("Error checking existence of " + vaultName,
          status);
    }

    // Vault already exists
    if (status == VaultError.NONE) {

      if (overwrite) {

        // With overwrite set, the old vault is deleted before the new table is created; a failed
        // delete stops creation.
        if (!VaultStore.deleteVault(vaultName)) {
          throw new VaultException("Failed to delete vault: " + vaultName,
              VaultError.DB_ERROR);
        }
      } else {
        throw new VaultException(vaultName + " already exists",
            VaultError.VAULT_ALREADY_EXISTS);
      }
    }


    //check column names for violation - should not start with __
    for (int i = 0; i < columnNames.length; i++) {

      // Plain columns may not start with __, since that prefix marks encrypted columns such as
      // __VALUE.
      if (columnNames[i].startsWith("__")) {
        throw new VaultException("Query column name can not start with __",
            VaultError.DB_ERROR);
      }
    }


    // Same salt as the constructor builds: vault name followed by user id.
    StringBuilder saltBld = new StringBuilder();
    saltBld.append(vaultName);
    saltBld.append(vaultuid);
    String tmpSalt = saltBld.toString();


    // generate key based on PIN
    SecretKey eKey = SHA256Algorithm.deriveKey(password, tmpSalt.getBytes(), 2000, 256);

    if (eKey == null) {
      throw new VaultException("Query column name can not start with __",
          VaultError.DB_ERROR);
    }

    // generate initialization vector
    byte eniv[] = SHA256Algorithm.randomBytes(16);

    // The 16 random bytes wrap the master key here. Stored with the record, they also become the
    // IV of the data ciphers when the vault opens.
    if (eniv == null) {
      throw new VaultException("Failed to generate IV",
          VaultError.KEY_GEN_ERROR);
    }

    byte ieMstr[] = null;

    // Only this wrapped form of the master key is stored.
    ieMstr = encryptKeyMaterial(eKey, eniv, encryptType);

    // Zero picks the defaults: 300 seconds idle and 1440 minutes (24 hours) for the PIN timeout,
    // the units checkTimeouts applies.
    if (idleTimeOut == 0) {
      idleTimeOut = 300;
    }

    if (pinTimeOut == 0) {
      pinTimeOut = 1440;
    }

    String mac = null;
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date now = new Date();

    // mac calculation
    String checksum =
        vaultName + "NAME_VALUE_PAIR" + encryptType.toString() +
            Boolean.toString(false) + new Long(idleTimeOut).toString() +
            new Long(pinTimeOut).toString() + policy.toPolicyString() +
            new Integer(policy.minCharClasses).toString() +
            new Integer(policy.histSize).toString() + df.format(now) + "-1";

    // The digest over these parts must equal the one the constructor rebuilds from the stored
    // record, so the order and formatting of each part matter. The trailing "-1" is the initial
    // attempts value, which unwrapKey turns into 1 on the first failure.
    mac = SHA256Algorithm.sha256Digest(checksum);

    if (mac == null) {
      return false;
    }

    // transform columns for special characters
    String transformedColumnNames[] = new String[columnNames.length +
        encryptedColumns.length];

    // The column list becomes NAME followed by __VALUE.
    for (int i = 0; i < columnNames.length; i++) {
      transformedColumnNames[i] = columnNames[i];
    }
    for (int j = 0, i = columnNames.length; i < transformedColumnNames.length;
         j++) {
      transformedColumnNames[i++] = "__" + encryptedColumns[j];
    }

    String createdon = df.format(now);
    String seniv = SHA256Algorithm.encode(eniv);
    String enieMstr = SHA256Algorithm.encode(ieMstr);


    SQLiteDatabase db = VaultStore.database; // get database

    if (db != null) {

      // Table creation and the record insert share one transaction. Ending it without
      // setTransactionSuccessful discards both, so a failure in either leaves nothing behind.
      db.beginTransaction();

      // create SecureVault relation
      String createTableQuery = "CREATE TABLE " + vaultName +
          " (_id INTEGER PRIMARY KEY AUTOINCREMENT";

      // The statement built is CREATE TABLE <vaultName> (_id INTEGER PRIMARY KEY AUTOINCREMENT,
      // NAME TEXT, __VALUE TEXT);
      for (int i = 0; i < transformedColumnNames.length; i++) {
        createTableQuery +=
            ", " + transformedColumnNames[i] +
            " TEXT";
      }
      createTableQuery += ");";

      try{

        // create relation for data storage
        VaultStore.database.execSQL(createTableQuery);

        // insert row
        long lv = VaultStore.insertVault(vaultName,
            createdon,
            vaultType,
            encryptType,
            false,
            seniv,
            enieMstr,
            idleTimeOut,
            pinTimeOut,
            policy,
            mac);


        // A negative row id from insertVault means the record insert failed; ending the
        // transaction unmarked undoes the CREATE TABLE as well.
        if (lv < 0) {
          VaultStore.database.endTransaction();
          return false;
        }
      } catch (Exception e) {

        // error creating vault
        VaultStore.database.endTransaction();
        throw new VaultException("Failed to create the vault", e,
            VaultError.VAULT_CREATION_FAILED);
      }

      // complete transaction
      VaultStore.database.setTransactionSuccessful();
      VaultStore.database.endTransaction();
    }

    return true;
  }



  /**
   * Generates a random master key and returns it encrypted under encryptKey with initVec. Case 2
   * gives 16 bytes, cases 3 and 4 give 32, and case 1 keeps the default 16. The encoded text of
   * the key is encrypted, not the raw bytes, which is why unwrapKey decodes again after
   * decrypting.
   */
  public static byte[] encryptKeyMaterial(SecretKey encryptKey,
                                           byte[] initVec,
                                           CipherAlgorithm encrType)
      throws VaultException {
    byte theKeyBytes[] = null;

    int keySize = 16;

    switch (getOrdinalMap()[encrType.ordinal()])
    {
      case (int)2:
        keySize = 16;
        break;

      case (int)3:
      case (int)4:
        keySize = 32;
        break;
    }

    // generate master key
    byte mkeyBytes[] = SHA256Algorithm.randomBytes(keySize);

    String mkeyStr = SHA256Algorithm.encode(mkeyBytes);
    try {

      Cipher code = Cipher.getInstance("AES/CBC/ISO10126Padding");

      code.init(Cipher.ENCRYPT_MODE, encryptKey, new IvParameterSpec(initVec));
      theKeyBytes = code.doFinal(mkeyStr.getBytes());
    }

    catch (Exception e) {
      throw new VaultException("Key generation failed: " + e.getMessage(), e,
          VaultError.KEY_GEN_ERROR);
    }

    return theKeyBytes;
  }

  /*
     * Close the vault for the current session.
     */
  public void lockVault() {
    // Set keys to null - get a null value when try to decrypt
    this.encryptCipher = null;
    // Clearing both ciphers makes isOpen false and makes decrypt and addEntry throw
    // VAULT_INIT_ERROR until a new SecureVault is built.
    this.decryptCipher = null;
    // With the timeouts at 0, any later checkTimeouts call made a second or more after lastAccess
    // also reports IDLE_TOUT.
    idleTimeout = 0;
    pinTimeout = 0;
  }


  /**
   * Takes encrypted data and decrypts it
   *
   * @param edata the encrypted data
   * @return the decrypted data
   * @throws VaultException if the vault is not open
   *                        or the decryption fails
   *
   **/
  public byte[] decrypt(byte[] edata) throws VaultException {

    byte[] data = null;
    if (decryptCipher == null) {
      throw new VaultException("Vault not open/initialized",
          VaultError.VAULT_INIT_ERROR);
    }

    // Runs after the open check, so a timeout closes the vault and throws before any decryption.
    checkTimeouts();

    try {

      // doFinal returns the cipher to its initialized state, so the same cipher and IV serve every
      // call.
      data = decryptCipher.doFinal(edata);
    } catch (Exception e) {
      throw new VaultException("Decryption failed: " + e.getMessage(), e,
          VaultError.DECRYPTION_ERROR);
    }

    return data;
  }

  /***********************************************************
   *
   * Database Access
   *
   ***********************************************************/


  /**
   * Gets all the data in the vault
   *
   * @return a String[][] that contains the results
   **/
  public String[][] getAllEntries() throws VaultException {

    // A null name and a timeout of -1 are passed to the store query unchanged.
    return queryEntries(null, -1);
  }


  /**
   * Gets the entries with the given name
   *
   * @param name value for name
   * @return a String[][] that contains the matching results; if not found, null
   */
  public String[][] getEntries(String name) throws VaultException {

    return queryEntries(name, -1);
  }


  /**
   * Find matching results in the vault
   *
   * @param name     value for name
   * @param timeout  passed on to the store query
   * @return a String[][] that contains the results; if not found, null
   **/
  public String[][] queryEntries(String name, long timeout) throws
      VaultException {

    String data[][] = null;
    checkTimeouts();

    try {
      // Each returned row is read as an array with the encoded, encrypted value at index 2.
      data = VaultStore.loadVaultRows(vaultRecord.name, "NAME",
          "__VALUE", name, timeout);
      if (data == null) {
        return null;
      }

      // decrypt values
      for (int i = 0; i < data.length; i++) {

        String edata = data[i][2];

        byte[] rawData = SHA256Algorithm.decode(edata);
        // decrypt runs checkTimeouts for every row, so a timeout can interrupt a multi-row result
        // partway.
        byte[] decryptedData = decrypt(rawData);

        // The first 8 characters are then dropped, the length this code expects for the encoded 4
        // random bytes that addEntry puts in front of every value.
        data[i][2] = new String(decryptedData);
        // strip the random padding prefix
        data[i][2] = data[i][2].substring(8);
      }
    } catch (VaultException e) {
      // VaultExceptions, including timeouts, pass through unchanged; anything else becomes
      // DB_ERROR.
      throw e;
    } catch (Exception e) {
      throw new VaultException(
          "Error getting data from vault: " + e.getMessage(), e,
          VaultError.DB_ERROR);
    }


    return data;
  }

  /**
   * Deletes _all_ data in the vault
   *
   * @return true if the entry was deleted; false otherwise
   **/
  public boolean deleteAllEntries() throws SQLException {

    String table = vaultRecord.name;
    // The condition 1 matches every row; an empty table returns false.
    String cond = "1";
    int nrows = 0;

    nrows = VaultStore.database.delete(table, cond, null);

    if (nrows > 0) {
      return true;
    }

    return false;
  }

  public boolean deleteEntry(String token) throws VaultException {

    if (token == null) {
      return false;
    }

    String table = vaultRecord.name;
    String cond = "NAME = ?";

    // Removes every row with this NAME, passed as a bound argument; returns true if at least one
    // row went.
    int nrows = VaultStore.database.delete(table, cond, new String[]{token});

    if (nrows > 0) {
      return true;
    }

    return false;
  }


  /**
   * Builds encrypt and decrypt AES/CBC ciphers over the same key and IV. Only case numbers 2 and 3
   * are accepted. Any other returns false with ivSpec already set and the ciphers left as they
   * were.
   */
  public final boolean initCiphers(byte[] secretkey, byte[] ivKey,
                              CipherAlgorithm encryptType)
      throws VaultException {
    try {

      ivSpec = new IvParameterSpec(ivKey);

      if (!(getOrdinalMap()[encryptType.ordinal()] == (int)2 || getOrdinalMap()[encryptType.ordinal()] == (int)3)) {
        return false;
      }

      encryptCipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
      decryptCipher = Cipher.getInstance("AES/CBC/ISO10126Padding");

      SecretKeySpec sks = new SecretKeySpec(secretkey, "AES");

      encryptCipher.init(Cipher.ENCRYPT_MODE, sks, ivSpec);
      decryptCipher.init(Cipher.DECRYPT_MODE, sks, ivSpec);

      return true;
    } catch (Exception e) {
      throw new VaultException("Key generation failed: " + e.getMessage(), e,
          VaultError.KEY_GEN_ERROR);
    }
  }

  /*
     * Test if vault is open
     */
  public boolean isOpen() {

    if (encryptCipher != null && decryptCipher != null) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * Check on Idle Timeout & PIN timeout; if any of the timeouts occurred,
   * the vault is closed
   */
  public final boolean checkTimeouts()
      throws VaultException {

    if (lastAccess != null) {

      if (idleTimeout >= 0) {

        Date lastAccessNew = new Date();
        lastAccessNew.setTime(lastAccess.getTime());

        Date currentTime = new Date();
        long diff = currentTime.getTime() - lastAccessNew.getTime();

        // The idle gap is measured in seconds from the previous call. Example: idleTimeout 300 and
        // a gap of 301000 ms give 301 > 300, so the vault is locked and IDLE_TOUT thrown. A
        // negative gap from a clock moved backwards also closes it.
        if (diff < 0 || ((diff / 1000) > idleTimeout)) {
          lockVault();
          throw new VaultException("IDLE TimeOut (" + diff + ":" +
              this.idleTimeout + ") - re-enter the PIN",
              VaultError.IDLE_TOUT);
        }
      }

      if (pinTimeout >= 0) {

        Date currentTime = new Date();
        long diff = currentTime.getTime() - openedAt.getTime();

        // The PIN timeout counts minutes from openedAt, so activity does not extend it. Example:
        // pinTimeout 1440 closes the vault once 1441 whole minutes have passed since construction.
        if (diff < 0 || ((diff / 60000) > pinTimeout)) {
          lockVault();
          throw new VaultException("PIN TimeOut (" + diff + ":" + pinTimeout +
              ") - re-enter the PIN",
              VaultError.PIN_TOUT);
        }
      }
    }

    // Only a call that passes both checks refreshes lastAccess; the method always returns false.
    lastAccess = new Date();
    return false;
  }

  /**
   * Adds an entry to the vault
   *
   * @param name  NAME
   * @param value VALUE part
   * @return true for successful addition
   * @throws VaultException
   *
   **/
  public boolean addEntry(String name, String value) throws VaultException {

    checkTimeouts();

    byte[] data = null;

    // Four random bytes, encoded, go in front of the value, so equal values encrypt differently
    // even though every call uses the same IV; queryEntries strips them by length.
    String pads = SHA256Algorithm.encode(SHA256Algorithm.randomBytes(4));

    String table = vaultRecord.name;

    String edata = value;

    edata = pads + edata;
    byte[] data1 = edata.getBytes();

    data = data1;

    byte[] cipherData = null;

    if (encryptCipher == null) {
      throw new VaultException("Vault not open/initialized",
          VaultError.VAULT_INIT_ERROR);
    }
    // The first check already refreshed lastAccess, so this second one measures only the time
    // since then.
    checkTimeouts();

    try {
      cipherData = encryptCipher.doFinal(data);
    } catch (Exception e) {
      throw new VaultException("Encryption failed: " + e.getMessage(), e,
          VaultError.ENCRYPTION_ERROR);
    }

    // The ciphertext is stored in __VALUE as encoded text, which queryEntries decodes before
    // decrypting.
    String eCipherData = SHA256Algorithm.encode(cipherData);

    ContentValues row = new ContentValues();
    row.put("NAME", name);
    row.put("__VALUE", eCipherData);

    try {
      // A negative row id means the insert failed and returns false; an SQLException is wrapped as
      // DB_ERROR.
      if (VaultStore.database.insert(table, null, row) < 0) {
        return false;
      }
    } catch (SQLException e) {
      throw new VaultException("Error adding data to vault", e,
          VaultError.DB_ERROR);
    }

    return true;
  }


  /**
   * Derives the 256-bit PIN key with 2000 iterations over the salt, then decrypts the stored
   * wrapped key with the record's IV. The resulting text is decoded into the master key bytes. Any
   * failure in these steps counts as a wrong PIN.
   */
  public final byte[] unwrapKey(VaultAttributes record, String PIN, byte[] salt,
                           String eMstrKey, String eInitVec)
      throws VaultException {

    byte[] data = null;
    byte[] masterKey = null;

    try {

      SecretKey eKey = SHA256Algorithm.deriveKey(PIN, salt, 2000, 256);
      byte[] initVec = SHA256Algorithm.decode(eInitVec);

      IvParameterSpec ivSpec = new IvParameterSpec(initVec);

      Cipher code = Cipher.getInstance("AES/CBC/ISO10126Padding");
      code.init(Cipher.DECRYPT_MODE, eKey, ivSpec);

      data = SHA256Algorithm.decode(eMstrKey);

      data = code.doFinal(data);

      String eDataStr = new String(data);

      // key recovered
      data = SHA256Algorithm.decode(eDataStr);

      masterKey = data;

    } catch (Exception e) {

      try {

        // record the failed attempt
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String updatedAttempts = null;

        // A stored "-1", as written for a fresh vault, becomes 1; otherwise the count grows by
        // one, so "2" becomes "3".
        if (record.attempts.equals("-1")) {
          updatedAttempts = "1";
        } else {
          updatedAttempts = Long.toString(Long.parseLong(record.attempts) + 1);
        }

        // The digest is rebuilt with the new date as lastAttempt and the new count as attempts, so
        // the next MAC check still matches the updated record.
        String checksum = record.name + record.type + record.algorithm +
            Boolean.toString(record.flag) + record.idleTimeout + record.pinTimeout + record.policy +
            record.maxAttempts + record.lockDuration + df.format(date) + updatedAttempts;

        String hmac = SHA256Algorithm.sha256Digest(checksum);

        VaultStore.updatePinState(record.name, updatedAttempts, df.format(date),
            hmac);
      } catch (VaultException e1) {
        // If recording the attempt fails, the same KEY_VERIFY_ERROR is thrown; either way the
        // original failure stays the cause.
        throw new VaultException("Key verification failed: " + e.getMessage(), e,
            VaultError.KEY_VERIFY_ERROR);
      }
      throw new VaultException("Key verification failed: " + e.getMessage(), e,
          VaultError.KEY_VERIFY_ERROR);
    }

    return masterKey;
  }

};
