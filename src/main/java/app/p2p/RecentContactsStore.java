/*
 * Keeps up to five recent P2P contacts in per-user SharedPreferences, one serialized string per
 * slot key. saveRecentContact overwrites the slot already holding the same contact id, or else
 * fills the first empty slot. When all slots are full, it shifts every entry down one slot,
 * dropping the oldest, and writes the new contact to the last slot.
 */
package app.p2p;

import android.content.Context;
import android.content.SharedPreferences;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;

public final class RecentContactsStore
{
    /**
     * Slot keys in order; once all slots are full and rotation begins, index 0 holds the oldest
     * entry.
     */
    public static final String[] RECENT_KEYS = new String[] { "p2precent0", "p2precent1", "p2precent2", "p2precent3", "p2precent4" };

    // Saves a contact to the recents list.
    // Returns the list index under which the contact was saved.
    public static int saveRecentContact(P2PContactEntry contactInfo)
    {
        int saveResult = -1;

        // Stored as id,tokenId,typeValue,lookup, with "0" for a missing lookup key. The id comes
        // first so slots can be matched by prefix.
        StringBuilder contactValue = new StringBuilder();
        contactValue.append(contactInfo.getId()).append(',')
                .append(contactInfo.getContactTokenId()).append(',')
                .append(contactInfo.getType().value()).append(',')
                .append(null == contactInfo.getLocalLookup() ? "0" : contactInfo.getLocalLookup());

        String contactID = contactInfo.getId();
        String serializedContact = contactValue.toString();

        // The preferences file is named from the hashed username, so each user has a separate
        // recents list.
        SharedPreferences preferences = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(PreferenceUtils.getHashedUsername()), Context.MODE_PRIVATE);

        int emptyPos = -1;
        int sameContact = -1;

        // Matching on the id plus a comma keeps id 12 from matching an entry for id 123. The scan
        // stops at a match, so a match wins over an empty slot seen before it.
        String contactKey = contactID + ",";
        String[] oldRecents = new String[RECENT_KEYS.length];
        for(int i=0; -1 == sameContact && i< RECENT_KEYS.length; i++)
        {
            oldRecents[i] = preferences.getString(RECENT_KEYS[i], null);
            if(null == oldRecents[i])
            {
                emptyPos = emptyPos == -1 ? i : emptyPos;
            }
            else if(oldRecents[i].startsWith(contactKey))
            {
                sameContact = i;
            }
        }

        if(-1 != sameContact)
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(RECENT_KEYS[sameContact], serializedContact.toString());
            editor.commit();

            saveResult = sameContact;
        }
        else if(-1 != emptyPos)
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(RECENT_KEYS[emptyPos], serializedContact.toString());
            editor.commit();

            saveResult = emptyPos;
        }
        else
        {
            // All five slots are full here, so every old value was read. Slot i+1 moves to slot i
            // and the entry in slot 0 is lost. For example, slots A, B, C, D, E become B, C, D, E
            // and the new entry, and 4 is returned.
            for(int i=1; i< RECENT_KEYS.length; i++)
            {
                String key = RECENT_KEYS[i - 1];
                String value = oldRecents[i];
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.commit();
            }
            //Rotate data

            //save new value
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(RECENT_KEYS[RECENT_KEYS.length - 1], serializedContact);
            editor.commit();

            saveResult = RECENT_KEYS.length - 1;
        }


        return saveResult;
    }
}
