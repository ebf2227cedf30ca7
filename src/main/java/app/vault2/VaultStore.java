/*
 * Keeps vault metadata in an SQLite table named VAULTS and per-vault data in a table named after
 * the vault id, all through static state. DbHelper creates the schema and rebuilds it when the
 * schema version changes. The static methods read, insert, update and delete rows through the
 * static database field, which must be set before they run. deleteVault, getVaultAttributes and
 * vaultStatus check that field for null; the other methods use it directly. Failures come back as
 * a VaultException with a VaultError code, or as a false or null return.
 */
package app.vault2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.vault2.VaultException.VaultError;

public class VaultStore {

	public static boolean ready = false;
	public static Context context = null;
	public static SQLiteDatabase database = null;
	public static DbHelper dbHelper = null;
	
	//=================================================================
	public static class DbHelper extends SQLiteOpenHelper {
		public DbHelper(Context context) {
			// Opens the file securevault.db at schema version 5; a database stored at a lower
			// version is passed to onUpgrade.
			super(context, "securevault.db", null, 5);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Builds one CREATE TABLE statement by concatenation; the last fragment closes the
			// parenthesis and ends the statement.
			String table = "CREATE TABLE " + "VAULTS" + " (" + 
						   "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT" +
						   ", " + 
						   "VAULT_ID" + "  TEXT";
			table = table + ", " + 
					"VAULT_TYPE" + " TEXT";
			table = table + ", " + 
					"VAULT_ALGO" + " TEXT";
			table = table + ", " + 
					"VAULT_QC_ENC" + " BOOLEAN";
			table = table + ", " + 
					"IDLE_TOUT_SECS" + " INTEGER";
			table = table + ", " + 
					"PIN_TOUT_MINS" + " INTEGER";
			table = table + ", " + 
					"VAULT_CRTD" + " TIMESTAMP";
			table = table + ", " + 
					"VAULT_KD_CRYPTO" + " TEXT";
			table = table + ", " + 
					"VAULT_IV" + " TEXT";
			table = table + ", " + 
					"PIN_FLAGS" + " TEXT";
			table = table + ", " + 
					"PIN_LOCK_CNT" + " INTEGER";
			table = table + ", " + 
					"PIN_LOCK_SECS" + " INTEGER";
			table = table + ", " + 
					"LAST_PINFAIL" + " TIMESTAMP";
			table = table + ", " + 
					"PINFAIL_COUNT" + " INTEGER";
			table = table + ", " + 
					"VAULT_MAC" + " TEXT);";
			db.execSQL(table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only an upgrade to version 5 from version 4 or earlier is handled; any other version
			// pair leaves the tables unchanged.
			if( oldVersion <= 4 && newVersion == 5 ) {
				
				//Destroy all the old data
				
				Log.w("SecureVault", "Upgrading database from version " + 
					oldVersion + " to " + newVersion + ", which will destroy all old data");
					
				
				// Lists every table in sqlite_master and drops each one whose name starts with
				// "Secure_".
				Cursor c = db.query(
								"sqlite_master", 
								new String[] { "tbl_name" }, 
								"type = ?", 
								new String[] {"table"},
								null, null, null );
				if(c != null) {
					c.moveToFirst();
					while( c.isAfterLast() == false ) {
						String tname = c.getString(0); 
						if( tname.startsWith("Secure_") ) {
							db.execSQL("DROP TABLE IF EXISTS " + tname);
						}
						c.moveToNext();
					}
					c.close();
				}
				
				// VAULTS is then dropped and recreated empty by onCreate, so all stored vault
				// metadata is lost.
				db.execSQL("DROP TABLE IF EXISTS " + "VAULTS");
				onCreate(db);
			}
		}
	}
	//=================================================================

	public static boolean deleteVault( String vault_id )
	{
		VaultAttributes attrs = null;

		if( vault_id == null ) {
			return false;
		}
		
		if( database == null ) {
			return false;
		}
		
		// Attributes are fetched first because the vault type decides which tables are touched; a
		// missing vault or a database error returns false before anything is deleted.
		try {
			attrs = getVaultAttributes(vault_id);
		}
		catch(Exception e ){
			return false;
		}
		
		// The row delete and the table drop share one transaction; on an exception endTransaction
		// runs without setTransactionSuccessful, so the changes roll back.
		database.beginTransaction();
		try 
		{
			database.delete("VAULTS", "VAULT_ID= ?" , new String[] {vault_id } );
			// For a TOKENIZER vault only the VAULTS row is removed; other types also have every
			// row of their own table deleted (the where clause "1" matches all rows) and that
			// table dropped.
			if( attrs.type.equalsIgnoreCase("TOKENIZER") == false ) {
				database.delete(quoteIdentifier(vault_id), "1", null);
				database.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(vault_id));
			}
		}
		catch(Exception e ){
			database.endTransaction();
			return false;
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		
		return true;
	}

	/**
	 * Wraps the name in double quotes and doubles any quote inside it, so my"vault becomes
	 * "my""vault" and can be used as an SQL identifier.
	 */
	private static String quoteIdentifier(String name)
	{
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	public static VaultAttributes getVaultAttributes(String vault_id) throws VaultException
	{
		VaultAttributes attrs = null;
		Cursor c = null;
		
		// The cursor indexes read below follow the order of this array.
		String[] columns = {"_id", "VAULT_TYPE", "VAULT_ALGO", "VAULT_QC_ENC", 
			    			"IDLE_TOUT_SECS", "PIN_TOUT_MINS", "VAULT_CRTD",
			    			"VAULT_KD_CRYPTO", "VAULT_IV", "PIN_FLAGS", "PIN_LOCK_CNT",
			    			"PIN_LOCK_SECS", "LAST_PINFAIL", "PINFAIL_COUNT", "VAULT_MAC"
			    			};
		// With no database this returns null instead of throwing, so callers must handle a null
		// result.
		if(database == null) {
			return null; 
		}
		try {
			c =	database.query("VAULTS", 
									columns, 
									"VAULT_ID = ?",
									new String[] {vault_id}, 
									null, null, null );

			// Zero matching rows raises NO_DATA_FOUND, and the first catch rethrows it unchanged
			// rather than wrapping it as DB_ERROR.
			if(c.getCount() <1) 
			{
				c.close();
				throw new VaultException("No data found for the vault " + vault_id, VaultError.NO_DATA_FOUND);
			}
			
			c.moveToFirst();
			attrs = new VaultAttributes();
			c.getLong(0);
			attrs.name = vault_id;
			attrs.type = c.getString(1);
			attrs.algorithm = c.getString(2);
			// Any stored value greater than zero maps to true.
			attrs.flag = c.getInt(3) > 0 ? true: false;
			// Timeouts and counters are handed back as strings read from integer columns.
			attrs.idleTimeout = c.getString(4);
			attrs.pinTimeout = c.getString(5);
			
			attrs.encryptedKey = c.getString(7);
			attrs.iv =  c.getString(8);
			attrs.policy =  c.getString(9);
			attrs.maxAttempts =  c.getString(10);
			attrs.lockDuration =  c.getString(11);
			attrs.lastAttempt =  c.getString(12);
			attrs.attempts =  c.getString(13);
			attrs.mac =  c.getString(14);
			
			c.close();
		} 
		catch(VaultException e )
		{
			throw e;
		}
		catch(Exception e )
		{
			throw new VaultException("Error fetching attributes for vault "+vault_id, e, VaultError.DB_ERROR); 
		}
		finally {
			if(c != null)  {
				c.close();
			}
		}
		return attrs;
	}	
	
	//==========================================================================================
	
    public static long insertVault(String vault_id, 
							String dateTime,
							VaultType type,
							CipherAlgorithm algo, 
							boolean qcEnc, 
							String kdIV,
							String kdCrypto,
							long idleTimeoutSecs, 
							long pinTimeoutMins,
							PasswordPolicy pwdPolicy,
							String vault_mac) throws SQLException {

    	ContentValues initialValues = new ContentValues();
        initialValues.put("VAULT_ID",  vault_id);
        initialValues.put("VAULT_TYPE",  type.toString());
        initialValues.put("VAULT_ALGO",  algo.toString());
        initialValues.put("VAULT_QC_ENC",  qcEnc);
        initialValues.put("IDLE_TOUT_SECS",  idleTimeoutSecs);
        initialValues.put("PIN_TOUT_MINS",  pinTimeoutMins);
        initialValues.put("VAULT_CRTD",   dateTime);
        initialValues.put("VAULT_KD_CRYPTO",  kdCrypto);
        initialValues.put("VAULT_IV",  kdIV);
        // A null policy is replaced by a default PasswordPolicy before its fields are stored.
        if( pwdPolicy == null ) {
        	pwdPolicy = new PasswordPolicy();
        }
        initialValues.put("PIN_FLAGS", pwdPolicy.toPolicyString());
        // PIN_LOCK_CNT receives the policy's minCharClasses and PIN_LOCK_SECS its histSize;
        // getVaultAttributes reads these back into maxAttempts and lockDuration.
        initialValues.put("PIN_LOCK_CNT", pwdPolicy.minCharClasses );
        initialValues.put( "PIN_LOCK_SECS", pwdPolicy.histSize );
        initialValues.put( "LAST_PINFAIL", dateTime );
        // A new vault starts with PINFAIL_COUNT -1 and LAST_PINFAIL set to the creation time.
        initialValues.put( "PINFAIL_COUNT", -1 );
        initialValues.put( "VAULT_MAC",  vault_mac );
        
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return database.insert( "VAULTS", null, initialValues );
    }

    public static boolean updatePinState(String vault_id, 
    		String pinFailCount, String lastPinFail, String vaultMac) throws VaultException
    {
    	// The fail count, last fail time and MAC are written together in a single update of the
    	// matching vault row.
    	String[][] colvals = new String[][] {
    			{ "LAST_PINFAIL", lastPinFail },
    			{ "PINFAIL_COUNT", pinFailCount },
    			{ "VAULT_MAC", vaultMac }
    	};
    	
    	String arg = vault_id;
    	String where = "VAULT_ID = ?";
    	
    	ContentValues args = new ContentValues();
    	for(int i = 0; i < colvals.length;i++) {
    			args.put(colvals[i][0], colvals[i][1]);
    	}
    	
    	try {
    		int t = database.update("VAULTS", args, where, new String[]{arg});
    		// Returns true when at least one row changed; an unknown vault id gives false rather
    		// than an exception.
    		return t > 0 ? true:false;
        	
    	} catch(Exception e ) {
    		throw new VaultException("Error updating data in vault", e, VaultError.DB_ERROR); 
    	}
    }
	
	public static String[][] loadVaultRows(
			String vault_id, String nameCol, String valCol, String vaultKey, long rowIndex ) 
    		throws VaultException
    {
    	Cursor c = null;
    	try {
    		String where = null;
    		String[] where_args = null;
    		
    		// Selection order: a non-negative rowIndex picks one row by _id, otherwise a non-null
    		// vaultKey matches nameCol, otherwise every row is returned. For example, rowIndex -1
    		// with vaultKey null loads the whole table.
    		if( rowIndex >= 0 ) {
    			where = new String("_id=" + rowIndex);
    		}
    		else if( vaultKey != null ) {
    			where = new String(quoteIdentifier(nameCol) + " = ?");
    			where_args = new String[] {vaultKey};
    		}
    		else {
    			where = null;
    		}

			// The vault id serves as the table name, and the table and column names are quoted
			// through quoteIdentifier.
			c = database.query( quoteIdentifier(vault_id) , new String[] {"_id", quoteIdentifier(nameCol), quoteIdentifier(valCol)},
						where, where_args, null, null, null);
    		
    		if( c == null ) {
    			return null;
    		}
    			
    		if( c.getCount() <1) 
    		{
    			c.close();
    			throw new VaultException("No data found", VaultError.NO_DATA_FOUND);
    		}

    		// Each result row holds the _id as text, then the name, then the value; the array is
    		// sized from the cursor's row count.
    		String[][] retVal = new String[c.getCount()][3];
    		int row;
    		for( c.moveToFirst(), row=0;			    			
    			 c.isAfterLast() == false;
    			 c.moveToNext(), row++) 
    		{
    			retVal[row][0] = Integer.toString( c.getInt(0) );
    			retVal[row][1] = c.getString( 1 );
    			retVal[row][2] = c.getString( 2 );
    		}
    		c.close();	    		
			return retVal;
    	}
    	catch(VaultException e ) 
    	{
    		throw e; 
    	}
    	catch(Exception e ) 
    	{
    		if( c != null )
    		{
    			c.close();
    		}
    		throw new VaultException("Error getting data from vault: "+e.getMessage(),
					e, VaultError.DB_ERROR); 
    	}
    }	
	
	/**
	 * Never throws: it returns DB_NOT_OPENED when there is no database, NO_DATA_FOUND when no
	 * VAULTS row matches, NONE when one does, and DB_ERROR on any exception.
	 */
	public static VaultError vaultStatus( String vaultId ) {
		
		Cursor c = null;
		
		try {
			
			if( database == null ) {
				return VaultError.DB_NOT_OPENED;
			}
			
			c = database.query( "VAULTS" , new String[] {"_id"},
					"VAULT_ID = ?", new String[] {vaultId}, null, null, null);
			
				if( c.getCount() < 1 ) {
					return VaultError.NO_DATA_FOUND;
				}
				
				return VaultError.NONE;
		} 
		catch( Exception e )
		{
			return VaultError.DB_ERROR;
		}
		finally
		{
			if( c != null ) {
				c.close();
			}
		}
	}
}
