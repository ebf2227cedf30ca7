/*
 * Queries the device contacts provider for phone or email rows that match a search, and turns them
 * into local P2P contact entries for the contact list screen. A caller sets the public context,
 * loaderManager and contactsView fields, then starts loader id 1 (phone) or 2 (email) through the
 * LoaderManager with a Bundle holding the selection arguments. onCreateLoader builds the matching
 * CursorLoader. When the query completes, onLoadFinished converts each row, destroys that loader
 * and hands the list to the contact list fragment. isLoaderActive and destroyLoaders let the
 * caller check or cancel the searches.
 */
package app.p2p;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;

import app.callbacks.Tappable;
import app.push.FcmUtils;
import app.ui.listeners2.P2PContactListFragment;

import java.util.ArrayList;
import java.util.List;

public class P2PContactsLoader implements LoaderManager.LoaderCallbacks<Cursor>
{
    /**
     * Must be set before the LoaderManager asks for a loader, since it is passed to every
     * CursorLoader.
     */
    public Context context;
    /**
     * Used to destroy each loader after its results arrive, and by destroyLoaders, which assumes
     * it is non-null.
     */
    public LoaderManager loaderManager;
    /**
     * Receives the results. onLoadFinished casts it to P2PContactListFragment, so any other
     * Tappable fails there with a ClassCastException.
     */
    public Tappable contactsView;

    /**
     * _ID and the sort key are fetched, but onLoadFinished reads only the display name, lookup
     * key, DATA1 (the number) and thumbnail columns. The columns are identical to
     * EMAIL_PROJECTION.
     */
    @SuppressLint("InlinedApi")
    public static final String[] PHONE_PROJECTION = {
            ContactsContract.Data._ID,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.PHOTO_THUMBNAIL_URI,
            ContactsContract.Data.SORT_KEY_PRIMARY,
    };

    /**
     * Has two placeholders. The first is matched against DATA1 (the number) and the second against
     * the display name, where a name match also needs a non-empty number. In both cases only
     * contacts in a visible group are returned. For example, args {"%555%", "%ann%"} match a row
     * whose number contains 555, or a row named Ann that has any number.
     */
    @SuppressLint("InlinedApi")
    public static final String PHONE_SELECTION = new StringBuilder()
            .append("((" + ContactsContract.Data.DATA1 + " LIKE ?) OR (")
            .append(ContactsContract.Data.DISPLAY_NAME + " LIKE ?")
            .append(" AND " + ContactsContract.Data.DATA1 + "<>'')) AND ")
            .append(ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP + "=1")
            .toString();

    @SuppressLint("InlinedApi")
    public static final String[] EMAIL_PROJECTION = {
            ContactsContract.Data._ID,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.PHOTO_THUMBNAIL_URI,
            ContactsContract.Data.SORT_KEY_PRIMARY,
    };

    /**
     * Has the same shape as PHONE_SELECTION, but DATA1 holds the email address on the Email
     * content URI.
     */
    @SuppressLint("InlinedApi")
    public static final String EMAIL_SELECTION = new StringBuilder()
            .append("((" + ContactsContract.Data.DATA1 + " LIKE ?) OR (")
            .append(ContactsContract.Data.DISPLAY_NAME + " LIKE ?")
            .append(" AND " + ContactsContract.Data.DATA1 + "<>'' )) AND ")
            .append(ContactsContract.Data.IN_VISIBLE_GROUP + "=1")
            .toString();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        CursorLoader cursorLoader = null;
        // The loader id picks the content URI, projection and selection. Any id other than 1 or 2
        // leaves the loader null.
        switch (id)
        {
            case 1: // Phone
            {
                // Both cases need a non-null args Bundle whose "p2p_key_selectionArgs" array
                // supplies the two LIKE values. Rows come back in provider order because the sort
                // order is null.
                String[] selectionArgs = args.getStringArray("p2p_key_selectionArgs");
                cursorLoader = new CursorLoader(
                        context,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        PHONE_PROJECTION,
                        PHONE_SELECTION,
                        selectionArgs,
                        null
                );
            }
            break;
            case 2: // Email
            {
                String[] selectionArgs = args.getStringArray("p2p_key_selectionArgs");
                cursorLoader = new CursorLoader(
                        context,
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        EMAIL_PROJECTION,
                        EMAIL_SELECTION,
                        selectionArgs,
                        null
                );
            }
            break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        Cursor cursor = data;
        // The loader id picks the token type and result code. Id 1 yields PHONE_TOKEN entries
        // reported with code 2, and id 2 yields EMAIL_TOKEN entries reported with code 3.
        switch (loader.getId())
        {
            case 1:
            {
                // Sizing the list to the row count avoids regrowth; rows skipped below leave it
                // shorter.
                int recordCount = cursor.getCount();
                List<P2PContactEntry> contacts = new ArrayList<>(recordCount);
                // moveToFirst returns false on an empty cursor, so an empty list is still
                // delivered to the fragment.
                if(cursor.moveToFirst())
                {
                    do
                    {
                        String firstName = null;
                        String lastName = null;
                        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        // The display name is split into its first word and the rest. A row is
                        // kept only when a first word is found, so a null first word drops the
                        // contact.
                        firstName = FcmUtils.firstWord(contactName);
                        lastName = FcmUtils.afterFirstWord(contactName);
                        if(null != firstName)
                        {
                            P2PContactEntry contactEntry = new P2PContactEntry();
                            // Entries built from the device get "-1" as both server id and token
                            // id, and the LOCAL_CONTACT category.
                            contactEntry.setId("-1");
                            contactEntry.setFirstName(firstName);
                            contactEntry.setLastName(lastName);
                            contactEntry.setLocalLookup(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)));
                            contactEntry.setContactTokenId("-1");
                            contactEntry.setContactTokenInfo(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1)));
                            contactEntry.setType(P2PContactTokenTypeEnum.PHONE_TOKEN);
                            contactEntry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
                            contactEntry.setImageUri(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_THUMBNAIL_URI)));

                            contacts.add(contactEntry);
                        }
                    }
                    while(cursor.moveToNext());
                }

                // The loader is destroyed before reporting, so a later search with the same id
                // builds a fresh query instead of redelivering this result.
                loaderManager.destroyLoader(1);
                ((P2PContactListFragment)contactsView).onContactsResult(contacts, 2);

            }
            break;
            case 2:
            {
                // Mirrors case 1 row by row; only the token type and the result code differ.
                int recordCount = cursor.getCount();
                List<P2PContactEntry> contacts = new ArrayList<>(recordCount);
                if(cursor.moveToFirst())
                {
                    do
                    {
                        String firstName = null;
                        String lastName = null;
                        String contactName  = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        firstName = FcmUtils.firstWord(contactName);
                        lastName = FcmUtils.afterFirstWord(contactName);
                        if(null != firstName)
                        {
                            P2PContactEntry contactEntry = new P2PContactEntry();
                            contactEntry.setId("-1");
                            contactEntry.setFirstName(firstName);
                            contactEntry.setLastName(lastName);
                            contactEntry.setLocalLookup(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)));
                            contactEntry.setContactTokenId("-1");
                            contactEntry.setContactTokenInfo(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1)));
                            contactEntry.setType(P2PContactTokenTypeEnum.EMAIL_TOKEN);
                            contactEntry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
                            contactEntry.setImageUri(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_THUMBNAIL_URI)));

                            contacts.add(contactEntry);
                        }
                    }
                    while(cursor.moveToNext());
                }

                loaderManager.destroyLoader(2);
                ((P2PContactListFragment)contactsView).onContactsResult(contacts, 3);

            }
            break;
        }
    }

    /**
     * No cursor reference is kept after onLoadFinished, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {

    }

    /**
     * Returns false when no LoaderManager is set. Otherwise it reports whether any loader in that
     * manager is running, not only ids 1 and 2.
     */
    public boolean isLoaderActive()
    {
        boolean hasLoader = false;
        if(null != loaderManager)
        {
            hasLoader = loaderManager.hasRunningLoaders();
        }


        return hasLoader;
    }

    /**
     * Cancels both searches. Unlike isLoaderActive, this requires loaderManager to be set.
     */
    public void destroyLoaders()
    {
        loaderManager.destroyLoader(1);
        loaderManager.destroyLoader(2);
    }
}
