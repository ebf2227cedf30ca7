/*
 * Wraps a vault2 session on the store named by vaultName, which callers assign and which every
 * status, session and preference lookup here uses. createVault first migrates an old-format store
 * named from the user id, then either creates the store or runs checkAppUpgrade; openVault opens a
 * session and runs the same check. checkAppUpgrade compares the app version kept in a preferences
 * file named from vaultName. After an upgrade or first install, it wipes the entries when none can
 * be read. getValue, putValue and deleteValue have no effect until a session is open.
 */
package app.vault;

import android.content.SharedPreferences;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.callbacks.VisibilityCallback;
import app.vault2.CipherAlgorithm;
import app.vault2.VaultException;
import app.vault2.VaultRegistry;
import app.vault2.VaultStore;

public class TraditionalVault extends SecureVault
{
     /**
      * Stays null until assigned from outside, and checkAppUpgrade skips its version check while
      * it is null.
      */
     public String vaultName;
     public app.vault2.SecureVault vault;
     
     @Override
     synchronized public String getValue(String name)
     {
    	 String result = null;
    	 
    	 try
    	 {
    		 if (vault != null)
    		 {
    			 String[][] values = vault.queryEntries(name, -1L);
    			 if (values != null)
    			 {
    				 // The last matching row wins, and column 2 is the value, as migrateVault's
    				 // copy loop shows.
    				 result = values[values.length - 1][2];
    			 }
    		 }
    	 }
    	 catch (VaultException e)
    	 {
        AppUtils.logMessage("TraditionalVault", "Unable To get value from Vault");
    		 VaultException.VaultError error = e.errorCode;
        // Idle and PIN timeouts notify the session timeout listener with 1, when one is
        // registered; every other failure just yields null.
        if (error == VaultException.VaultError.IDLE_TOUT || error == VaultException.VaultError.PIN_TOUT)
        {
          VisibilityCallback timeoutListener = SessionTimeoutManager.getInstance().timeoutListener;
          if(timeoutListener != null)
          {
            timeoutListener.onVisibilityChanged(1); 
          }  
        }
    	 }
     return result;
  }

     @Override
     public boolean isOpen()
     {
         if (vault != null)
         {
             return vault.isOpen();
         }
         return false;
     }

     @Override
     synchronized public void putValue(String name, String value)
     {
    	 try
    	 {
           // Deleting first makes the new value replace the old entry; the add runs even if the
           // delete returned false.
           deleteValue(name);
           if (vault != null)
           {
        	   vault.addEntry(name, value);
           }
	   }
	   catch (VaultException e)
	   {
        AppUtils.logMessage("TraditionalVault", "Unable To Put Value in Vault");
     }

     }

     /**
      * On an app upgrade (or first run), clears the vault entries if none can be read.
      */
     public final void checkAppUpgrade(String id, String key)
     {
        boolean isNewAppVersion = false;
        if (vaultName != null)
        {
            SharedPreferences pref = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(vaultName),
            0);
          String lastAppVer = pref.getString("APP_VERSION", null);
          // A stored version that differs from the current one, ignoring case, marks an upgrade. A
          // missing or empty one counts as a first install: the current version is saved and the
          // check goes on as after an upgrade.
          if (lastAppVer != null && lastAppVer.length() > 0) 
          {
            String currVer = AppUtils.getAppVersionName();
            // If this version is different from what we have stored then 
            // It means we are upgrading to new app version 
            if (!currVer.equalsIgnoreCase(lastAppVer))
              isNewAppVersion = true;
          } 
          else // It means this is a new install (first time)
          {
            pref.edit().putString("APP_VERSION", AppUtils.getAppVersionName()).apply();
            isNewAppVersion = true;
          }
        }
        if (isNewAppVersion) 
        {
          // If the vault is closed, openVault re-enters this method, but by then the vault is
          // open, so that inner call does not open it again.
          if (isOpen() || (openVault(id,key))) 
          {
            try 
            {
              String entries[][] = vault.getAllEntries();
              // A vault with no entries is emptied, and an exception while listing them also leads
              // to deleteAllEntries.
              if (entries == null || entries.length <= 0) 
              {
                vault.deleteAllEntries();
              } 
            } 
            catch (VaultException inner) 
            {
              AppUtils.logMessage("SecureVault", "checkForBadDataonAppUpgrade:" + inner);
              vault.deleteAllEntries();
            }
          }
        }
    }

    synchronized public boolean createVault(String id, String key, String cloneKey)
    {
      // Migration runs first so an old-format store can become the store named vaultName, which
      // the status check below then finds. Here cloneKey is passed as the old password and key as
      // the new one.
      migrateVault(id, cloneKey, key);
      
      try
      {
        VaultException.VaultError result = VaultStore.vaultStatus(vaultName);
        
        // NO_DATA_FOUND means no store exists yet, so one is created with key and cloneKey. Any
        // other status, including a store left by migration, goes to checkAppUpgrade, and any
        // exception returns false.
        if (result == VaultException.VaultError.NO_DATA_FOUND)
        {
          //vault does not exist, create it
          app.vault2.SecureVault.createVault(vaultName, key, CipherAlgorithm.AES128, -1L, -1L, cloneKey, null, false);
          
        }
        else
        {
          this.checkAppUpgrade(key, cloneKey);
        }
        return true;
      }
      catch (Exception e)
      {
        AppUtils.logMessage("TraditionalVault", "Unable To create Vault DB");
      }
      return false;

     }

     public final String computeKey (final String id, final String key)
     {
       // Example: the hex SHA-256 of key is joined to the decrypted id and hashed again, giving
       // sha256Hex(sha256Hex(key) + username). migrateVault uses it as the session id of the old
       // store.
       final String pin = PreferenceUtils.sha256Hex(key);
       final String username = CryptoUtil.decryptDefault(id);
       String retPin = PreferenceUtils.sha256Hex(pin + username);
       return retPin;
     }
     
     public final String buildDbName(final String id )
     {
       // Name of the old-format store: the prefix Secure_ followed by the hex SHA-256 of the
       // decrypted id.
       return new StringBuilder("Secure_").append(PreferenceUtils.sha256Hex(CryptoUtil.decryptDefault(id))).toString(); 
     }
     
     public boolean vaultExists()
     {
       try 
       {
         String dbName = this.vaultName;
         VaultException.VaultError result = VaultStore.vaultStatus(dbName);
         // Any status other than NO_DATA_FOUND, error codes included, counts as existing, and an
         // exception counts as not existing.
         if (result == VaultException.VaultError.NO_DATA_FOUND)
           return false;
         else
           return true;
       } 
       catch (Exception e)
       {
         AppUtils.logMessage("TraditionalVault", "Unable To Open Vault DB");
       }
      
      return false;
     }
     /*
      * Moves the entries of an old-format vault (named from the user id) into the current vault,
      * then deletes the old one.
    */
     public final void migrateVault(String id, String oldPass, String newPass)
     {
        String oldDbName = buildDbName(id); 
        String oldEncodedKey = computeKey(id, oldPass); 
        VaultException.VaultError oldDbState = VaultStore.vaultStatus(oldDbName);
        VaultException.VaultError newDbState = VaultStore.vaultStatus(this.vaultName);
        final boolean isHealthyOldDB = (oldDbState != VaultException.VaultError.NO_DATA_FOUND);
        final boolean isNewDBSetup = (newDbState != VaultException.VaultError.NO_DATA_FOUND);
        
        // Three cases: with no old store nothing happens; with both stores present the old one is
        // destroyed without copying; with only the old store present, its entries are copied into
        // a newly created store.
        if (isHealthyOldDB)
        {
          if (!isNewDBSetup)
          {
             try
             {
              app.vault2.SecureVault.createVault(this.vaultName, newPass, CipherAlgorithm.AES128, -1L, -1L, oldPass, null, false); // create "new" vault
              app.vault2.SecureVault oldVault = VaultRegistry.openSession(oldDbName, oldEncodedKey, oldPass);
              app.vault2.SecureVault newVault = VaultRegistry.openSession(this.vaultName, newPass, oldPass);
              if (oldVault.isOpen() && newVault.isOpen())
              {
                String[][] entries = oldVault.getAllEntries();
                if (entries != null && entries.length > 0) 
                {
                  for (int i = 0 ; i <= entries.length-1 ; i++)
                  {
                    // Column 1 of each row is the entry name and column 2 its value.
                    newVault.addEntry(entries[i][1], entries[i][2]); 
                  }
                }
              }
              VaultRegistry.destroyVault(oldDbName); // delete old DB
              VaultRegistry.closeSession(this.vaultName); // close the new vault.
              if (oldDbName != null) 
              {
                // The old store's preferences file, named through encodeFileName as in
                // checkAppUpgrade, is emptied so no stored app version from it lingers.
                SharedPreferences prefs = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(oldDbName), 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.commit();
              }
            }
            catch (VaultException e)
            {
              // On failure both stores are destroyed, so the next status check sees NO_DATA_FOUND
              // and createVault makes an empty store; the old entries are lost.
              AppUtils.logMessage("TraditionalVault", "SECUREVAULTEXCEPTION Old DB deleted : " + VaultRegistry.destroyVault(oldDbName));
              AppUtils.logMessage("TraditionalVault", "SECUREVAULTEXCEPTION New DB deleted : " + VaultRegistry.destroyVault(this.vaultName));
             }
           }
            else 
            {
              VaultRegistry.destroyVault(oldDbName); // delete old db
            }
         }
     }
     
     synchronized public boolean openVault (String id, String key)
     {
       try
       {
         if (vault != null  && vault.isOpen())
         {
             // VaultRegistry.closeAll is used rather than closing only this session.
             VaultRegistry.closeAll();
         }
         vault = VaultRegistry.openSession(vaultName, id, key);
         checkAppUpgrade(id, key);
         return true;
       }
       catch (VaultException e)
       {
         AppUtils.logMessage("TraditionalVault", "Unable To Open Vault");
       }
     return false;
     }
     

     synchronized public boolean deleteValue(String name)
     {
         try
         {
           if (vault != null)
           {
        	   // Returns the vault's own result, and false when no session is set or deletion
        	   // throws.
        	   return vault.deleteEntry(name);
           }
         }
         catch (VaultException e)
         {
           AppUtils.logMessage("TraditionalVault", "Unable To delete name from Vault");
     }
         
     return false;
  }

 }
