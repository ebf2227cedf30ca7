/*
 * Runs the screen that shows one payment contact: name fields, photo and a table of phone and
 * email tokens, each with a radio button that marks the default. The screen switches between a
 * read-only view and an edit view; submitContact validates the names and each token row, then
 * sends a create request for a contact with no server data or an update request for an existing
 * one. The outcome comes back through onDataLoaded or onPayloadReceived, and conflicts with other
 * contacts go through a conflict dialog whose result returns through resetConflictState,
 * clearConflictState or clearConflictDialog. All editing state is written into the fragment
 * arguments by saveArguments on pause and on save, and onActivityCreated reads it back, so
 * onCreateView must reset the flags first and setupViews must run only after every field is
 * restored.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.controller.P2PContactFragmentController;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCommonObj;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTokenStatusEnum;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.p2p.P2PEditableToken;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.p2p.PhoneNumberInputFilter;
import app.push.FcmUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.surface.EnumLookup;
import app.util.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows details of the selected contact. Can be used to display, edit or resolve data conflicts for the
 * contact information. Also used to create the local contact.
 */
public class ContactTypeSelector extends P2PContactFragmentController {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Uniform token list, in the same order as the rows of tokenTable; submitContact pairs element
     * i with table row i, so the two must be changed together.
     */
    public List<P2PEditableToken> editableTokens;

    /**
     * Maps each token id to the radio button in its row; rebuilt as a new map before the rows are
     * recreated, and filled by createTokenRow.
     */
    public Map<String, RadioButton> radioButtons;

    /**
     * Name, image, local lookup and chosen token of the contact; this object is what openPayTab
     * hands to the pay screen.
     */
    public P2PContactEntry contactEntry;

    /**
     * Server-side contact; null means the contact has no server data, which makes submitContact
     * send a create request instead of an update.
     */
    public P2PContactDataContainer contactData;

    /**
     * Id of the token whose radio button is checked; tokens added on this screen carry negative
     * ids.
     */
    public String selectedTokenId;

    /**
     * Text typed into the selected token field, restored by createTokenRow only in edit mode and
     * only for the row with selectedTokenId.
     */
    public String selectedTokenText;

    /**
     * Clears the first name error icon on typing; registered once in buildEditableTokens and
     * removed in onPause.
     */
    public ClearErrorWatcher firstNameWatcher;

    public ClearErrorWatcher lastNameWatcher;

    /**
     * When true, saveArguments empties the arguments instead of storing state; set by
     * setRefreshing and by the leaving branch of cancelEdit.
     */
    public boolean argumentsCleared;

    public boolean editable;

    /**
     * When true, cancel leaves the screen instead of returning to the read-only view; forced on
     * for a contact with no server data.
     */
    public boolean cancelOut;

    public TableLayout tokenTable;

    /**
     * Saved into the arguments so setupViews can reopen the add-token dialog after the view is
     * recreated.
     */
    public boolean addTokenDialogShown;

    public Dialog addTokenDialog;

    /**
     * Per-type token limits; a zero from the limit lookup falls back to 3, and onDestroyView
     * resets both to 0.
     */
    public int maxPhoneTokens;

    public int maxEmailTokens;

    /**
     * Validation status: 1 lets submitContact send its request, 2 and 3 make buildEditableTokens
     * flag the first or last name field, 5 marks a local token invalid and 6 makes loadTokens
     * append the entry's token in edit mode.
     */
    public int validationError;

    public LayoutInflater inflater;

    /**
     * Maps the refresh flag onto argumentsCleared, so while refreshing the next saveArguments
     * clears the arguments instead of storing state.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        argumentsCleared = refreshing;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (P2PActivity) getActivity();
        editableTokens = new ArrayList<P2PEditableToken>();

        // A limit of 0 is treated as not set, e.g. a lookup returning 0 gives 3 phone tokens; any
        // other value is used as is.
        maxPhoneTokens = FcmUtils.getContactLimit(P2PContactTokenTypeEnum.PHONE_TOKEN);
        maxPhoneTokens = (maxPhoneTokens == 0) ? 3 : maxPhoneTokens;
        maxEmailTokens = FcmUtils.getContactLimit(P2PContactTokenTypeEnum.EMAIL_TOKEN);
        maxEmailTokens = (maxEmailTokens == 0) ? 3 : maxEmailTokens;

        // The arguments must exist here; every key read below matches one written by
        // saveArguments.
        Bundle args = getArguments();
        editable = args.getBoolean("p2p_key_editable_mode");
        cancelOut = args.getBoolean("p2p_key_cancel_out_mode");
        addTokenDialogShown = args.getBoolean("p2p_key_add_token_mode");

        // A conflict that was open before recreation; setupViews shows it again when the screen is
        // editable and no add-token dialog is pending.
        pendingConflict = (ConflictError) args.getParcelable("p2p_key_merge_error_data");
        selectedTokenId = args.getString("p2p_key_selected_token_id");
        // Typed text is only restored together with the token id it belongs to.
        if (selectedTokenId != null) {
            selectedTokenText = args.getString("p2p_key_selected_token_text");
        }

        contactEntry = (P2PContactEntry) args.getParcelable("p2p_key_contact_entry");

        String contactStatus = args.getString("p2p_key_contact_validation");
        // A missing or empty status is read as 1; otherwise the saved enum name is turned back
        // into its code.
        if (contactStatus != null && !contactStatus.isEmpty()) {
            validationError = EnumLookup.P2PInvalidContactErrorEnum_valueOf(contactStatus);
        } else {
            validationError = 1;
        }

        String contactId = args.getString("p2p_key_contact_id");
        // No id or "-1" means a contact without server data, so the screen opens in edit mode and
        // cancel leaves it.
        if (contactId == null || "-1".equals(contactId)) {
            contactData = null;
            cancelOut = true;
            editable = true;
        } else {
            contactData = getContactsContainer().getContact(contactId);
        }

        Parcelable[] contactTokens = args.getParcelableArray("p2p_key_editable_entries");
        // Saved tokens take precedence over reloading, which keeps unsaved edits across
        // recreation; if no token id was saved, the first token marked default becomes the
        // selection.
        if (contactTokens != null && contactTokens.length > 0) {
            for (Parcelable token : contactTokens) {
                P2PEditableToken entry = (P2PEditableToken) token;
                editableTokens.add(entry);
                if (selectedTokenId == null && entry.isDefault) {
                    selectedTokenId = entry.tokenId;
                }
            }
        } else {
            // Nothing saved: rebuild the list from contactData, or from contactEntry for a local
            // contact.
            loadTokens();
        }

        // Runs last because it reads editable, contactEntry, editableTokens and the dialog flags
        // set above.
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset before onActivityCreated, which sets these flags again from the arguments.
        argumentsCleared = false;
        editable = false;
        cancelOut = false;
        addTokenDialogShown = false;
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_view_contact_layout, null);
        // Kept for createTokenRow, which inflates a row per token.
        this.inflater = inflater;

        getHostWindow().setSoftInputMode(241);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops view references and token state; the limits and status are recomputed from the
        // arguments in the next onActivityCreated.
        super.onDestroyView();

        contactEntry = null;
        contactData = null;
        if (tokenTable != null) {
            tokenTable.removeAllViews();
        }
        tokenTable = null;

        if (editableTokens != null) {
            editableTokens.clear();
        }
        editableTokens = null;

        if (radioButtons != null) {
            radioButtons.clear();
        }
        radioButtons = null;
        selectedTokenId = null;
        addTokenDialog = null;
        maxPhoneTokens = maxEmailTokens = 0;
        validationError = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tokenTable != null) {
            // Forces the token table to redraw on return to the screen.
            tokenTable.invalidate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A showing dialog is dismissed but its flag stays true, so saveArguments records it and
        // setupViews reopens it later; otherwise the flag is cleared.
        if (addTokenDialog != null && addTokenDialog.isShowing()) {
            addTokenDialog.dismiss();
        } else {
            addTokenDialogShown = false;
        }
        // Saved before the watchers are removed, while the focused token field can still be read.
        saveArguments();

        // Watchers are removed here because buildEditableTokens adds a new one only when the field
        // is null.
        if (firstNameWatcher != null) {
            EditText editText = (EditText) findViewSafe(R.id.edit_firstname);
            editText.removeTextChangedListener(firstNameWatcher);
            firstNameWatcher = null;
        }
        if (lastNameWatcher != null) {
            EditText editText = (EditText) findViewSafe(R.id.edit_lastname);
            editText.removeTextChangedListener(lastNameWatcher);
            lastNameWatcher = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // A null contactEntry means onActivityCreated has not run or onDestroyView has cleared the
        // state, so there is nothing to store.
        if (contactEntry != null) {
            saveArguments();
        }
    }

    /**
     * Stores the current editing state in the fragment arguments, or clears them.
     */
    public final void saveArguments() {
        // Writes the same keys that onActivityCreated reads; a missing arguments bundle means
        // nothing is stored.
        Bundle args = getArguments();
        if (args != null) {
            if (argumentsCleared) {
                // After clearing, a later onActivityCreated reads no contact id and opens in
                // new-contact mode.
                args.clear();
            } else {
                args.putBoolean("p2p_key_editable_mode", editable);
                args.putBoolean("p2p_key_cancel_out_mode", cancelOut);
                args.putBoolean("p2p_key_add_token_mode", addTokenDialogShown);
                args.putParcelable("p2p_key_merge_error_data", pendingConflict);
                args.putString("p2p_key_selected_token_id", selectedTokenId);
                args.putParcelable("p2p_key_contact_entry", contactEntry);
                // A null contactData is stored as "-1", which onActivityCreated turns back into
                // new-contact mode.
                args.putString("p2p_key_contact_id", contactData != null ? contactData.getId() : "-1");
                // The status is stored as its enum name and looked up again on restore; 0 is
                // stored as "VALID".
                args.putString("p2p_key_contact_validation",
                        validationError != 0 ? EnumLookup.P2PInvalidContactErrorEnum_name(validationError) : "VALID");
                // With no list an empty array is stored, and onActivityCreated then falls back to
                // loadTokens.
                P2PEditableToken[] tokens =
                        new P2PEditableToken[editableTokens != null ? editableTokens.size() : 0];
                if (editableTokens != null) {
                    editableTokens.toArray(tokens);
                }
                args.putParcelableArray("p2p_key_editable_entries", tokens);
                if (tokenTable != null) {
                    // keep the text typed into the selected token field
                    View focusedRow = tokenTable.getFocusedChild();
                    // Only the field that has focus is read, and its text is kept only when its
                    // tag, the token id set by createTokenRow, equals selectedTokenId.
                    if (focusedRow != null && focusedRow instanceof TableRow) {
                        View focusedField = ((TableRow) focusedRow).getFocusedChild();
                        if (focusedField != null && focusedField instanceof EditText) {
                            String text = ((EditText) focusedField).getText().toString();
                            if (TextUtils.equals((String) focusedField.getTag(), selectedTokenId)) {
                                args.putString("p2p_key_selected_token_text", text);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDataLoaded(final int reason, final Bundle bundle, final boolean result) {
        AppUtils.logMessage("onPostNotification", Integer.toString(reason));
        if (BaseRequestCreator.REQUEST_P2P_POST_CONTACT == reason || BaseRequestCreator.REQUEST_P2P_PUT_CONTACT == reason) {
            P2PFragment fragment = activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }

            AppSession session = AppSession.getInstance();
            // The response is read from the session data containers, keyed by the class name of
            // the contact container.
            P2PContactDataContainer dataContainer =
                    (P2PContactDataContainer) session.dataContainers.get(P2PContactDataContainer.class.getName());
            if (dataContainer != null) {
                if (dataContainer.hasValidData()) {
                    SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_EDIT_CONTACT_CONTACT_UPDATED);

                    // The returned contact becomes this screen's contact and is added to the
                    // contacts container so other lookups find it.
                    contactData = dataContainer;
                    P2PContactsDataContainer contactsContainer = getContactsContainer();
                    if (contactsContainer != null) {
                        contactsContainer.addContact(dataContainer);
                    }

                    // The entry is rebuilt around the best token; loadTokens then resets the
                    // selection to that token, and the radio map is renewed before the rows are
                    // rebuilt.
                    contactEntry = FcmUtils.buildContactEntry(dataContainer, dataContainer.getBestToken());
                    loadTokens();
                    radioButtons = new HashMap<String, RadioButton>();
                    if (editable) {
                        buildEditableTokens();
                    } else {
                        buildReadOnlyTokens();
                    }

                    // The request bundle carries what submitContact sent; local lookup and image
                    // are copied from the entry sent with the request.
                    Bundle requestBundle = bundle.getBundle("p2p_key_request_bundle");
                    if (requestBundle != null) {
                        P2PContactEntry entry = requestBundle.getParcelable("p2p_key_contact_entry");
                        if (entry != null) {
                            contactEntry.setLocalLookup(entry.getLocalLookup());
                            contactEntry.setImageUri(entry.getImageUri());
                        }
                        String defaultInfo = requestBundle.getString("p2p_key_contact_default_token");
                        // The default token text is "" when no row sent had its radio checked, and
                        // then the selection from loadTokens stands.
                        if (!"".equals(defaultInfo)) {
                            P2PContactTokenTypeEnum defaultType;
                            defaultType = P2PContactTokenTypeEnum.fromValue(
                                    requestBundle.getString("p2p_key_contact_default_token_type"));
                            if (contactData != null) {
                                if (P2PContactTokenTypeEnum.PHONE_TOKEN == defaultType) {
                                    // Phone text is normalized before the lookup so typed
                                    // formatting does not block a match with the stored token.
                                    defaultInfo = FcmUtils.normalizePhone(defaultInfo);
                                }
                                P2PCommonObj contactToken = contactData.getContactTokenFromContactInfo(defaultInfo);
                                if (contactToken != null) {
                                    selectToken(contactToken.getId());
                                } else {
                                    // If the typed default matches no token, the best token is
                                    // selected instead.
                                    selectToken(contactData.getBestToken().getId());
                                }
                            }
                        }
                    }
                    // A saved contact is no longer one that cancel should leave, and the flow goes
                    // on to the pay screen with the selected token.
                    cancelOut = false;
                    openPayTab();
                } else {
                    // Data that fails its validity check is shown as a generic system error.
                    ErrorDataContainer errorData = new ErrorDataContainer();
                    errorData.setErrorType("SYSTEM_ERROR");
                    errorData.setErrorMessage(AppUtils.getLocalizedString(R.string.p2p_error_no_response));
                    activity.showErrorDialog(errorData);
                }
            } else {
                ErrorDataContainer errorData = new ErrorDataContainer();
                errorData.setErrorType("SYSTEM_ERROR");
                errorData.setErrorMessage(AppUtils.getLocalizedString(R.string.p2p_error_no_response));
                activity.showErrorDialog(errorData);
            }
        }
    }

    @Override
    public void onPayloadReceived(int errorId, final Bundle request, int callingId) {
        AppUtils.logMessage("onErrorNotification", Integer.toString(errorId));

        if (BaseRequestCreator.REQUEST_P2P_POST_CONTACT == errorId || BaseRequestCreator.REQUEST_P2P_PUT_CONTACT == errorId) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_CONTACT_ADDED_ERROR);

            P2PFragment fragment = activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }

            AppSession session = AppSession.getInstance();
            ErrorDataContainer errorData = session.getErrorContainer(errorId);
            // Without a stored error a generic one is built, with code "unhandled", so the switch
            // below always has an error to read.
            if (errorData == null) {
                errorData = new ErrorDataContainer();
                errorData.setErrorType("SYSTEM_ERROR");
                errorData.setErrorCode("unhandled");
                errorData.setErrorMessage(AppUtils.getLocalizedString(R.string.p2p_error_no_response));
            }

            // Mapped codes 3 and 4 are name errors: they set status 2 or 3, which setupViews turns
            // into the first or last name error icon; any other code shows the error dialog.
            int errorCode = EnumLookup.decrement(EnumLookup.errorCodeFromName(errorData.getErrorCode()));
            switch (errorCode) {
                case 3:
                    validationError = 2;
                    setupViews();
                    break;
                case 4:
                    validationError = 3;
                    setupViews();
                    break;
                default:
                    activity.showErrorDialog(errorData);
                    break;
            }
        }
        // A failed update of an existing contact also leaves edit mode. A failed create
        // stays editable.
        if (BaseRequestCreator.REQUEST_P2P_PUT_CONTACT == errorId) {
            cancelEdit();
        }
    }

    @Override
    public void onClick(View view) {
        String selectedToken;
        boolean payTab = false;

        if (R.id.p2p_edit_contact_button == view.getId()) {
            if (!editable) {
                editable = true; // first click begins editing, second click saves
                buildEditableTokens();
            } else {
                submitContact();
            }
        } else if (R.id.p2p_cancel_button == view.getId()) {
            cancelEdit();
        } else if (R.id.p2p_add_token == view.getId()) {
            showAddTokenDialog();
        } else {
            // Every other view with this listener is a row, label, field or radio button whose tag
            // createTokenRow set to the token id.
            selectedToken = view.getTag().toString();
            selectToken(selectedToken);
            // A token click only opens the pay screen in read-only mode for a contact with server
            // data; in edit mode it only moves the selection.
            payTab = !editable && contactData != null;
            if (payTab) {
                openPayTab();
            }
        }
    }

    /**
     * Opens the pay tab with the currently selected contact token.
     */
    public final void openPayTab() {
        // Needs contactData; if the selected id is not one of its tokens, such as a negative id
        // for a new token, nothing happens.
        P2PToken token = contactData.getContactToken(selectedTokenId);
        if (token != null) {
            // The chosen token becomes the contact's default and is copied, with normalized
            // contact info, into the entry sent to the pay screen.
            contactData.setDefaultToken(token.getId());
            editable = false;
            contactEntry.setContactTokenId(selectedTokenId);
            contactEntry.setContactTokenInfo(
                    FcmUtils.normalizeContactInfo(token.getContactInfo(), token.getTokenType()));
            contactEntry.setType(token.getTokenType());
            contactEntry.setTokenReference(token);

            Bundle sendBundle = new Bundle();
            sendBundle.putParcelable("p2p_key_send_contact_entry", contactEntry);
            // Saved fragment state is dropped before navigating with the new bundle.
            activity.fragmentStateBundle = null;
            activity.navigateToFragment(AppUtils.getLocalizedString(R.string.p2p_pay_tab_tag),
                    SendMoneyFragment.class, sendBundle);
        }
    }

    /**
     * Tokens come in 2 formats. Locally stored P2PContacts and server loaded P2PTokens.
     * Convert each format into P2PEditableToken so they can be displayed in a uniform way.
     */
    public final void loadTokens() {
        // Cleared first so repeated calls replace the list instead of growing it.
        editableTokens.clear();

        if (contactData != null) {
            // Reloading resets the selection to the best token and drops any typed text restored
            // for the old selection.
            P2PCommonObj bestToken = contactData.getBestToken();
            if (bestToken != null) {
                selectedTokenId = bestToken.getId();
                selectedTokenText = null;
            }

            // Phones are added before emails, which fixes the row order; tokens that are not
            // active are skipped.
            List<P2PToken> tempTokens = new ArrayList<P2PToken>();
            tempTokens.addAll(contactData.getPhoneTokens());
            tempTokens.addAll(contactData.getEmailTokens());
            for (P2PToken token : tempTokens) {
                if (P2PTokenStatusEnum.ACTIVE == token.getStatus()) {
                    P2PEditableToken entry = new P2PEditableToken(token);
                    editableTokens.add(entry);
                    if (entry.tokenId.equals(selectedTokenId)) {
                        entry.isDefault = true;
                    }
                }
            }

            // In edit mode with status 6, the entry's own token is appended as a new modified
            // token when its type still has room, e.g. 2 existing phones under a limit of 3.
            if (editable && 6 == validationError
                    && contactData != null && contactEntry != null) {

                int existingCount = contactData.getP2PTokenCount(contactEntry.getType());
                if (P2PContactTokenTypeEnum.PHONE_TOKEN == contactEntry.getType() &&
                        existingCount < maxPhoneTokens) {
                    P2PEditableToken entry = new P2PEditableToken(contactEntry);
                    if (entry.tokenId == null) {
                        // size + 1 is at least 1, so the id is -1 or lower; with two tokens loaded
                        // the new id is "-3".
                        int nextId = editableTokens.size() + 1; // cannot be zero
                        nextId = nextId * -1; // unique and invalid
                        entry.tokenId = Integer.toString(nextId);
                    }
                    entry.modified = true;
                    editableTokens.add(entry);
                } else if (P2PContactTokenTypeEnum.EMAIL_TOKEN == contactEntry.getType() &&
                        existingCount < maxEmailTokens) {
                    P2PEditableToken entry = new P2PEditableToken(contactEntry);
                    if (entry.tokenId == null) {
                        int nextId = editableTokens.size() + 1; // cannot be zero
                        nextId = nextId * -1; // unique and invalid
                        entry.tokenId = Integer.toString(nextId);
                    }
                    entry.modified = true;
                    editableTokens.add(entry);
                }
            }
        } else if (contactEntry != null && contactEntry.getContactTokenInfo() != null &&
                P2PContactCategoryEnum.LOCAL_CONTACT == contactEntry.getCategory()) {
            P2PEditableToken entry = new P2PEditableToken(contactEntry);
            if (entry.tokenId == null) {
                int nextId = editableTokens.size() + 1; // cannot be zero
                nextId = nextId * -1; // unique and invalid
                entry.tokenId = Integer.toString(nextId);
            }
            entry.isDefault = true;
            entry.modified = true;
            entry.invalid = (5 == validationError);
            selectedTokenId = entry.tokenId;
            selectedTokenText = null;
            editableTokens.add(entry);
        }
    }

    /**
     * Submits the contact when the next action is pressed in the selected token field.
     */
    public class TokenEditorActionListener implements EditText.OnEditorActionListener {
        /**
         * Only the selected token field submits on the next action; the keyboard is hidden and
         * focus cleared before submitContact, and returning true consumes the action.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (selectedTokenId == v.getTag() && EditorInfo.IME_ACTION_NEXT == actionId) {
                hideKeyboard();
                v.clearFocus();
                submitContact(); // done editing
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Selects the token whose field is touched while editing.
     */
    public class TokenTouchListener implements View.OnTouchListener {

        public final String tokenId;

        /**
         * The token id of the field this listener is attached to.
         */
        public TokenTouchListener(final String tokenId) {
            this.tokenId = tokenId;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ContactTypeSelector.this.editable) {
                    selectToken(tokenId);
                }
            }
            return false;
        }
    }

    /**
     * Checks the radio button of the given token and unchecks the previously selected one.
     *
     * @param tokenId the selected editable token
     */
    public final void selectToken(final String tokenId) {
        // Nothing happens for an id without a radio button, such as one whose row has not been
        // created yet.
        RadioButton button = radioButtons.get(tokenId);
        if (button != null) {
            // The buttons sit in separate rows, so checking one does not uncheck another; the
            // previous selection is unchecked here by hand.
            if (selectedTokenId != null) {
                button = radioButtons.get(selectedTokenId);
                if (button != null) {
                    button.setChecked(false);
                }
            }
            // Fetched again because the variable was reused for the previous button.
            button = radioButtons.get(tokenId);
            button.setChecked(true);
            selectedTokenId = tokenId;
        }
    }

    /**
     * Clear an error condition when text is changed.
     */
    public class ClearErrorWatcher implements TextWatcher {

        /**
         * Field whose compound drawables are cleared after each text change.
         */
        public final EditText editText;

        public ClearErrorWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // not used
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // not used
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Removes every compound drawable, which takes away the attention icon set by
            // buildEditableTokens.
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Moves focus between the first and last name fields on the next action.
     */
    public class NameFieldActionListener implements EditText.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            View text;
            if (EditorInfo.IME_ACTION_NEXT == actionId) {
                hideKeyboard();
                v.clearFocus();
                if (v.getId() == R.id.edit_firstname) {
                    text = findViewSafe(R.id.edit_lastname);
                    if (text != null) {
                        text.requestFocus();
                    }
                } else if (v.getId() == R.id.edit_lastname) {
                    text = findViewSafe(R.id.edit_firstname);
                    if (text != null) {
                        text.requestFocus();
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Validates the edited contact and either submits it or shows the validation error.
     */
    public final void submitContact() {
        // Two branches: a contact with server data is checked and sent as an update, otherwise as
        // a create with id "-1". The error starts at status 1, which means nothing has failed yet.
        if (contactData != null) {
            Bundle bundle = new Bundle();
            ConflictError error = new ConflictError();
            error.contactId = contactData.getId();
            error.status = 1;

            String firstName = EditTextUtils.getText(((EditText) findViewSafe(R.id.edit_firstname)));
            // An empty first name gives status 2 and an empty last name status 3, and the token
            // rows are then not checked.
            if (firstName != null && !firstName.isEmpty()) {
                String lastName = EditTextUtils.getText(((EditText) findViewSafe(R.id.edit_lastname)));
                if (lastName != null && !lastName.isEmpty()) {

                    // build contact entry or alias pairs
                    ArrayList<P2PContactEntry> entries = new ArrayList<P2PContactEntry>(editableTokens.size());
                    P2PEditableToken entry;
                    TableRow row;
                    EditText text;
                    String info;
                    P2PContactsDataContainer contactsData = getContactsContainer();
                    P2PContactEntry errorEntry;
                    ConflictError entryError;
                    String firstAlias = "";
                    P2PContactTokenTypeEnum type = null;
                    for (int i = 0; i < editableTokens.size(); i++) {
                        entry = editableTokens.get(i);
                        // Row i must belong to token i; the rows are built from editableTokens in
                        // list order, so this holds only while both are changed together.
                        row = (TableRow) tokenTable.getChildAt(i);
                        text = (EditText) row.findViewById(R.id.p2p_contact_info);
                        info = EditTextUtils.getText(text);
                        // Only a changed field marks the token modified; e.g. with three tokens
                        // where only the second is edited, only the second is sent below.
                        if (!info.equals(entry.contactInfo)) {
                            entry.contactInfo = info; // include user edits
                            entry.modified = true;
                        }
                        // The default flag comes from the radio button, so the last selection made
                        // on screen wins.
                        entry.isDefault = radioButtons.get(entry.tokenId).isChecked(); // default token
                        errorEntry = buildContactEntry(entry, contactData.getId(), firstName, lastName,
                                P2PContactCategoryEnum.POPMONEY_CONTACT, contactEntry.getLocalLookup(),
                                contactEntry.getImageUri());
                        entryError = validateContactEntry(errorEntry);
                        // A token that fails validation is flagged so buildEditableTokens shows
                        // its attention icon; a valid one is then checked against other contacts.
                        entry.invalid = !entryError.isUnresolved();
                        if (entryError.isUnresolved()) {
                            entryError = findConflict(errorEntry, contactsData);
                            if (entryError.isUnresolved() && entry.modified) {
                                entries.add(errorEntry);
                                // The checked token's text and type become the default that
                                // onDataLoaded uses to pick the selection after saving.
                                if (entry.isDefault) {
                                    firstAlias = entry.contactInfo;
                                    type = entry.tokenType;
                                }
                            }
                        }
                        // The most severe error over all rows is kept, with the entry and contact
                        // it came from.
                        if (entryError.isMoreSevereThan(error)) {
                            error.entry = errorEntry;
                            error.contactId = entryError.contactId;
                            error.status = entryError.status;
                        }
                    }
                    if (error.isUnresolved()) {
                        bundle.putString("p2p_key_contact_id", contactData.getId());
                        bundle.putString("p2p_key_contact_firstname", firstName);
                        bundle.putString("p2p_key_contact_lastname", lastName);
                        P2PContactEntry[] contactEntries = new P2PContactEntry[entries.size()];
                        entries.toArray(contactEntries);
                        bundle.putParcelableArray("p2p_key_contact_tokens", contactEntries);
                        bundle.putParcelable("p2p_key_contact_entry", contactEntry);
                        bundle.putString("p2p_key_contact_default_token", firstAlias);
                        if (type != null) {
                            bundle.putString("p2p_key_contact_default_token_type", type.name());
                        }
                    } else {
                        // On error the valid candidates are kept on the error, for use by the
                        // conflict handling.
                        error.candidates = entries;
                    }

                    if (error.status != 1) {
                        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_EDIT_CONTACT_ERROR);
                    }
                } else {
                    error.status = 3;
                }
            } else {
                error.status = 2;
            }

            // Status 1 sends the update; a field error redraws the edit rows with their icons; any
            // other status opens the conflict dialog.
            validationError = error.status;
            if (1 == validationError) {
                activity.makeRequest(BaseRequestCreator.REQUEST_P2P_PUT_CONTACT, bundle, true);
            } else if (EnumLookup.isContactFieldError(validationError)) {
                buildEditableTokens();
            } else {
                showConflictDialog(error);
            }
        } else {
            // New-contact branch: same checks, but every field value is taken as typed and every
            // valid token is sent, without regard to the modified flag.
            String firstName;
            String lastName;
            EditText text;
            Bundle bundle = new Bundle();
            ConflictError error = new ConflictError();
            error.contactId = "-1";
            error.status = 1;

            firstName = EditTextUtils.getText(((EditText) findViewSafe(R.id.edit_firstname)));
            if (firstName != null && !firstName.isEmpty()) {
                lastName = EditTextUtils.getText(((EditText) findViewSafe(R.id.edit_lastname)));
                if (lastName != null && !lastName.isEmpty()) {

                    // build contact entry or alias pairs
                    ArrayList<P2PContactEntry> entries = new ArrayList<P2PContactEntry>(editableTokens.size());
                    P2PEditableToken entry;
                    TableRow row;
                    P2PContactEntry errorEntry;
                    ConflictError entryError;
                    P2PContactsDataContainer contactsData = getContactsContainer();
                    String firstAlias = "";
                    P2PContactTokenTypeEnum type = null;
                    for (int i = 0; i < editableTokens.size(); i++) {
                        entry = editableTokens.get(i);
                        row = (TableRow) tokenTable.getChildAt(i);
                        text = (EditText) row.findViewById(R.id.p2p_contact_info);
                        entry.contactInfo = EditTextUtils.getText(text);
                        entry.isDefault = radioButtons.get(entry.tokenId).isChecked(); // default token
                        // The entry is built as a local contact with id "-1" because no server
                        // contact exists yet.
                        errorEntry = buildContactEntry(entry, "-1", firstName, lastName,
                                P2PContactCategoryEnum.LOCAL_CONTACT, contactEntry.getLocalLookup(),
                                contactEntry.getImageUri());
                        entryError = validateContactEntry(errorEntry);
                        entry.invalid = !entryError.isUnresolved();
                        if (entryError.isUnresolved()) {
                            entryError = findConflict(errorEntry, contactsData);
                            if (entryError.isUnresolved()) {
                                entries.add(errorEntry);
                                if (entry.isDefault) {
                                    firstAlias = entry.contactInfo;
                                    type = entry.tokenType;
                                }
                            }
                        }
                        if (entryError.isMoreSevereThan(error)) {
                            error.entry = errorEntry;
                            error.contactId = entryError.contactId;
                            error.status = entryError.status;
                        }
                    }
                    if (error.isUnresolved()) {
                        bundle.putString("p2p_key_contact_id", "-1");
                        bundle.putString("p2p_key_contact_firstname", firstName);
                        bundle.putString("p2p_key_contact_lastname", lastName);
                        P2PContactEntry[] contactEntries = new P2PContactEntry[entries.size()];
                        entries.toArray(contactEntries);
                        bundle.putParcelableArray("p2p_key_contact_tokens", contactEntries);
                        bundle.putParcelable("p2p_key_contact_entry", contactEntry);
                        bundle.putString("p2p_key_contact_default_token", firstAlias);
                        if (type != null) {
                            bundle.putString("p2p_key_contact_default_token_type", type.name());
                        }
                    } else {
                        error.candidates = entries;
                    }
                } else {
                    error.status = 3;
                }
            } else {
                error.status = 2;
            }

            validationError = error.status;
            if (1 == validationError) {
                // A contact with no server data is created.
                activity.makeRequest(BaseRequestCreator.REQUEST_P2P_POST_CONTACT, bundle, true);
            } else if (EnumLookup.isContactFieldError(validationError)) {
                buildEditableTokens();
            } else {
                showConflictDialog(error);
            }
        }
    }

    /**
     * Editing a contact that cancel should not leave: discard the edits by reloading tokens and
     * rebuild the read-only view.
     */
    public final void cancelEdit() {
        if (editable && !cancelOut) {
            editable = false;
            loadTokens(); // abandon user local edits
            tokenTable = (TableLayout) findViewSafe(R.id.p2p_token_selector);
            tokenTable.removeAllViews();
            setupViews();
        } else {
            // Any other case marks the arguments for clearing, so the next saveArguments stores
            // nothing, then asks the activity whether the fragment is visible.
            argumentsCleared = true;
            activity.isFragmentVisible();
        }
    }

    /**
     * Modify UI to indicate clicking will show the AddTokenDialog.
     */
    public final void updateAddTokenButton() {

        // Shown only while the total token count is below the combined limit, e.g. limits of 3 and
        // 3 with 4 tokens; it is never hidden here, so callers hide it first.
        if ((maxEmailTokens + maxPhoneTokens) > editableTokens.size()) {
            // The button gets this screen as click listener, which routes it to
            // showAddTokenDialog, and the spacer is hidden in its place.
            Typeface typeface = BankingHelper.loadRobotoTypeface(appContext, 13);
            TextView addTokenText = (TextView) findViewSafe(R.id.p2p_add_token);
            addTokenText.setTextColor(BankingUtils.getPrimaryColor());
            addTokenText.setOnClickListener(this);
            addTokenText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            addTokenText.setTypeface(typeface);
            addTokenText.setEnabled(true);
            addTokenText.setVisibility(View.VISIBLE);

            View v = findViewSafe(R.id.p2p_table_space);
            v.setVisibility(View.GONE);
        }
    }

    public final TableRow createTokenRow(P2PEditableToken entry) {

        // Every view in the row carries the token id as its tag, which onClick, saveArguments and
        // the edit listeners use to find the token.
        TableRow row = (TableRow) inflater.inflate(R.layout.p2ptoken_edit_cell, null);
        row.setTag(entry.tokenId);
        row.setOnClickListener(this); // click anywhere in row

        Typeface typeface = BankingHelper.loadRobotoTypeface(appContext, 13);
        TextView tokenText = (TextView) row.findViewById(R.id.p2p_token_type);
        EditText contactText = (EditText) row.findViewById(R.id.p2p_contact_info);
        RadioButton tokenButton = (RadioButton) row.findViewById(R.id.p2p_default_radio);

        String typeName = null;
        // Chosen by ordinal: 0 is mobile, 1 email, 2 account; any other ordinal leaves the label
        // empty.
        switch (entry.tokenType.ordinal()) {
            case 0:
                typeName = AppUtils.getLocalizedString(R.string.p2p_token_name_mobile);
                break;
            case 1:
                typeName = AppUtils.getLocalizedString(R.string.p2p_token_name_email);
                break;
            case 2:
                typeName = AppUtils.getLocalizedString(R.string.p2p_token_name_account);
                break;
        }
        tokenText.setText(typeName);
        tokenText.setTypeface(typeface);
        tokenText.setOnClickListener(this);
        tokenText.setTag(entry.tokenId);

        contactText.setText(FcmUtils.normalizeContactInfo(entry.contactInfo, entry.tokenType));
        contactText.setTypeface(typeface);
        // A read-only field cannot take focus and passes clicks to onClick, so it behaves like the
        // rest of the row.
        if (!editable) {
            contactText.setOnClickListener(this);
            contactText.setFocusable(false);
        } else {
            // Text typed before recreation replaces the stored value only in the selected row.
            if (selectedTokenText != null && TextUtils.equals(selectedTokenId, entry.tokenId)) {
                contactText.setText(selectedTokenText);
            }
            contactText.setOnTouchListener(new TokenTouchListener(entry.tokenId));
            contactText.setOnEditorActionListener(new TokenEditorActionListener());
            contactText.setFocusable(true);
        }
        contactText.setTag(entry.tokenId);

        // Phone fields get phone input, the formatting watcher and a phone input filter; every
        // other type gets email address input.
        if (P2PContactTokenTypeEnum.PHONE_TOKEN == entry.tokenType) {
            contactText.setInputType(InputType.TYPE_CLASS_PHONE);
            contactText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new PhoneNumberInputFilter(true);
            contactText.setFilters(FilterArray);
        } else {
            contactText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        // The radio map must exist before this call; it gains the row's button under its token id.
        tokenButton.setChecked(TextUtils.equals(selectedTokenId, entry.tokenId));
        tokenButton.setOnClickListener(this);
        tokenButton.setTag(entry.tokenId);
        radioButtons.put(entry.tokenId, tokenButton);

        return row;
    }

    public final int countTokens(final P2PContactTokenTypeEnum type) {
        // Both counts are taken in one pass, and any type that is not a phone returns the email
        // count.
        int phoneCount = 0;
        int emailCount = 0;
        P2PContactTokenTypeEnum typeValue;
        for (P2PEditableToken entry : editableTokens) {
            typeValue = entry.tokenType;
            if (P2PContactTokenTypeEnum.PHONE_TOKEN == typeValue) {
                phoneCount++;
            } else if (P2PContactTokenTypeEnum.EMAIL_TOKEN == typeValue) {
                emailCount++;
            }
        }
        return (P2PContactTokenTypeEnum.PHONE_TOKEN == type) ? phoneCount : emailCount;
    }

    public final void showAddTokenDialog() {

        // With the combined limit reached, the button is hidden instead of opening the dialog.
        if ((maxEmailTokens + maxPhoneTokens) <= editableTokens.size()) {
            hideAddTokenButton();
            return;
        }

        final Typeface typeface = BankingHelper.loadRobotoTypeface(appContext, 13);
        Dialog dialog = new Dialog(getActivity(), R.style.p2p_edit_contact_popup);
        dialog.setContentView(R.layout.p2p_edit_contact_popup_layout);

        TextView popupOption = (TextView) dialog.findViewById(R.id.popup_phone);
        // Each option is offered only while its own type is below its limit, e.g. 3 phones under a
        // limit of 3 hide the phone option.
        if (maxPhoneTokens > countTokens(P2PContactTokenTypeEnum.PHONE_TOKEN)) {
            popupOption.setTypeface(typeface);
            popupOption.setOnClickListener(new ContactTokenClickListener(this, dialog));
        } else {
            popupOption.setVisibility(View.GONE);
        }

        popupOption = (TextView) dialog.findViewById(R.id.popup_email);
        if (maxEmailTokens > countTokens(P2PContactTokenTypeEnum.EMAIL_TOKEN)) {
            popupOption.setTypeface(typeface);
            popupOption.setOnClickListener(new ContactTokenClickListener(this, dialog));
        } else {
            popupOption.setVisibility(View.GONE);
        }

        // The dialog window is sized to its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        dialog.show();
        // The flag and the dialog are stored so onPause can dismiss it and saveArguments can
        // record that it was open.
        addTokenDialogShown = true;
        addTokenDialog = dialog;
    }

    public static void addEditableToken(ContactTypeSelector selector, P2PContactTokenTypeEnum tokenType) {
        // The dialog's state is cleared on the selector that owns the new token.
        selector.addTokenDialogShown = false;
        selector.addTokenDialog = null;

        int count = selector.tokenTable.getChildCount();
        // The id comes from the row count, e.g. 2 rows give "-3"; the negative id marks a token
        // not yet on the server.
        count = (count + 1) * -1; // negative id marks a new token

        P2PEditableToken editableToken = new P2PEditableToken(Integer.toString(count), tokenType);
        editableToken.modified = true;
        // Added to the list before its row is added to the table, which keeps list index and row
        // index aligned.
        selector.editableTokens.add(editableToken);
        // Hidden, then shown again by updateAddTokenButton only if room remains after this token.
        selector.hideAddTokenButton();

        TableRow row = selector.createTokenRow(editableToken);
        selector.tokenTable.addView(row);
        selector.updateAddTokenButton();

        // Selected after createTokenRow has put its radio button in the map; the field is then
        // focused with its text selected.
        selector.selectToken(editableToken.tokenId);
        EditText text = (EditText) row.findViewById(R.id.p2p_contact_info);
        text.selectAll();
        text.requestFocus();
        text.setOnEditorActionListener(selector.new TokenEditorActionListener());
        text.setOnTouchListener(selector.new TokenTouchListener(editableToken.tokenId));
    }

    public final void hideAddTokenButton() {
        // The listener is removed as well, and a spacer is shown where the button was.
        View v = findViewSafe(R.id.p2p_add_token);
        v.setOnClickListener(null);
        v.setVisibility(View.GONE);

        v = findViewSafe(R.id.p2p_table_space);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Read-only view: the add button, the required-field text and the cancel button are hidden.
     */
    public final void buildReadOnlyTokens() {
        TableRow row;
        EditText field;
        hideAddTokenButton();
        View v = findViewSafe(R.id.p2p_token_required_text);
        v.setVisibility(View.GONE);
        // Rows are rebuilt from scratch, one per token in list order.
        tokenTable.removeAllViews();

        for (P2PEditableToken entry : editableTokens) {
            row = createTokenRow(entry);
            field = (EditText) row.findViewById(R.id.p2p_contact_info);
            AppUtils.logMessage("setup table", EditTextUtils.createBuilder("row: ").append(editableTokens.indexOf(entry)).append(" info= ")
                    .append(field.getText()).toString());
            tokenTable.addView(row);
        }

        Button button = (Button) findViewSafe(R.id.p2p_cancel_button);
        if (button != null) {
            button.setEnabled(false);
            button.setVisibility(View.GONE);
        }
    }

    public final void buildEditableTokens() {
        // Name fields are enabled here because setupViews disables them; the watcher and action
        // listener are added only once per field.
        EditText text = (EditText) findViewSafe(R.id.edit_firstname);
        text.setEnabled(true);
        if (firstNameWatcher == null) {
            firstNameWatcher = new ClearErrorWatcher(text);
            text.addTextChangedListener(firstNameWatcher);
            text.setOnEditorActionListener(new NameFieldActionListener());
        }
        // Status 2 flags the first name field and status 3 the last name field with the attention
        // icon and focus; otherwise the icon is removed.
        if (2 == validationError) {
            text.selectAll();
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.attention_icon_small, 0);
            text.requestFocus();
        } else {
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        text = (EditText) findViewSafe(R.id.edit_lastname);
        text.setEnabled(true);
        if (lastNameWatcher == null) {
            lastNameWatcher = new ClearErrorWatcher(text);
            text.addTextChangedListener(lastNameWatcher);
            text.setOnEditorActionListener(new NameFieldActionListener());
        }
        if (3 == validationError) {
            text.selectAll();
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.attention_icon_small, 0);
            text.requestFocus();
        } else {
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        TableRow row;
        tokenTable.removeAllViews();
        P2PEditableToken entry;
        EditText field;
        for (int i = 0; i < editableTokens.size(); i++) {
            entry = editableTokens.get(i);
            row = createTokenRow(entry);

            field = (EditText) row.findViewById(R.id.p2p_contact_info);
            // Invalid tokens get the attention icon and select their text on focus; all other rows
            // have the icon removed.
            if (entry.invalid) {
                field.setSelectAllOnFocus(true);
                field.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.attention_icon_small, 0);
                field.requestFocus();
            } else {
                field.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tokenTable.addView(row);
        }
        // Edit mode shows the required-field text, the add button if there is room, the submit
        // label and the cancel button.
        View v = findViewSafe(R.id.p2p_token_required_text);
        v.setVisibility(View.VISIBLE);

        updateAddTokenButton();

        Button button = (Button) findViewSafe(R.id.p2p_edit_contact_button);
        if (button != null) {
            button.setText(AppUtils.getLocalizedString(R.string.p2p_submit));
        }

        button = (Button) findViewSafe(R.id.p2p_cancel_button);
        if (button != null) {
            button.setEnabled(true);
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the table and buttons, fills the header from contactEntry and then builds read-only or
     * edit rows.
     */
    public final void setupViews() {
        EditText text;
        TextView textView;
        ImageView imageView;
        tokenTable = (TableLayout) findViewSafe(R.id.p2p_token_selector);

        Button button = (Button) findViewSafe(R.id.p2p_edit_contact_button);
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = (Button) findViewSafe(R.id.p2p_cancel_button);
        if (button != null) {
            button.setOnClickListener(this);
        }

        textView = (TextView) findViewSafe(R.id.contact_divider);
        textView.setBackgroundColor(BankingUtils.getSectionHeaderColor());

        // The tab bar is shown only in read-only mode.
        if (!editable) {
            activity.showTabWidget();
        }

        if (contactEntry != null) {
            final Typeface typeface = BankingHelper.loadRobotoTypeface(appContext, 13);
            // The name fields are filled and disabled; buildEditableTokens enables them again in
            // edit mode.
            text = (EditText) findViewSafe(R.id.edit_firstname);
            text.setText(contactEntry.getFirstName());
            text.setTypeface(typeface);
            text.setEnabled(false);
            text = (EditText) findViewSafe(R.id.edit_lastname);
            text.setText(contactEntry.getLastName());
            text.setTypeface(typeface);
            text.setEnabled(false);

            Drawable defaultDrawable = getActivity().getResources().getDrawable(R.drawable.p2p_profile_icon_big);
            imageView = (ImageView) findViewSafe(R.id.contact_contactimage);
            Bitmap contactIcon = null;
            if (contactEntry.getImageUri() != null) {
                // The contact photo is scaled to the larger side of the default icon; if no photo
                // or scaled bitmap is obtained, the default icon is used.
                float size = Math.max(defaultDrawable.getIntrinsicHeight(), defaultDrawable.getIntrinsicWidth());
                Bitmap contactPhoto = FcmUtils.loadContactPhoto(getActivity(), contactEntry.getImageUri());
                contactIcon = FcmUtils.scaleBitmap(contactPhoto, size, true);
            }
            if (contactIcon != null) {
                imageView.setImageBitmap(contactIcon);
            } else {
                imageView.setImageDrawable(defaultDrawable);
            }
        }

        // The button is labeled for editing here; buildEditableTokens relabels it for submitting.
        button = (Button) findViewSafe(R.id.p2p_edit_contact_button);
        if (button != null) {
            button.setText(AppUtils.getLocalizedString(R.string.p2p_edit));
        }

        // A new map before the rows are built, since createTokenRow adds each row's button.
        radioButtons = new HashMap<String, RadioButton>();
        if (editable) {
            buildEditableTokens();
        } else {
            buildReadOnlyTokens();
        }

        tokenTable.requestFocus();
        tokenTable.setVisibility(View.VISIBLE);

        // Only in edit mode is a saved dialog reopened; a pending add-token dialog takes
        // precedence over a pending conflict.
        if (editable) {
            if (addTokenDialogShown) {
                showAddTokenDialog();
            } else if (pendingConflict != null) {
                showConflictDialog(pendingConflict);
            }
        }
    }

    /**
     * Applies a resolved conflict: either turns the entry into an editable local contact
     * or switches to the server contact and leaves edit mode.
     *
     * @param entry the resolved conflict
     */
    @Override
    public void resetConflictState(final ConflictError entry) {
        // The pending conflict and dialog are cleared before the result is applied.
        pendingConflict = null;
        conflictDialog = null;
        // Status 6 turns the entry into a local contact with id "-1" and no server data, in edit
        // mode where cancel leaves the screen.
        if (6 == entry.status) {
            if (entry.entry != null) {
                entry.entry.setId("-1");
                contactEntry = entry.entry;
                contactEntry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
                contactData = null;
                editable = true;
                cancelOut = true;

                // Status 2 makes buildEditableTokens flag the first name field, and loadTokens
                // takes the local branch because contactData is now null.
                validationError = 2;
                loadTokens(); // local version
                setupViews();
            }
        } else if (entry.contactId != null) {
            // Otherwise the screen switches to the contact named by the conflict, built around the
            // conflicting token, and cancelEdit ends edit mode if it is on.
            P2PContactDataContainer contactData = FcmUtils.getContact(entry.contactId);
            if (contactData != null) {
                this.contactData = contactData;

                contactEntry = FcmUtils.buildContactEntry(contactData, entry.entry.getTokenReference());
                contactEntry = FcmUtils.mapContactEntry(contactEntry, activity.getPaymentController());
                cancelOut = false;
                cancelEdit();
            }
        }
    }

    /**
     * Clears the pending conflict.
     *
     * @param errorData the conflict data
     */
    @Override
    public void clearConflictState(final ConflictError errorData) {
        // Only drops the conflict and dialog; the screen is not redrawn.
        pendingConflict = null;
        conflictDialog = null;
    }

    /**
     * Switches to the server contact and adds the conflicting tokens that still fit as new editable tokens.
     *
     * @param error the conflict data
     */
    @Override
    public void clearConflictDialog(final ConflictError error) {
        // Switches to the contact named by the conflict, keeps edit mode, and clears the local
        // lookup and image from the entry.
        pendingConflict = null;
        conflictDialog = null;

        if (error.entry != null) {
            P2PContactDataContainer contactData;
            contactData = FcmUtils.getContact(error.contactId);
            if (contactData != null) {
                this.contactData = contactData;
                contactEntry = error.entry;
                contactEntry.setCategory(P2PContactCategoryEnum.POPMONEY_CONTACT);
                contactEntry.setId(contactData.getId());
                contactEntry.setLocalLookup(null);
                contactEntry.setImageUri(null);
                contactEntry = FcmUtils.mapContactEntry(contactEntry, activity.getPaymentController());
                editable = true;
                cancelOut = false;

                List<P2PContactEntry> permutations = error.candidates;
                // Server tokens load first, then the candidates are appended per type while there
                // is room; e.g. with a phone limit of 3 and 2 phones, one phone candidate is added
                // and further phones are dropped.
                loadTokens(); // from existing server data
                P2PEditableToken newEntry;
                for (P2PContactEntry entry : permutations) {
                    if (P2PContactTokenTypeEnum.PHONE_TOKEN == entry.getType() &&
                            (maxPhoneTokens - countTokens(P2PContactTokenTypeEnum.PHONE_TOKEN)) > 0) {
                        newEntry = new P2PEditableToken(entry);
                        newEntry.modified = true;
                        this.editableTokens.add(newEntry);
                    } else if (P2PContactTokenTypeEnum.EMAIL_TOKEN == entry.getType() &&
                            (maxEmailTokens - countTokens(P2PContactTokenTypeEnum.EMAIL_TOKEN)) > 0) {
                        newEntry = new P2PEditableToken(entry);
                        newEntry.modified = true;
                        this.editableTokens.add(newEntry);
                    }
                }

                // The views are rebuilt before selecting, because setupViews replaces the radio
                // map that selectToken reads.
                setupViews();
                selectToken(contactEntry.getContactTokenId());
            }
        }
    }
}
