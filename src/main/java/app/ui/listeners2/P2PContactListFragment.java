package app.ui.listeners2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.controller.P2PContactFragmentController;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.callbacks.Cancellable;
import app.callbacks.Selectable;
import app.callbacks.Tappable;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.p2p.P2PContactMatchTask;
import app.p2p.P2PContactSearchTask;
import app.p2p.P2PContactsLoader;
import app.p2p.P2PContactsLoaderCallbacks;
import app.p2p.PhoneNumberInputFilter;
import app.p2p.RecentContactsStore;
import app.push.FcmUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.surface.EnumLookup;
import app.ui.adapters.P2PContactAdapter;
import app.util.EditTextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Handle the screen to show the list of contacts
 */
public class P2PContactListFragment extends P2PContactFragmentController implements Cancellable, Tappable, Selectable, AdapterView.OnItemClickListener {

	/** Handler to save form searches to be restored or carried into other fragments */
    public static SearchHandler searchHandler;

	/** The list containing all active contacts */
	public ListView contactListView;

	/** The adapter used to show contacts */
	public P2PContactAdapter contactAdapter;

    /** Container of the contact list */
    public View listContainer;

    /** Cached recent contacts */
    public List<P2PContactEntry> cachedContacts;

    /** The id of the last focused editable field */
    public int activeEditId;

	/** Watcher for the who field text */
	public SearchTextWatcher whoTextWatcher;

	/** Formatter for the entered who field value */
	public PhoneNumberFormattingTextWatcher phoneTextWatcher;

	////////////// CONTACT SEARCH BACKGROUND TASK //////////////
	public P2PContactSearchTask searchTask;

	public P2PContactsLoader loaderHelper;

	////////////// CONTACT LOADING INFORMATION //////////////
	public ContactResults pendingResults;

	public P2PContactMatchTask loadTask;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (P2PActivity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		inflater = getLayoutInflaterWithFactory(inflater);
		rootView = inflater.inflate(R.layout.p2p_contact_list_layout, null);
		if (searchHandler == null) {
			searchHandler = new SearchHandler();
		}
		// searchHandler is static and outlives this fragment. Pointing it at the current instance
		// keeps delayed messages working on live views.
		searchHandler.controller = this;

		// -1 means no field should take focus. hideKeyboard and the keyboard callback use 0 for
		// the same purpose.
		activeEditId = -1;

		Bundle arguments = getArguments();
		if (arguments != null)
		{
			String searchText = arguments.getString("p2p_key_contact_search");
			if (searchText != null)
			{
				searchHandler.setSearchText(searchText);
			}

			// getInt returns 0 when the key is absent, so an arguments bundle without it also
			// focuses nothing.
			activeEditId = arguments.getInt("p2p_key_active_edit_id");
			pendingConflict = (ConflictError)arguments.getParcelable("p2p_key_merge_error_data");
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		searchTask = null;
		loaderHelper = null;
		loadTask = null;
		pendingResults = null;

		// The watchers are attached to Edt_Who only in setupWhoField. They are removed here so the
		// next view does not get duplicate listeners.
		if (whoTextWatcher != null || phoneTextWatcher != null)
		{
		    EditText whoEdit = (EditText)findViewSafe(R.id.Edt_Who);
			whoEdit.removeTextChangedListener(whoTextWatcher);
			whoEdit.removeTextChangedListener(phoneTextWatcher);
			whoTextWatcher = null;
			phoneTextWatcher = null;
		}

        if (contactAdapter != null) {
            contactAdapter.clear();
            contactAdapter = null;

        }

		// Clears the shared search text so a later instance starts empty. The text has already
		// been saved into the arguments by onPause.
		searchHandler.searchText = "";
		contactListView = null;
		cachedContacts = null;
	}

	@Override
	public void onBeforeDestroy() {

	}

	/**
	 * Also resets the focused field and shows the search header again
	 */
	@Override
	public void hideKeyboard() {
		super.hideKeyboard();
		activeEditId = 0;
		activity.hideKeyboard();
		findViewSafe(R.id.Edt_Header).setVisibility(View.VISIBLE);
		findViewSafe(R.id.Edt_Divider).setVisibility(View.VISIBLE);
	}

	public void onKeyboardVisibilityChanged(boolean hidden) {
		if (hidden) {
			activeEditId = 0;
		}
	}

    /**
     * Interface of internal class for listening to when the selected field is changed, saving the
     * id that has focus for restoring
     */
	public class WhoFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
            if (R.id.Edt_Who == view.getId()) {
                if (hasFocus) {
                    activeEditId = view.getId();
                }
			}
		}
	}

    /**
     * A watcher for search text changes. This will run the search.
     */
	public class SearchTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editable) {

			if (searchHandler != null) {
				String searchText = editable.toString();
				searchHandler.setSearchText(searchText);

				// The message's what carries the version that setSearchText has just bumped. After
				// the 1000 ms delay, handleMessage ignores it if another keystroke has bumped the
				// version again, so only the last edit in a burst runs a search.
				Message message = searchHandler.obtainMessage(searchHandler.searchVersion);

				// Debounce the search query
				searchHandler.sendMessageDelayed(message, 1000L);

				// No text
				if (0 == editable.length()) {

					// Show the entry widgets
					resetFormViews();
				}
			}	
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {

		}
	}

    /**
     * Internal handler for display search/filter field.  This functions as the controller for the
     * information entry views, monitoring for changes and saving state before they are torn down.
     */
	public static class SearchHandler extends Handler {

        /** Controller to perform the search with */
        public P2PContactListFragment controller;

        /** Search filter used to show results */
        public String searchText = "";

        /** Version of the search text; messages carrying an older version are ignored */
        public int searchVersion = 0;

		/**
		 * Entry point for clients to set the search text match
		 *
		 * @param searchText the new filter
		 */
		public void setSearchText(String searchText) {
			// Invalidate searches that are still pending
			searchVersion++;

            // Save the updated text to avoid round tripping to the view
            this.searchText = searchText;
		}

        /**
         * Monitor for user typing that will indicate a search action is needed
         *
         * @param inputMessage message including identifier to process
         */
		@Override
		public void handleMessage(Message inputMessage) {

            // Only check message that are new enough
			if (inputMessage.what == searchVersion) {
				SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_ENTRY);
				// Only search on existing search text
				if (searchText.length() > 0 && controller != null) {
					String searchCriteria = searchText;
					if (controller.contactAdapter != null) {
						// Start a fresh set of results
						controller.pendingResults = controller.new ContactResults();

						// Remove cached results of a contact search
						if (controller.searchTask != null) {
							// A task that has already finished is only dropped, not cancelled.
							// Cancel(true) may interrupt a running search.
							if (AsyncTask.Status.FINISHED != controller.searchTask.getStatus()) {
								controller.searchTask.cancel(true);
							}
							controller.searchTask = null;
						}

						// Stop running loaders
						if (controller.loaderHelper != null) {
							if (controller.loaderHelper.isLoaderActive()) {
								controller.loaderHelper.destroyLoaders();
							}
						}

						// Remove cached results of a contact match
						if (controller.loadTask != null) {
							if (AsyncTask.Status.FINISHED != controller.loadTask.getStatus()) {
								controller.loadTask.cancel(true);
							}
							controller.loadTask = null;
						}

						// Kick off new search if there is text
						if (searchCriteria != null) {
							if (searchCriteria.length() > 0) {

								// Do not show old result set
								controller.contactAdapter.clear();
								controller.listContainer.setVisibility(View.GONE);

								// Attempt to populate, and show spinner
								controller.findViewSafe(R.id.loadingPanel).setVisibility(View.VISIBLE);

								// Start search on backend
								controller.searchTask = new P2PContactSearchTask();
								controller.searchTask.listener = controller;
								controller.searchTask.query = searchCriteria;
								P2PContactsDataContainer contactsContainer = controller.getContactsContainer();
								Collection<P2PContactDataContainer> contacts = null;
								if (contactsContainer != null) {
									contacts = contactsContainer.getContacts();
								} else {
									contacts = new ArrayList<P2PContactDataContainer>();
								}
								// With no contact book the backend search still runs, but over an
								// empty array.
								P2PContactDataContainer[] entries = (P2PContactDataContainer[])contacts.toArray(new P2PContactDataContainer[contacts.size()]);
								controller.searchTask.execute(entries);

								// Start the contact loaders with the search text as a pattern
								P2PContactsLoader loader = controller.loaderHelper;
								// This can't be true here, because the enclosing check already
								// requires a non-empty search string.
								if (searchCriteria.length() <= 0) {
									return;
								}
								if (loader.isLoaderActive()) {
									loader.destroyLoaders();
								}
								Bundle firstArgs = new Bundle();
								// Each pattern wraps the text in SQL LIKE wildcards for a
								// substring match. For example "ann" becomes "%ann%". The two
								// loaders, 1 and 2, each get the same pair of patterns.
								firstArgs.putStringArray("p2p_key_selectionArgs",
										new String[]{"%".concat(searchCriteria.concat("%")), "%".concat(searchCriteria.concat("%"))});
								loader.loaderManager.initLoader(1, firstArgs, loader);
								Bundle secondArgs = new Bundle();
								secondArgs.putStringArray("p2p_key_selectionArgs",
										new String[]{"%".concat(searchCriteria.concat("%")), "%".concat(searchCriteria.concat("%"))});
								loader.loaderManager.initLoader(2, secondArgs, loader);
							}
						}
					}
				} else if (controller.contactAdapter != null && controller.listContainer != null) {
					// Show recent contacts, if any
					controller.contactAdapter.clear();

					// Recent contacts are built once and cached until the view is destroyed. Later
					// empty searches reuse the cache without reading preferences again.
					if (controller.cachedContacts == null) {
						Context context = controller.getActivity();
						P2PContactsDataContainer contactBook = controller.getContactsContainer();
						P2PContactsLoaderCallbacks callbacks = controller.activity.getPaymentController();
						String[] recentFlags = RecentContactsStore.RECENT_KEYS;
						List<P2PContactEntry> recentContacts = new ArrayList<P2PContactEntry>(recentFlags.length);
						for (String key : recentFlags) {
							String prefsName = PreferenceUtils.getHashedUsername();
                            SharedPreferences contactPrefs = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(prefsName), 0);
							String savedPayment = contactPrefs.getString(key, null);
							P2PContactEntry recentContact = null;
							if (savedPayment != null) {
								// Saved entry: contact id first, local lookup last ("0" when none)
								String[] payComponents = savedPayment.split(",");
								// Only entries with exactly four comma-separated fields are used.
								// Entries with any other shape are skipped but kept in
								// preferences.
								if (4 == payComponents.length) {
									String contactId = payComponents[0];
									P2PContactDataContainer contact = contactBook.getContact(contactId);
									if (contact != null) {
										P2PToken bestToken = contact.getBestToken();
										if (bestToken != null) {
											recentContact = FcmUtils.buildContactEntry(contact, bestToken);
											String localLoookup = payComponents[3];
											// "0" marks an entry with no local lookup and is
											// stored here as null.
											recentContact.setLocalLookup("0".equals(localLoookup) ? null : localLoookup);
											recentContact.setCategory(P2PContactCategoryEnum.RECENT_CONTACT);
										}
									} else {
										// Purge stale recent contacts that are no longer in the contact book
										SharedPreferences.Editor editor = contactPrefs.edit();
										editor.remove(key);
										editor.commit();
									}
								}
							}

							if (recentContact != null) {
								// This indicates if contact has valid Id to get metadata
								boolean hasLocalLookup = !TextUtils.isEmpty(recentContact.getLocalLookup());
								// This indicates if the contact has metadata to show the image
								boolean hasImageUri = !TextUtils.isEmpty(recentContact.getImageUri());
								boolean saveContact = false;
								if (callbacks != null) {
									if (!hasLocalLookup) {
										// Get lookup id from the payment controller
										callbacks.fillContactDetails(recentContact);
										hasLocalLookup = !TextUtils.isEmpty(recentContact.getLocalLookup());
										// The entry is written back only when this call newly
										// produced a lookup key. Filling in just the image never
										// triggers a save.
										saveContact = hasLocalLookup;
										hasImageUri = !TextUtils.isEmpty(recentContact.getImageUri());
									} else if (!hasImageUri) {
										// Get contact metadata for the existing local lookup id
										callbacks.fillContactDetails(recentContact);
										hasImageUri = !TextUtils.isEmpty(recentContact.getImageUri());
									}
								}
								if (hasLocalLookup) {
									if (!hasImageUri) {
										// If local lookup is not null: attempt to get image directly from local phone contacts db
										String id = recentContact.getLocalLookup();
										// The lookup key is resolved against the device contacts
										// provider to read the thumbnail URI. If there is no row,
										// the image URI stays null.
										Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, id);
										String imageUri = null;
										Cursor cursor = context.getContentResolver().query(lookupUri, new String[]{ContactsContract.Contacts.PHOTO_THUMBNAIL_URI}, null, null, null);
										if (cursor != null) {
											try {
												if (cursor.moveToFirst()) {
													imageUri = cursor.getString(0);
												}
											} finally {
												// The cursor is closed even if reading the column
												// throws.
												cursor.close();
											}
										}
										recentContact.setImageUri(imageUri);
									}
								}
								if (saveContact) {
									// Update shared preferences with fetched lookup info
									RecentContactsStore.saveRecentContact(recentContact);
								}
								recentContacts.add(recentContact);
							}
						}
						controller.cachedContacts = recentContacts;
					}
					// The list is shown only when there is at least one recent contact. Otherwise
					// the container is hidden rather than left empty.
					controller.contactAdapter.addAll(controller.cachedContacts);
					if (controller.contactAdapter.getCount() > 0) {
						controller.listContainer.setVisibility(View.VISIBLE);
					} else {
						controller.listContainer.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Collects the search results reported by each contact source
	 *
	 * @param contacts the contacts found by the source
	 */
	public synchronized void onContactsResult(List contacts, int searchSourceId) {

		if (pendingResults != null) {
			pendingResults.addResults(searchSourceId, contacts);

			// All three sources have reported
			if (7 == pendingResults.sourceMask) {

				// No results at all
				if (pendingResults.existingContacts.size() <= 0 && pendingResults.newContacts.size() <= 0) {

					// Offer to add a new contact
					showAddContactForm();
					pendingResults = null;
				} else {

					if (pendingResults.newContacts.size() <= 0) {

						// Show the list of all contacts
						showContacts(pendingResults.newContacts);
						pendingResults = null;
					} else {

						// Match new contacts against the user's contact book before showing them
						loadTask = new P2PContactMatchTask();
						loadTask.listener = this;
						loadTask.entries = pendingResults.existingContacts;

						// Retrieve user's contact database
						P2PContactsDataContainer contactsContainer = getContactsContainer();
						if (contactsContainer != null) {
							loadTask.contactsContainer = contactsContainer;
						} else {
							loadTask.contactsContainer = new P2PContactsDataContainer();
						}

						Collection<P2PContactEntry> entries = pendingResults.newContacts;
						P2PContactEntry[] matchEntries = entries.toArray(new P2PContactEntry[entries.size()]);
						loadTask.execute(matchEntries);
					}
				}
			} else if (1 == searchSourceId) {

				// Show existing contacts immediately
				if (contactAdapter != null) {
					List<P2PContactEntry> existingContacts = pendingResults.existingContacts;
					if (existingContacts != null && existingContacts.size() > 0) {

						// Add all contacts to the set of active ones
						contactAdapter.addAll(existingContacts);

						// Show the contacts
						listContainer.setVisibility(View.VISIBLE);

						// Mark the existing contacts as already added
						pendingResults.appended = true;
					}
				}
			}
		}
	}

	/**
	 * Make sure the Who text gets focus and has text
	 */
    public final void setupWhoField() {

        // Show the search field by default
        resetFormViews();
        // The text comes from the handler, not the view, because the view is recreated while the
        // handler keeps the last search.
        String whoText = searchHandler.searchText;

        Typeface robotoCondensed = BankingHelper.loadRobotoTypeface(appContext, 13);
        EditText whoEdit = (EditText)findViewSafe(R.id.Edt_Who);
        whoEdit.setTypeface(robotoCondensed);
        whoEdit.setText(whoText);

        // Force search task to run on existing text
        Message dummyMessage = new Message();
        dummyMessage.what = searchHandler.searchVersion;
        // Called directly with the current version rather than posted, so results for the restored
        // text, or recent contacts, appear without the debounce delay.
        searchHandler.handleMessage(dummyMessage);

        InputFilter[] filters = whoEdit.getFilters();
        // The phone filter is added only if the field has no filters yet. Filters set in the
        // layout are kept and the phone filter is skipped.
        if (filters == null || 0 == filters.length) {

            InputFilter numberFilter = new PhoneNumberInputFilter();
            whoEdit.setFilters(new InputFilter[] {numberFilter});
        }
        if (whoEdit.getOnFocusChangeListener() == null) {
            whoEdit.setOnFocusChangeListener(new WhoFocusListener());
        }
        if (whoTextWatcher  == null)
        {
            whoTextWatcher = new SearchTextWatcher();
        }
        // Watchers are added on every call, but onPause removes them, so each resume attaches one
        // pair. setText above runs before this, so restoring the text does not trigger a debounced
        // search.
        whoEdit.addTextChangedListener(whoTextWatcher);
        if (phoneTextWatcher == null)
        {
             phoneTextWatcher = new PhoneNumberFormattingTextWatcher();
        }
        whoEdit.addTextChangedListener(phoneTextWatcher);
        whoEdit.setOnTouchListener(new ClearButtonTouchListener(whoEdit));
        whoEdit.setOnEditorActionListener(new WhoEditorActionListener());
        if (whoEdit.getId() == activeEditId) {
            whoEdit.requestFocus();
        }
    }

	/**
	 * Edit fragment arguments to be restored later
	 */
	public final void saveFormState() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			arguments.putString("p2p_key_contact_search", searchHandler.searchText);
			arguments.putInt("p2p_key_active_edit_id", activeEditId);
			arguments.putParcelable("p2p_key_merge_error_data", pendingConflict);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Listen for touch events on the list
		contactListView = (ListView)findViewSafe(R.id.p2pContactList);
		contactListView.setOnItemClickListener(this);

		// Add the list
		if (contactAdapter == null) {
			contactAdapter = new P2PContactAdapter(rootView.getContext(), 0);
		}

		// Attach the adapter to the list
		if (contactListView.getAdapter() == null) {
			contactListView.setAdapter(contactAdapter);
		}

		// Receive the adapter callbacks
		contactAdapter.listener = this;

		// Configure loader to handle callbacks
		if (loaderHelper == null) {
			loaderHelper = new P2PContactsLoader();
		}
		loaderHelper.context = getActivity();
		loaderHelper.contactsView = this;
		loaderHelper.loaderManager = getLoaderManager();

		listContainer = findViewSafe(R.id.p2plist);

		// When the contact book is available, enable search
		if (getContactsContainer() != null) {
			setupWhoField();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (searchTask != null) {
			if (AsyncTask.Status.FINISHED != searchTask.getStatus()) {
				searchTask.cancel(true);
			}
			searchTask = null;
		}

		if (loaderHelper != null) {
			if (loaderHelper.isLoaderActive()) {
				loaderHelper.destroyLoaders();
				// The loader callback target is dropped only when loaders were active. Otherwise
				// onResume reassigns it anyway.
				loaderHelper.contactsView = null;
			}
		}

		if (loadTask != null) {
			if (AsyncTask.Status.FINISHED != loadTask.getStatus()) {
				loadTask.cancel(true);
			}
			loadTask = null;
		}

		if (whoTextWatcher != null || phoneTextWatcher != null) {
            EditText whoEdit = (EditText)findViewSafe(R.id.Edt_Who);
			whoEdit.removeTextChangedListener(whoTextWatcher);
			whoEdit.removeTextChangedListener(phoneTextWatcher);
		}

		if (pendingResults != null) {
			pendingResults = null;
		}

		if (contactAdapter != null) {
			contactAdapter.listener = null;
			contactAdapter.clear();
            // Assumes listContainer is set, which onResume does before anything creates the
            // adapter.
            listContainer.setVisibility(View.GONE);
		}
		if (contactListView != null) {
			contactListView.setOnItemClickListener(null);
		}

		// Saving in onPause keeps the search text and focus in the arguments even if
		// onSaveInstanceState is never called.
		saveFormState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		saveFormState();
	}

	@Override
	public void onPayloadReceived(int requestId, Bundle responseBundle, int responseCode) {

		// The contact add request failed
		if (BaseRequestCreator.REQUEST_P2P_POST_CONTACT == requestId) {

			// Track the failed contact add
			SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_CONTACT_ADDED_ERROR);

			activity.refreshFragment(BaseRequestCreator.REQUEST_P2P_POST_CONTACT);

			ErrorDataContainer errorContainer = null;
			AppSession session = AppSession.getInstance();
            boolean dataConflictError = false;
			if (session != null) {
				errorContainer = session.getErrorContainer(requestId);
				if (errorContainer != null) {
					// Map the backend error code to the validation state shown in the contact editor
                    int contactError = EnumLookup.decrement(EnumLookup.errorCodeFromName(errorContainer.getErrorCode()));
					switch (contactError) {
                        case 2:
                            dataConflictError = openContactEditor(responseBundle, 5);
                            break;
                        case 3:
                            dataConflictError = openContactEditor(responseBundle, 2);
                            break;
                        case 4:
                            dataConflictError = openContactEditor(responseBundle, 3);
                            break;
                        case 5:
                            dataConflictError = openContactEditor(responseBundle, 5);
                            break;
                        default:
                            break;
                    }
                }
            }

			// Show errors the contact editor cannot handle
			if (!dataConflictError) {
				activity.showErrorDialog(errorContainer);
			}
		}
	}

	/**
	 * Returns true only if the request bundle held the contact entry and the editor was opened.
	 * The caller then shows the generic error dialog for false.
	 */
	public final boolean openContactEditor(Bundle responseBundle, int validationId) {

		boolean errorPushed = false;

		Bundle bundle = null;
		P2PContactEntry contact = null;
		if (responseBundle != null) {
			bundle = responseBundle.getBundle("p2p_key_request_bundle");
			contact = bundle != null ? (P2PContactEntry)bundle.getParcelable("p2p_key_contact_entry") : null;
		}

		// Show the edit tab with state, in editable mode
		if (contact != null) {
			bundle = new Bundle();
			bundle.putParcelable("p2p_key_contact_entry", contact);
			bundle.putString("p2p_key_contact_id", contact.getId());
			bundle.putString("p2p_key_contact_validation", EnumLookup.P2PInvalidContactErrorEnum_name(validationId));
			bundle.putBoolean("p2p_key_editable_mode", true);
			activity.navigateToFragment(AppUtils.getStringById(R.string.p2p_pay_tab_tag), ContactTypeSelector.class, bundle);
			errorPushed = true;
		}
		return errorPushed;
	}

	@Override
	public void onDataLoaded(int responseId, Bundle bundle, boolean populated) {

		// The contact book has been loaded
		if (BaseRequestCreator.REQUEST_P2P_CONTACTS == responseId && populated) {

			// Display the search field
			if (getContactsContainer() != null) {
				setupWhoField();
			}
		}

		// A contact has been added
		else if (BaseRequestCreator.REQUEST_P2P_POST_CONTACT == responseId) {

			activity.refreshFragment(BaseRequestCreator.REQUEST_P2P_POST_CONTACT);

			// Check if contact is valid
            boolean showError = false;
            P2PContactDataContainer newContact = (P2PContactDataContainer)AppSession.getInstance().dataContainers.get(P2PContactDataContainer.class.getName());
			// A missing contact or one without valid data ends in a generic system error instead
			// of the payment screen.
			if (newContact != null && newContact.hasValidData()) {

				// Final processing of the new contact
				P2PContactsDataContainer contactsContainer = getContactsContainer();
				if (contactsContainer != null) {

					// Add the contact locally
					contactsContainer.addContact(newContact);
				}

				// Track it was added
            	SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_CONTACT_ADDED_SUCCESS);
                P2PContactEntry sentContact = FcmUtils.buildContactEntry(newContact, newContact.getBestToken());
                // The request bundle is read from the response to carry the local lookup and image
                // over to the sent contact. A null bundle argument throws here.
                Bundle createBundle = bundle.getBundle("p2p_key_request_bundle");
                P2PContactEntry selectContact = createBundle != null ? (P2PContactEntry)createBundle.getParcelable("p2p_key_contact_entry") : null;
                if (selectContact != null) {
                    sentContact.setLocalLookup(selectContact.getLocalLookup());
                    sentContact.setImageUri(selectContact.getImageUri());
                }

				// Proceed to send money to the new contact
				bundle = new Bundle();
				bundle.putParcelable("p2p_key_send_contact_entry", sentContact);

				// Delete state from prior transaction
		        activity.fragmentStateBundle = null;
				activity.navigateToFragment(AppUtils.getStringById(R.string.p2p_pay_tab_tag), SendMoneyFragment.class, bundle);
			} else {

				// Something went wrong and contact could not be added
                showError = true;
			}
			if (showError) {
				ErrorDataContainer errorDataContainer = new ErrorDataContainer();
				errorDataContainer.setErrorType("SYSTEM_ERROR");
				errorDataContainer.setErrorMessage(AppUtils.getStringById(R.string.p2p_error_no_response));
				activity.showErrorDialog(errorDataContainer);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		P2PContactEntry contact = (P2PContactEntry)contactAdapter.getItem(position);

        // Analytics what contact type was selected
        switch (contact.getCategory()) {

            case RECENT_CONTACT:
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_RECENT_CONTACT_SELECTED);
                break;
            case POPMONEY_CONTACT:
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_POPMONEY_CONTACT_SELECTED);
                break;
            case LOCAL_CONTACT:

                // Contact loaded from the local phone address book
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_LOCAL_CONTACT_SELECTED);
                break;
            default:
                break;
        }

        if (P2PContactCategoryEnum.POPMONEY_CONTACT == contact.getCategory() || P2PContactCategoryEnum.RECENT_CONTACT == contact.getCategory()) {

			// Known contact, go straight to the payment screen
			Bundle bundle = new Bundle();
			bundle.putParcelable("p2p_key_send_contact_entry", contact);

			// Delete state from prior transaction
	        activity.fragmentStateBundle = null;

			// Remember the last choice
			if (P2PContactCategoryEnum.POPMONEY_CONTACT == contact.getCategory()) {
				// Replaces the search text with the contact's token so that coming back shows the
				// same contact.
				searchHandler.setSearchText(contact.getContactTokenInfo());
			}
			
			activity.navigateToFragment(AppUtils.getStringById(R.string.p2p_pay_tab_tag), SendMoneyFragment.class, bundle);
		} else {
			selectContact(contact);
		}
	}

	public final void selectContact(P2PContactEntry selectedContact) {

		// Match this contact with names and tokens to the existing contact book
		ConflictError newChoice = validateContactEntry(selectedContact);

		// Resolve device token data
		ConflictError deviceChoice = null;

		// A resolved validation opens the editor with that status. Only an unresolved one goes on
		// to the device conflict check, and then to the add request.
		if (!newChoice.isUnresolved()) {

			// Pass the contact select to a fragment for editing
			Bundle bundle = new Bundle();
			bundle.putParcelable("p2p_key_contact_entry", selectedContact);
			bundle.putString("p2p_key_contact_id", selectedContact.getId());
			bundle.putString("p2p_key_contact_validation", EnumLookup.P2PInvalidContactErrorEnum_name(newChoice.status));
			bundle.putBoolean("p2p_key_editable_mode", true);
			activity.navigateToFragment(AppUtils.getStringById(R.string.p2p_pay_tab_tag), ContactTypeSelector.class, bundle);
		} else {

			// Get the conflicting contact,
			deviceChoice = findConflict(selectedContact, getContactsContainer());

			if (!deviceChoice.isUnresolved()) {

				// Present error modal
				showConflictDialog(deviceChoice);
			} else {
				// Add the contact and proceed to the payment screen
				Bundle requestBundle = new Bundle();
                requestBundle.putString("p2p_key_contact_firstname", selectedContact.getFirstName());
                requestBundle.putString("p2p_key_contact_lastname", selectedContact.getLastName());
                requestBundle.putString("p2p_key_contact_default_token", selectedContact.getContactTokenInfo());
                requestBundle.putParcelable("p2p_key_contact_entry", selectedContact);
		        requestBundle.putParcelableArray("p2p_key_contact_tokens", new P2PContactEntry[] {selectedContact});

		        // Save the new search text to get the same contact
		        searchHandler.setSearchText(selectedContact.getContactTokenInfo());

		        // Post the first step to start the contact add
		        activity.makeRequest(BaseRequestCreator.REQUEST_P2P_POST_CONTACT, requestBundle, true);
			}
		}
	}

	/**
	 * Show the add contact layout elements and respond to unique choices
	 */
	public final void showAddContactForm() {

		// Disable views not necessary at this stage
		findViewSafe(R.id.p2pContactList).setVisibility(View.GONE);
		findViewSafe(R.id.loadingPanel).setVisibility(View.GONE);
		listContainer.setVisibility(View.GONE);

		// Show the divider of the add contact form
		View divider = findViewSafe(R.id.contact_divider);
		divider.setVisibility(View.VISIBLE);
		divider.setBackgroundColor(BankingUtils.getSectionHeaderColor());

        Typeface robotoCondensed = BankingHelper.loadRobotoTypeface(appContext, 13);

		// The add field message
		TextView mismatchText = (TextView)findViewSafe(R.id.mismatch_text);
		mismatchText.setVisibility(View.VISIBLE);
		mismatchText.setTypeface(robotoCondensed);

		// The first name editor
		TextView firstEdit = (TextView)findViewSafe(R.id.Edt_Firstname);
		firstEdit.setVisibility(View.VISIBLE);
		firstEdit.setTypeface(robotoCondensed);
        if (firstEdit.getOnFocusChangeListener() == null) {
            firstEdit.setOnFocusChangeListener(new FirstLastFocusListener());
        }
        if (firstEdit.getId() == activeEditId) {
            firstEdit.requestFocus();
        }

		// The last name editor
		TextView lastEdit = (TextView)findViewSafe(R.id.Edt_Lastname);
		lastEdit.setVisibility(View.VISIBLE);
		lastEdit.setTypeface(robotoCondensed);
		if (lastEdit.getOnFocusChangeListener() == null) {
            lastEdit.setOnFocusChangeListener(new FirstLastFocusListener());
        }
        lastEdit.setOnEditorActionListener(new LastNameEditorListener());
        if (lastEdit.getId() == activeEditId) {
            lastEdit.requestFocus();
        }

		// A conflict restored from the arguments is shown again once the add form is rebuilt.
		if (pendingConflict != null) {
			showConflictDialog(pendingConflict);
		}

		// The add contact button
		Button confirmButton = (Button)findViewSafe(R.id.p2p_add_contact_button);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Make a new contact with text values entered by the User, and using the search text token base
				P2PContactEntry entry = new P2PContactEntry();
				EditText firstNameEdit = (EditText)findViewSafe(R.id.Edt_Firstname);
				String first_name = EditTextUtils.getText(firstNameEdit);
				if (first_name.length() > 0) {
					entry.setFirstName(first_name);

					// The last name editor
					EditText lastNameEdit = (EditText)findViewSafe(R.id.Edt_Lastname);
					String last_name = EditTextUtils.getText(lastNameEdit);
					if (last_name.length() > 0) {

						hideKeyboard();
						entry.setLastName(last_name);

						// Distinguish as a user generated contact
						entry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
						// "-1" marks an entry not yet saved on the backend. resetConflictState
						// uses the same id for reuse.
						entry.setId("-1");

                        String token = ((EditText)findViewSafe(R.id.Edt_Who)).getText().toString().trim();
                        classifyContactToken(entry, token);
						selectContact(entry);
					} else {
						lastNameEdit.requestFocus();
					}
				} else {
					firstNameEdit.requestFocus();
				}
			}
		});

		// The user can reset the entry fields to search for another contact
		Button cancelButton = (Button)findViewSafe(R.id.p2p_cancel_contact_button);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// User sees search results if any, and can search again
				resetFormViews();
				((EditText)findViewSafe(R.id.Edt_Who)).setText("");
			}
		});
	}

	/**
	 * Show the found contacts, after the existing ones if not already added
	 *
	 * @param contacts the contacts to add to the list
	 */
	public void showContacts(List<P2PContactEntry> contacts) {

		resetFormViews();

		findViewSafe(R.id.loadingPanel).setVisibility(View.GONE);

		if (pendingResults != null) {
			if (contactAdapter != null) {

				// Add existing contacts first, if not already added
				if (!pendingResults.appended) {
					contactAdapter.addAll(pendingResults.existingContacts);
					pendingResults.appended = true;
				}
				contactAdapter.addAll(contacts);

				listContainer.setVisibility(View.VISIBLE);
			}
		}
		pendingResults = null;
	}

	/**
	 * On screen state when showing the contact list
	 */
	public final void resetFormViews() {

		// Hide the add contact UI elements
		findViewSafe(R.id.p2pContactList).setVisibility(View.VISIBLE);
		findViewSafe(R.id.loadingPanel).setVisibility(View.GONE);

		// Hide the divider of the add contact form
		View divider = findViewSafe(R.id.contact_divider);
		divider.setVisibility(View.GONE);
		divider.setBackgroundColor(BankingUtils.getSectionHeaderColor());

		findViewSafe(R.id.mismatch_text).setVisibility(View.GONE);

		// Hide the first name editor
		final View firstEdit = findViewSafe(R.id.Edt_Firstname);
		firstEdit.setVisibility(View.GONE);
		firstEdit.clearFocus();

		// Hide the last name editor
		final View lastEdit = findViewSafe(R.id.Edt_Lastname);
		lastEdit.clearFocus();
		lastEdit.setVisibility(View.GONE);

		Button confirmButton = (Button)findViewSafe(R.id.p2p_add_contact_button);
		confirmButton.setVisibility(View.GONE);
		Button cancelButton = (Button)findViewSafe(R.id.p2p_cancel_contact_button);
		cancelButton.setVisibility(View.GONE);
	}

	@Override
	public void clearConflictState(ConflictError error) {
        pendingConflict = null;
        conflictDialog = null;
	}

	@Override
	public void resetConflictState(ConflictError error) {
        pendingConflict = null;
        conflictDialog = null;
		if (error != null) {
			int state = error.status;
			if (EnumLookup.isDuplicateError(state)) {

            	// Generate new contact for edit fragment
            	P2PContactEntry contact = error.entry;
            	if (contact != null) {

            		// Reset identifier to reuse contact
            		contact.setId("-1");
            	}

            	// Pass the contact select to a fragment for editing
    			Bundle newBundle = new Bundle();
    			newBundle.putParcelable("p2p_key_contact_entry", contact);
    			if (contact != null) {
					newBundle.putString("p2p_key_contact_id", contact.getId());
				}
    			newBundle.putString("p2p_key_contact_validation", EnumLookup.P2PInvalidContactErrorEnum_name(state));
    			newBundle.putBoolean("p2p_key_editable_mode", true);
    			activity.navigateToFragment(AppUtils.getStringById(R.string.p2p_pay_tab_tag), ContactTypeSelector.class, newBundle);
            } else {

				P2PContactEntry newContact = error.entry;
            	String existingContactId = error.contactId;
            	P2PContactDataContainer existingContact = FcmUtils.getContact(existingContactId);
            	if (existingContact != null) {

                	// The existing backend contact is rebuilt with the new entry's token and
                	// opened read only.
                	P2PContactEntry contact = FcmUtils.buildContactEntry(existingContact, newContact.getTokenReference());

					contact = FcmUtils.mapContactEntry(contact, activity.getPaymentController());

					// Pass the contact select to a fragment for editing
	    			Bundle newBundle = new Bundle();
	    			newBundle.putParcelable("p2p_key_contact_entry", contact);
	    			newBundle.putString("p2p_key_contact_id", contact.getId());
	    			newBundle.putBoolean("p2p_key_editable_mode", false);
	    			activity.navigateToFragment(AppUtils.getStringById(R.string.p2p_pay_tab_tag), ContactTypeSelector.class, newBundle);
            	}
            }
		}
	}

	@Override
	public void clearConflictDialog(ConflictError error) {
        pendingConflict = null;
        conflictDialog = null;
		if (error != null) {
			P2PContactEntry contact = error.entry;
            contact = FcmUtils.mapContactEntry(contact, activity.getPaymentController());
			Bundle newBundle = new Bundle();
			newBundle.putParcelable("p2p_key_contact_entry", contact);
			newBundle.putString("p2p_key_contact_id", error.contactId);
			newBundle.putString("p2p_key_contact_validation", EnumLookup.P2PInvalidContactErrorEnum_name(error.status));
			newBundle.putBoolean("p2p_key_editable_mode", true);
			activity.navigateToFragment(AppUtils.getStringById(R.string.p2p_pay_tab_tag), ContactTypeSelector.class, newBundle);
		}
	}

    public class LastNameEditorListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

            // The next action on the last name field submits the new contact
            if (EditorInfo.IME_ACTION_NEXT == actionId) {
                if (R.id.Edt_Lastname == view.getId()) {

                    // Make a new contact with text values entered by the User, and using the search text token base
                    P2PContactEntry entry = new P2PContactEntry();
                    EditText firstNameEdit = (EditText)findViewSafe(R.id.Edt_Firstname);
                    String first_name = EditTextUtils.getText(firstNameEdit);
                    if (first_name.length() > 0) {
                        entry.setFirstName(first_name);

                        // The last name editor
                        EditText lastNameEdit = (EditText)findViewSafe(R.id.Edt_Lastname);
                        String last_name = EditTextUtils.getText(lastNameEdit);
                        if (last_name.length() > 0) {

                            hideKeyboard();
                            view.clearFocus();
                            entry.setLastName(last_name);

                            // Distinguish as a user generated contact
                            entry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
                            entry.setId("-1");
                            String token = ((EditText)findViewSafe(R.id.Edt_Who)).getText().toString().trim();
                            classifyContactToken(entry, token);
                            selectContact(entry);
                        } else {
                            lastNameEdit.requestFocus();
                        }
                    } else {
                        firstNameEdit.requestFocus();
                    }
                    // Next on the last name field is always consumed, so focus never leaves it
                    // through the keyboard.
                    return true;
                }
            }
            return false;
        }
    }

    public class WhoEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

            if (EditorInfo.IME_ACTION_NEXT == actionId) {
                // Next moves to the first name field only while the add form is showing. Otherwise
                // it closes the keyboard and consumes the action.
                EditText in = (EditText)findViewSafe(R.id.Edt_Firstname);
                if (in.getVisibility() == View.VISIBLE) {

                    // Move on to the first name field
                    in.requestFocus();
                } else {

                    // Close the keyboard when the first name field is not in view
                    hideKeyboard();
                    view.clearFocus();
                    return true;
                }
            }
            return false;
        }
    }

    public class FirstLastFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (R.id.Edt_Firstname == view.getId() || R.id.Edt_Lastname == view.getId()) {
                if (hasFocus) {
                    activeEditId = view.getId();
                }
            }
        }
    }

    public class ClearButtonTouchListener implements View.OnTouchListener {

        public Drawable clearIcon;
        public TextView targetText;

        public ClearButtonTouchListener(final TextView in) {
            super();
            Drawable[] icons = in.getCompoundDrawables();
            // Index 2 of the compound drawables is the right-hand one. If it is missing, touches
            // fall through untouched.
            if (icons != null && 4 ==  icons.length) {
                clearIcon = icons[2];
                targetText = in;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (clearIcon != null) {
                    int x = (int)event.getX();
                    int y = (int)event.getY();

                    // Touch on the right drawable clears the text
                    Rect bounds = clearIcon.getBounds();
                    int widgetRight = view.getWidth();
                    // The touch area covers the right drawable plus 10 px of slack on each side.
                    // The listener returns false so the EditText still handles the touch.
                    if (x >= widgetRight - bounds.width() - 10 && x <= widgetRight - view.getPaddingRight() + 10 && y >= view.getPaddingTop() - 10 && y <= view.getHeight() - view.getPaddingBottom() + 10) {

                        if (targetText != null) {
                            targetText.setText("");
                            targetText.requestFocus();
                        }
                    }
                }
            }
            return false;
        }
    }

	/**
	 * Results of the three contact sources: source 0 reports existing contacts, sources 1 and 2
	 * report new contacts; the mask is 7 once all of them have reported
	 */
	public class ContactResults {
		public List<P2PContactEntry> existingContacts;
		public List<P2PContactEntry> newContacts;
		public boolean appended;
		public int sourceMask = 0;

		public void addResults(int searchSourceId, List results) {
			// EnumLookup.decrement maps the reported source id to a slot, so the id passed in is
			// one higher than the case label: id 1 fills existingContacts, ids 2 and 3 fill
			// newContacts. Each slot sets its own bit, so the mask reaches 7 (1|2|4) only after
			// all three slots have reported at least once, in any order.
			switch (EnumLookup.decrement(searchSourceId)) {
				case 1:
					sourceMask |= 2;
					addNewContacts(results);
					break;

				case 0:
					sourceMask |= 1;
					// A new batch of existing contacts has not been shown yet, so the flag is
					// cleared and showContacts will add them before the new ones.
					appended = false;
					if (existingContacts == null) {
						// The list is created lazily on first report and sized to that report, or
						// 0 when the source reported null. A null report still counts toward the
						// mask.
						existingContacts = new ArrayList<>(results != null ? results.size() : 0);
					}
					if (results != null) {
						existingContacts.addAll(results);
					}
					break;

				case 2:
					sourceMask |= 4;
					addNewContacts(results);
					break;

				default:
					break;
			}
		}

		public final void addNewContacts(List<P2PContactEntry> results)
		{
			if (newContacts == null) {
				// Created even when results is null, so once source id 2 or 3 has reported,
				// newContacts is never null. Both new-contact sources append to the same list.
				newContacts = new ArrayList<>(results != null ? results.size() : 0);
			}
			if (results != null) {
				newContacts.addAll(results);
			}
		}

	}
}
