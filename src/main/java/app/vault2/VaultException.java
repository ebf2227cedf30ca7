package app.vault2;

/*********************************************************************************
 * 
 * This exception can be used to indicate error conditions when the interface 
 * to the database and to the SecureVault public-facing API are used
 * 
 **********************************************************************************/


public class VaultException extends Exception {

	/**
	 * Error codes carried by VaultException so callers can tell failure kinds apart without
	 * parsing the message.
	 */
	public enum VaultError {

		NONE, 					//No error (all is well)
		DB_ERROR, 				//Generic database-related error
		PIN_VERIFY_ERROR, 		//PIN verification failed
		KEY_VERIFY_ERROR, 		//Password (master key) verification failed
		KEY_GEN_ERROR, 			//Error generating the master key during setup
		VAULT_CREATION_FAILED,	//Error during creation
		NO_DATA_FOUND,			//No data found in Database for specified records
		VAULT_INIT_ERROR,		//Failure to initialize vault during opening
		ENCRYPTION_ERROR,		//Error trying to encrypt data
		DECRYPTION_ERROR,		//Error trying to decrypt data
		IDLE_TOUT,				//Vault idle-timeout triggered
		PIN_TOUT,				//PIN timeout triggered
		VAULT_TOUT,				//Vault lifetime timeout triggered
		PIN_LOCKED,				//PIN locked because too many wrong attempts
		MAC_VERIFICATION_FAILED, //MAC verification failed
		DB_NOT_OPENED,			//An attempt was made to access a database connection that was not opened
		DB_ALREADY_OPEN,		//Indicates that a database connection was already opened when an attempt to open it happened
		NO_PIN,					//Indicates that an attempt to perform operation required a PIN to be set, but it was not
		NON_COMPLIANT_PIN,  	//Indicates that applying a password failed because it does not meet the complexity policy
		INVALID_FILE_ERROR,		//Indicates that a file being opened is not a valid file to operate on
		EXTERNAL_STORAGE_ERROR,	//Indicates that the external storage could not be accessed
		FILE_IO_ERROR,			//Error while doing I/O operations on file
		OBJ_NOT_IN_VAULT,		//Indicates that the requested object is not in the vault
		OBJ_INTEGRITY_ERROR,	//Integrity verification for the object failed
		VAULT_ALREADY_EXISTS,	//The vault already exists
		
		}

	/**
	 * Defaults to NONE until a constructor sets it; both constructors always assign the given
	 * code.
	 */
	public VaultError errorCode = VaultError.NONE;
	
	/**
	 * Use this form when there is no underlying cause to chain.
	 */
	public VaultException( String message, VaultError error ){
		super(message);
		errorCode = error;
	}
	
	/**
	 * Chains the underlying exception as the cause so its stack trace is kept alongside the vault
	 * error code.
	 */
	public VaultException( String message, Throwable ex, VaultError error ){
		super(message, ex);
		errorCode = error;
	}
}
