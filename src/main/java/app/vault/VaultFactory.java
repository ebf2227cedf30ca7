package app.vault;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.vault2.VaultRegistry;
import app.vault2.VaultStore;
import fingerprint.FingerprintPresenter;

public class VaultFactory 
{
	public static SecureVault traditionalVault = new TraditionalVault();
	public static SecureVault fingerprintVault = new FingerprintVault();
	
  public static void closeVaults()
  {
	  AppSession appSession = AppSession.getInstance();
	  // When shouldClearKeys returns false, the traditional store is destroyed if it has a name,
	  // and fingerprint preferences are cleared only when isSameUser holds.
	  if(!appSession.shouldClearKeys())
	  {
		  TraditionalVault tradVault = (TraditionalVault) traditionalVault;
      if (!TextUtils.isEmpty(tradVault.vaultName)) 
      {
		   VaultRegistry.destroyVault(tradVault.vaultName);
      }
	  	if (FingerprintPresenter.getInstance().isSameUser())
	  	{
	  		FingerprintPresenter.getInstance().clearPreferences();
	  	}
	  }
	  closeDatabase();
  }

  public static void closeDatabase() 
  {
    try 
    {
      VaultRegistry.closeAll();
      // Sessions are closed even when the database was never marked ready.
      if (VaultStore.ready) 
      {
        VaultStore.dbHelper.close();
        VaultStore.database.close();
        VaultStore.database = null;
        VaultStore.ready = false;
      }
    } 
    catch (Exception e) 
    {
      AppUtils.logMessage("SecureVaultFactory", "Unable To close Vault DB");
    } 
  }
  
  @SuppressWarnings("unchecked")
  public static <T extends SecureVault> T getVault(Class<T> vaultType)
  {
	  if (vaultType.equals(TraditionalVault.class))
	  {
		  return vaultType.cast(traditionalVault);
	  }
	  else if (vaultType.equals(FingerprintVault.class))
	  {
		  return vaultType.cast(fingerprintVault);
	  }
	  else
	  {
		  // Only the two concrete wrapper classes are accepted; the abstract SecureVault or any
		  // other subclass throws.
		  throw new IllegalArgumentException("Class not valid");
	  }
  }
  public static void openDatabase(Context context)
  {
    closeDatabase();
    // closeDatabase resets ready to false unless closing threw, so this setup normally runs on
    // every call.
    if (!VaultStore.ready) 
    {
      VaultStore.context = context;
      VaultStore.dbHelper = new VaultStore.DbHelper(VaultStore.context);
      SQLiteDatabase dbHlpObj = VaultStore.dbHelper.getWritableDatabase(); 
      VaultStore.database = dbHlpObj;
      // disable WAL and use the truncate journal mode
      if (dbHlpObj != null) 
      {
        try 
        {
          dbHlpObj.disableWriteAheadLogging();
          final String sql="PRAGMA journal_mode=TRUNCATE";
          Cursor c = dbHlpObj.rawQuery(sql, new String [] {});
          c.getCount();
          c.close();          
        }
        catch (SQLiteException e2) 
        {
          // ignored
        }
      }        
      // for secure delete support
      if (VaultStore.database != null) 
      {
        try 
        {
          String secureDelete = "PRAGMA secure_delete = true ";
          VaultStore.database.rawQuery(secureDelete, new String[] {}).close();
        }
        catch (SQLiteException e3) 
        {
          // ignored
        }
      }
      VaultStore.ready = true;
    }
  }

}
