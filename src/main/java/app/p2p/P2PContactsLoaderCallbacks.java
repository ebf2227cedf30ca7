/*
 * Loads the device's visible, named contacts through a CursorLoader with id 0 and turns each row
 * into a local P2PContactEntry. Once loading finishes, the loader is destroyed and the entries are
 * indexed by lowercased full name and by lookup key. As a ContactEntryMapper, it then fills other
 * entries with a device lookup key and thumbnail image, matching by lookup key first and by name
 * second. Before loading finishes both maps are null and entries pass through unchanged.
 */
package app.p2p;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

import app.banking.core.p2p.ContactEntryMapper;
import app.push.FcmUtils;

import java.util.HashMap;
import java.util.Map;

public class P2PContactsLoaderCallbacks implements LoaderCallbacks<Cursor>, ContactEntryMapper {
	@SuppressLint("InlinedApi")
	public static final String[] PROJECTION = 
		{
			Contacts._ID,
			Contacts.DISPLAY_NAME,
 			Contacts.LOOKUP_KEY, 
 			Contacts.PHOTO_THUMBNAIL_URI,
 			Contacts.SORT_KEY_PRIMARY
 		};

	@SuppressLint("InlinedApi")
	public static final String SELECTION =
			Contacts.DISPLAY_NAME + "<>'' AND " +
			Contacts.IN_VISIBLE_GROUP + "=1";

	/**
	 * Both maps are replaced together, never edited, under the Boolean.FALSE lock that
	 * fillContactDetails also takes.
	 */
	public Map<String, P2PContactEntry> contactsByName = null;
	public Map<String, P2PContactEntry> contactsByLookup = null;

	public LoaderManager loaderManager;
	public Context context;

	public P2PContactsLoaderCallbacks(final Context context, 
			final LoaderManager lm) {
		loaderManager = lm;
		this.context = context;
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		Loader<Cursor> loader = null;
		// Only id 0 is handled; any other id returns null.
		if(id == 0) {
			loader = new CursorLoader(context, 
					Contacts.CONTENT_URI, 
					PROJECTION, 
					SELECTION, 
					null, 
					Contacts.SORT_KEY_PRIMARY);
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if(loader.getId() == 0) {
			// Sized to the full cursor, but rows whose first name is null are skipped. Trailing
			// slots can stay null, and buildLookupMaps skips them.
			P2PContactEntry[] contacts = new P2PContactEntry[cursor.getCount()];
			if(cursor.moveToFirst()) {
				int i = 0;
				do {
					String displayName = cursor.getString
							(cursor.getColumnIndex(Contacts.DISPLAY_NAME));

					String firstName = null;
					String lastName = null;

					// The first word of the display name becomes the first name and the rest the
					// last name.
					firstName = FcmUtils.firstWord(displayName);
					lastName = FcmUtils.afterFirstWord(displayName);

					if (firstName != null) {
						P2PContactEntry cb = new P2PContactEntry();
						cb.setId("-1");
						cb.setFirstName(firstName);
						cb.setLastName(lastName);
						cb.setLocalLookup(
								cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY)));
						cb.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
						cb.setImageUri(cursor.getString
								(cursor.getColumnIndex(Contacts.PHOTO_THUMBNAIL_URI)));
						contacts[i++] = cb;
					}
				} while (cursor.moveToNext());	
			}
			
			// Destroying loader 0 stops further callbacks for it, so the maps are built from this
			// single load.
			loaderManager.destroyLoader(0);
			P2PContactsLoaderCallbacks.this.buildLookupMaps(contacts);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	public static boolean isNotEmpty(String s) {
		return !TextUtils.isEmpty(s);
	}

	@SuppressWarnings("boxing")
	public final void buildLookupMaps(final P2PContactEntry[] contacts) {
		Map<String, P2PContactEntry> contactsNames = new HashMap<String, P2PContactEntry>();
        Map<String, P2PContactEntry> contactsLookup = new HashMap<String, P2PContactEntry>();

 		// For duplicate names or lookup keys, the later contact in cursor order wins.
 		for(P2PContactEntry contact : contacts) {
 			if (contact == null)
 				continue;
 			String name = contact.getFullName();
 			String lookup = contact.getLocalLookup();
	     	if (!TextUtils.isEmpty(name)) {
                contactsNames.put(name.toLowerCase(), contact);
	     	}
	     	if(isNotEmpty(lookup))
          		contactsLookup.put(lookup, contact);
 		}

 		// The new maps are built outside the lock and swapped in at once, so readers see either
 		// both old maps or both new ones.
 		synchronized (Boolean.FALSE) {
 			contactsByName = contactsNames;
 			contactsByLookup = contactsLookup;
		}
	}

	@Override
	public P2PContactEntry map(final P2PContactEntry entry) {
		return fillContactDetails(entry);
	}

	/**
	 * Mutates and returns the given entry; null comes back as null.
	 */
	public P2PContactEntry fillContactDetails(final P2PContactEntry c) {
		if(c != null) {

			synchronized (Boolean.FALSE) {
				// A lookup key absent from the device map is cleared, which lets the name lookup
				// below try instead.
				if(isNotEmpty(c.getLocalLookup()) && contactsByLookup != null) {
					final P2PContactEntry fromMap = contactsByLookup.get(c.getLocalLookup());
					if(fromMap != null) {
						c.setLocalLookup(fromMap.getLocalLookup());
						c.setImageUri(fromMap.getImageUri());
					}
					else {
						c.setLocalLookup(null);
					}
				}
				// Name fallback: for example, full name "Ann Lee" matches the device entry stored
				// under "ann lee" and copies its lookup key and image.
				if(! isNotEmpty(c.getLocalLookup()) && contactsByName != null) {
					final String name = c.getFullName();
					if(!TextUtils.isEmpty(name)) {
						final P2PContactEntry fromName = contactsByName.get(name.toLowerCase());
						if(fromName != null) {
							c.setLocalLookup(fromName.getLocalLookup());
							c.setImageUri(fromName.getImageUri());
						}
					}
				}
			}
		}
		return c;
	}
}
