package app.vault2;

import java.util.ArrayList;

public class VaultRegistry {

	public static ArrayList <SecureVault> sessions = new ArrayList<SecureVault>();
	
	public static void closeAll()
	{
		SecureVault sv = null;
		int i = 0;
		// Removing index i shifts the next session into slot i, so i is stepped back before
		// the following i++.
		for( i = 0; i < sessions.size(); i++ ) {
			sv = sessions.get(i);
			if( sv == null ) {
				continue;
			}
			else {
				sv.lockVault();
				synchronized( sessions ) {
					sessions.remove(i);
					i--;
				}
			}
		}
	}
	
	public static boolean closeSession( String vault_id ) 
	{
		if( vault_id == null ) {
			return false;
		}
		
		for( int i = 0; i < sessions.size(); i++ ) {
			SecureVault sv = sessions.get(i);
			if( sv == null ) {
				continue;
			}
			else if( vault_id.equals(
					sv.vaultRecord != null 
					? sv.vaultRecord.name 
					: null) == true )
			{
				sv.lockVault();
				synchronized( sessions ) {
					sessions.remove(i);
				}
				return true;
			}
		}
		return false;
	}
	
	public static SecureVault openSession( 
			String vaultID, String pin, String masterPassword ) 
			throws VaultException
	{
		
		// Any open session for the same vault is locked and dropped before the new one is added.
		closeSession(vaultID);
		
		SecureVault sv = new SecureVault(vaultID, pin, masterPassword );

		synchronized( sessions ) {
			sessions.add(sv);
		}
		
		return sv;
	}

	public static boolean destroyVault(String vaultId) {
		
		if( vaultId == null ) {
			return false;
		}

		if( VaultStore.deleteVault(vaultId) == false ) {
			return false;
		}
		
		// Any open session for the deleted vault is closed; the deletion succeeded either way.
		closeSession(vaultId);
		return true;
	}

}
