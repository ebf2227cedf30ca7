/*
 * Stores name/value strings in a vault2 session opened under the name from
 * BankingUtils.getFingerprintVaultKey(). Until openVault succeeds the vault field is null, so
 * getValue returns null, putValue does nothing and removeValue returns false. putValue rewrites an
 * entry by removing it before adding, and close and deleteVault drop the field before calling the
 * registry. Timeout errors on reads are passed to the session timeout listener. getValue,
 * putValue, openVault and removeValue are synchronized on the instance; isOpen, close and
 * deleteVault are not.
 */
package app.vault;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.callbacks.VisibilityCallback;
import app.sso.BankingUtils;
import app.vault2.VaultException;
import app.vault2.VaultRegistry;

public class FingerprintVault extends SecureVault 
{
	private static final String LOGTAG = "FingerprintVault";
     public app.vault2.SecureVault vault;

     public FingerprintVault()
     {
         super();
     }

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
    				 // When several rows come back the last one wins. Column 2 holds the value,
    				 // the same column TraditionalVault.migrateVault copies as the value.
    				 result = values[values.length - 1][2];
    			 }
    		 }
    	 }
    	 catch (VaultException e)
    	 {
    		 AppUtils.logMessage(LOGTAG, "Unable to get value for key >>" + name +">> in fingerprint vault with name <<" + BankingUtils.getFingerprintVaultKey() + ">>" + ": " + e.getMessage());
    		 VaultException.VaultError error = e.errorCode;
        // Only the idle and PIN timeout codes reach the listener, with 1, and only if one is
        // registered; other errors are just logged and the method returns null.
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
           // Removing first makes the new value replace the old one rather than sit beside it; the
           // add still runs even when the removal returned false.
           removeValue(name);
           if (vault != null)
           {
        	   vault.addEntry(name, value);
           }
	   }
	   catch (VaultException e)
	   {
        AppUtils.logMessage(LOGTAG, "Unable to put value for key >>" + name +">> in fingerprint vault with name <<" + BankingUtils.getFingerprintVaultKey() + ">>" + ": " + e.getMessage());
     }

     }

     public boolean close()
     {
       // The field is cleared before the registry call, so isOpen reports false even when closing
       // fails.
       this.vault = null;
       boolean result = VaultRegistry.closeSession(BankingUtils.getFingerprintVaultKey());
       AppUtils.logMessage(LOGTAG, new StringBuilder("Closing vault with name ")
        .append(BankingUtils.getFingerprintVaultKey()).append(": ")
        .append(result ? "success" : "failure").toString());
       return result;
  }

     public boolean deleteVault()
     {
     vault = null;
     boolean result = VaultRegistry.destroyVault(BankingUtils.getFingerprintVaultKey());
       AppUtils.logMessage(LOGTAG, new StringBuilder("Deleting vault with name ")
        .append(BankingUtils.getFingerprintVaultKey()).append(": ")
        .append(result ? "success" : "failure").toString());
       return result;
     }

     synchronized public boolean openVault(String id, String key)
     {
         try
         {
           if (vault != null  && vault.isOpen())
           {
        	   // An open session is closed first. If opening then fails, the field stays null, or
        	   // keeps its old unopened session when none was open.
        	   close();
           }
           vault = VaultRegistry.openSession(BankingUtils.getFingerprintVaultKey(), id, key);
           return true;
         }
         catch (VaultException e)
         {
        	 AppUtils.logMessage(LOGTAG, "Failed to open fingerprint vault with name <<" + BankingUtils.getFingerprintVaultKey() + ">>");
        	 return false;
       }
     }

     synchronized public boolean removeValue(String name)
     {
         try
         {
           if (vault != null)
           {
        	   return vault.deleteEntry(name);
           }
         }
         catch (VaultException e)
         {
           AppUtils.logMessage(LOGTAG, "Unable to delete value for key >>" + name +">> in fingerprint vault with name <<" + BankingUtils.getFingerprintVaultKey() + ">>" + ": " + e.getMessage());
     }
         return false;
    }
}
