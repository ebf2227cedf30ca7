/*
 * Compares device contacts, passed as parameters, against backend contacts off the main thread. It
 * first drops parameters whose token info repeats, ignoring case. It then indexes the entries list
 * by backend contact id and searches the backend collection for each remaining contact, by name or
 * by a token of its type. A match copies the device lookup key and image onto the indexed entry.
 * Non-matches are collected and handed to the listener, which must be a P2PContactListFragment.
 */
package app.p2p;

import android.os.AsyncTask;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PEmailToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneToken;

import app.callbacks.Cancellable;
import app.push.FcmUtils;
import app.ui.listeners2.P2PContactListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class P2PContactMatchTask extends AsyncTask<P2PContactEntry, Void, List<P2PContactEntry>> {
	/**
	 * Entries shown for backend contacts; they are filled in place with device details when a
	 * match is found.
	 */
	public List<P2PContactEntry> entries;
	public P2PContactsDataContainer contactsContainer;
	public Cancellable listener;
	
	@Override
	public List<P2PContactEntry> doInBackground(
			P2PContactEntry... params) {
		
		final int dirtySize = entries.size();
		final int size = params.length;		
		
		List<P2PContactEntry> uniqueContactsToSearch = new ArrayList<P2PContactEntry>();

		for(int i = 0; i < size; i++) {
			if(isCancelled()) break;
			final P2PContactEntry toAdd = params[i];
			boolean dupe = false;
			for(Iterator<P2PContactEntry> it = uniqueContactsToSearch.iterator(); 
					!dupe && !isCancelled() && it.hasNext(); ) {
				final P2PContactEntry added = it.next();
				if(added.getContactTokenInfo().equalsIgnoreCase(toAdd.getContactTokenInfo())) {
					dupe = true;
				}
			}
			if(!dupe) uniqueContactsToSearch.add(toAdd);
		}
		// this one isnt sorted
		
		if(dirtySize <= 0) return isCancelled() ? null : uniqueContactsToSearch;
		
		List<P2PContactEntry> unmatchedContacts = new ArrayList<P2PContactEntry>();
		Collection<P2PContactDataContainer> backendContacts = contactsContainer.getContacts(); 

		
		int localCount = entries.size();
		// Keyed by the backend contact id that each entry's id resolves to, so a backend match can
		// find the entry to fill.
		final Map<String, P2PContactEntry> entryMap = 
				new HashMap<String, P2PContactEntry>(localCount); 
		for(int i = 0; i < localCount; i++) {
			if(isCancelled()) break;
			final P2PContactEntry entry = entries.get(i);
			entryMap.put(contactsContainer.getContact(entry.getId()).getId(), entry);
		}
		
		int status = uniqueContactsToSearch.size();
		for(int i = 0; i < status; i++) {
			if(isCancelled()) break;
			P2PContactEntry e = uniqueContactsToSearch.get(i);
			boolean found = false;
			String matchingId = null;
			for(Iterator<P2PContactDataContainer> it = backendContacts.iterator();
					!isCancelled() && !found && it.hasNext();) {
				P2PContactDataContainer c = it.next();
				String firstName = c.getFirstName();
				String lastName = c.getLastName();
				// Both read the same token info; which one applies depends on the token type
				// below.
				String email = e.getContactTokenInfo();
				String phoneNumber = e.getContactTokenInfo();

				// A first and last name match, ignoring case, counts as found before any token is
				// checked.
				found = firstName.equalsIgnoreCase(e.getFirstName()) 
						&& lastName.equalsIgnoreCase(e.getLastName());
				if(!found) {
					// token type ordinal: 0 phone, 1 email, 2 account
					switch(e.getType().ordinal()) {
					case 1: { 
						for(Iterator<P2PEmailToken> emailTokenI = c.getEmailTokens().iterator();
								!isCancelled() && !found && emailTokenI.hasNext();) {
							final String tokenEmail = emailTokenI.next().getEmail();
							found = tokenEmail == null ? 
									false : tokenEmail.equalsIgnoreCase(email);
						}
						break;
					}
					case 0: { 
						// Both sides go through normalizePhone before an exact compare.
						for(Iterator<P2PPhoneToken> phoneTokenI = c.getPhoneTokens().iterator();
								!isCancelled() && !found && phoneTokenI.hasNext();)
							
							found = FcmUtils.normalizePhone(phoneTokenI.next().getPhoneNumber()).
									equals(FcmUtils.normalizePhone(phoneNumber));
						break;
					}
					case 2: { 
						for(Iterator<P2PAccountToken> accountTokenI = c.getAccountTokens().iterator();
								!isCancelled() && !found &&  accountTokenI.hasNext();) {
							final String accountNumber = accountTokenI.next().getAccountNumber();
							found = accountNumber == null ? 
									false : accountNumber.equals(e.getContactTokenInfo());
						}
						break;
					}
					}
				}
				// Reset on every backend contact, but the loop stops once found, so it ends
				// holding the id of the matching contact.
				matchingId = !found ? null : c.getId();
			}// search backend container
			if(!found) {
				unmatchedContacts.add(e);
			}
			else {
				// A matched contact with no entry under that id is dropped, neither filled nor
				// reported as unmatched.
				final P2PContactEntry entryToFill = entryMap.get(matchingId);
				if(entryToFill != null && e != null) {
					entryToFill.setLocalLookup(e.getLocalLookup());
					entryToFill.setImageUri(e.getImageUri());
				}
			}
		} // loop through local container entries
		// Returns null when cancelled, which onPostExecute never forwards.
		return isCancelled() ? null : unmatchedContacts;
	}

	@Override
	public void onPostExecute(List<P2PContactEntry> contacts) {
		// Skipped after cancel; the listener is cast to P2PContactListFragment, so any other
		// Cancellable fails here.
		if(!isCancelled() && listener != null)
			((P2PContactListFragment)listener).showContacts(contacts);
	}
}
