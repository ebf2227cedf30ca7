/*
 * Filters backend contacts against a text query off the main thread, producing at most one entry
 * per active contact. A contact qualifies by first, last or full name, ignoring case. Failing
 * that, it qualifies by its best token, then by its first active phone token and finally by its
 * first active email token that contains the query. Each hit becomes an entry through
 * FcmUtils.buildContactEntry, and the list goes to the listener, which must be a
 * P2PContactListFragment.
 */
package app.p2p;

import android.os.AsyncTask;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PEmailToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTokenStatusEnum;

import app.callbacks.Tappable;
import app.banking.helpers2.AppUtils;
import app.push.FcmUtils;
import app.ui.listeners2.P2PContactListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class P2PContactSearchTask extends AsyncTask<P2PContactDataContainer, Void, List<P2PContactEntry>>  {
	public Tappable listener;
	/**
	 * Must be set before execute; phone matches use a plain contains on the formatted number,
	 * while email and name matches ignore case.
	 */
	public String query;
	
	@Override
	public List<P2PContactEntry> doInBackground(P2PContactDataContainer... params) {
		List<P2PContactEntry> contacts = new ArrayList<P2PContactEntry>();

		for(int i = 0, len = params.length; !isCancelled() && i < len; i++) {
			P2PContactDataContainer backendContact = params[i];
			// Contacts whose status is not ACTIVE are never listed.
			if(P2PContactStatusEnum.ACTIVE != backendContact.getStatus()) continue;

			if(FcmUtils.containsIgnoreCase(backendContact.getFirstName(), query) ||
					FcmUtils.containsIgnoreCase(backendContact.getLastName(), query) ||
					FcmUtils.containsIgnoreCase(backendContact.getFullName(), query)) {

				P2PToken bestToken = backendContact.getBestToken();
				// A name match with no best token adds nothing, and the token searches below are
				// not tried for it.
				if(bestToken != null) {
					P2PContactEntry entry = FcmUtils.buildContactEntry(backendContact, bestToken);					
					contacts.add(entry);
				}
 			}
			else {
				boolean best = false;
				P2PToken currentBestToken = backendContact.getBestToken();
				// The best token is checked only when it is itself ACTIVE and of phone or email
				// type.
				if(currentBestToken != null && P2PTokenStatusEnum.ACTIVE == currentBestToken.getStatus()) {
					if(P2PContactTokenTypeEnum.PHONE_TOKEN == currentBestToken.getTokenType()) {
						// check it and add to entries if it matches
						if(AppUtils.formatPhoneNumber(currentBestToken.getContactInfo()).contains(query)) {
							P2PContactEntry entry = FcmUtils.buildContactEntry(backendContact, currentBestToken);
							contacts.add(entry);
							best = true;
						}
					}
					else if(P2PContactTokenTypeEnum.EMAIL_TOKEN == currentBestToken.getTokenType()) { 
						// check it and add to entries 
						if(FcmUtils.containsIgnoreCase(currentBestToken.getContactInfo(), query)) {
							P2PContactEntry entry = FcmUtils.buildContactEntry(backendContact, currentBestToken);
							contacts.add(entry);
							best = true;
						}
					}
				}

				// Phone fallback stops at the first ACTIVE phone token whose formatted number
				// contains the query.
				if(!best) {
					Collection<P2PPhoneToken> phoneTokens = backendContact.getPhoneTokens();
					P2PPhoneToken addToPhoneEntry = null;
					for(Iterator<P2PPhoneToken> it = phoneTokens.iterator();
							!best && it.hasNext();) {
						P2PPhoneToken unknownPhoneToken = it.next();
						if(P2PTokenStatusEnum.ACTIVE == unknownPhoneToken.getStatus() &&
								AppUtils.formatPhoneNumber(unknownPhoneToken.getPhoneNumber()).contains(query)) {
							addToPhoneEntry = unknownPhoneToken;
							best = true;
						}
					}
					if(addToPhoneEntry != null) {
						// When the best token is a phone token, the entry shows it rather than the
						// token that matched. For example, an inactive best phone token A plus a
						// matching active phone token B gives an entry for A.
						if(currentBestToken != null && 
								P2PContactTokenTypeEnum.PHONE_TOKEN == currentBestToken.getTokenType()) { 
							P2PContactEntry entry = FcmUtils.buildContactEntry(backendContact, currentBestToken);
							contacts.add(entry);
						}
						else {
							P2PContactEntry entry = FcmUtils.buildContactEntry(backendContact, addToPhoneEntry);
							contacts.add(entry);
						}	
					}
				}// end best phone candidate

				// Email fallback runs only when neither the best token nor any phone token
				// matched, and it keeps the best token the same way when that is an email token.
				if(!best) {
					Collection<P2PEmailToken> emailTokens = backendContact.getEmailTokens();
					P2PEmailToken addToEmailEntry = null;
					for(Iterator<P2PEmailToken> it = emailTokens.iterator();
							!best && it.hasNext();) {
						P2PEmailToken unknownEmailToken = it.next();
						if(P2PTokenStatusEnum.ACTIVE == unknownEmailToken.getStatus() &&
								FcmUtils.containsIgnoreCase(unknownEmailToken.getEmail(), query)) {
							addToEmailEntry = unknownEmailToken;
							best = true;
						}
					}
					if(addToEmailEntry != null) {
						if(currentBestToken != null && 
								P2PContactTokenTypeEnum.EMAIL_TOKEN == currentBestToken.getTokenType()) {
							P2PContactEntry entry = FcmUtils.buildContactEntry(backendContact, currentBestToken);
							contacts.add(entry);
						}
						else {
							P2PContactEntry entry = FcmUtils.buildContactEntry(backendContact, addToEmailEntry);
							contacts.add(entry);
						}
					}
				}// end best email candidate
			}// did not pass the first name last name condition
		}// for loop
		// Returns the partial list even when cancelled; onPostExecute then drops it.
		return contacts;
	}

	@Override
	public void onPostExecute(List<P2PContactEntry> contacts) {
		// The listener is cast to P2PContactListFragment and receives the results with the
		// argument 1.
		if(!isCancelled() && listener != null) {
			((P2PContactListFragment) listener).onContactsResult(contacts, 1);
		}
	}
}
