/*
 * Runs a money-transfer screen. The user picks a source account and then a destination account or
 * intra-FI recipient from bottom sheets, enters an amount and an optional memo, and submits.
 * Network results come back through onLoginRequired (success) and handleErrorResponse (failure),
 * which branch on AppSession's active request id. Most submissions first send a fee or payoff test
 * request, and its success opens the confirmation dialog (104). RecipientLoader.loadState decides
 * which recipient rows the destination list shows. Work started from request callbacks is posted
 * as numbered messages to TransferHandler on the main looper, and screen state survives recreation
 * through onSaveInstanceState, restoreState and setUpViews, run in that order.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AddIntraFIRecipientActivity;
import com.banking.bankinglibrary.activities.TransferDetailActivity;
import com.banking.bankinglibrary.adapters.transfer.RowTrackingStruct;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.TransferDetailDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientResponse;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientBaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.model.request.beans.IntraFITransferMoneyInfoObj;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;
import com.banking.bankinglibrary.tab.components.MyEditText;
import com.banking.core.models.request.TransferMoneyRequestBody;
import com.banking.core.models.response.RecipientModel;
import com.banking.core.models.response.TransferResponseModel;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.TransferDisplayHelper;
import model.AddedRecipientId;
import app.network.command.DeleteSingleRecipientCommand;
import app.network.command.GetRecipientsCommand;
import app.network.command.GetSingleRecipientCommand;
import app.network.command.PostTestTransferMoneyCommand;
import app.network.command.PostTransferMoneyCommand;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.surface.EnumLookup;
import app.sso.BankingUtils;
import app.transfer.recipients.AccountOrRecipientRow;
import app.transfer.recipients.DefaultRecipientRow;
import app.transfer.recipients.TransferRow;
import app.ui.adapters.TransferAccountsAdapter;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.SwipeElevationCallback;
import app.util.EditTextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The fragment is the listener for the account-sheet adapter, the long-press callback and the four
 * network commands. The numeric selector types used throughout are 100 for the "from" sheet, 101
 * for the "to" sheet and 102 for the overpayment-type sheet, and they are stored in
 * bottomSheetType while a sheet is built or shown.
 */
public class MakeTransferFragment extends SessionFragment implements TransferAccountsAdapter.ActionListener, SwipeElevationCallback.SwipeAction, GetSingleRecipientCommand.GetSingleRecipientListener, DeleteSingleRecipientCommand.DeleteSingleRecipientListener, PostTransferMoneyCommand.PostTransferMoneyCommandListener, PostTestTransferMoneyCommand.PostTestTransferMoneyCommandListener {

    public static final int DEFAULT_ID = 0;
    /**
     * Kept equal to the transfer-type row's visibility by setTransferTypeVisible, and saved and
     * restored so the row reappears after recreation.
     */
    public boolean showOverpaymentRow = false;
    public boolean toItemSelected = false;
    /**
     * Position of the chosen destination in the list that getToAccountItems builds, or -1 when
     * nothing is chosen. setUpViews calls get() with it after recreation, so it has to index the
     * rebuilt list.
     */
    public int toItemIndex = -1;
    public int fromItemIndex = -1;
    public boolean fromItemSelected = false;
    public Account fromAccount = null;
    public Account toAccount = null;
    /**
     * Plain amount string. It is "0.00" on a fresh screen or after a destination change, and the
     * payoff quote replaces it for payoff types. Currency symbol and commas are stripped from it
     * before it is sent.
     */
    public String transferAmount = null;
    /**
     * Formatted fee for the confirmation dialog, or null when there is no positive fee.
     * handleAmountDone clears it before each fee request.
     */
    public String transferFee = null;
    public TransferDisplayHelper.TransferType overpaymentType = TransferDisplayHelper.TransferType.REGULAR;
    public String selectedToAccountType;
    /**
     * Set when the amount row is tapped or a payment amount is preselected. Until it is true,
     * validateTransfer opens the amount row instead of validating.
     */
    public boolean amountEntered = false;
    /**
     * Recipient row chosen for removal. Its rowIndex is compared with a row's type and its
     * rowLabel with the row's id. removeRecipient and clearDeleteTarget both reset it to null.
     */
    public RowTrackingStruct deleteTarget;
    /**
     * Row that was selected in the open "to" sheet when state was saved. The first recipient-list
     * rebuild in addIntraFIRecipients selects it again and then clears it.
     */
    public RowTrackingStruct pendingRemoveRow;
    public boolean transferButtonEnabled;
    /**
     * Stops submitTransfer and submitIntraFITransfer from sending a second request while one is
     * pending. The success cases and the default error case clear it.
     */
    public boolean transferInProgress;
    public LinearLayout fromRow;
    public LinearLayout toRow;
    public Button transferButton;
    public LinearLayout amountRow;
    public LinearLayout transferTypeRow;
    public View transferTypeRowTopBorder;
    public LinearLayout contextMsgRow;
    public ImageView contextMsgIcon;
    public LinearLayout memoRow;
    public MyEditText memoText;
    public TransferConfiguration.TransferMemoConfiguration memoConfiguration;
    public TransferAccountsAdapter accountListAdapter;
    public List<TransferRow> accountList;
    public ExpandedBottomSheetDialog bottomSheetDialog;
    /**
     * 0 when no sheet is open, otherwise 100, 101 or 102. It is saved only while the sheet is
     * actually showing.
     */
    public int bottomSheetType;
    public AccountDetailsDataContainer accountDetails;
    public TransferHandler transferHandler;
    public MoneyControl amountInput;
    public String formattedPayOffAmount;
    public RecipientLoader recipientLoader;
    /**
     * Cached recipient looked up in removeRecipient and then sent in the CBS delete request.
     */
    public IntraFIRecipientBaseDataContainer selectedRecipient;
    public IntraFIRecipientBaseDataContainer toRecipient = null;
    /**
     * When true, source accounts need a balance to be listed, and the amount is checked against
     * the source balance instead of the configured maximum.
     */
    public boolean verifySourceFunds;
    public boolean toRecipientSelected = false;
    /**
     * Clearing the field on dismiss makes the next showBottomSheet create a fresh dialog and lets
     * onDestroy and resetBottomSheet tell that no sheet is open.
     */
    public final DialogInterface.OnDismissListener bottomSheetDismissListener = new DialogInterface.OnDismissListener() {
        @Override // android.content.DialogInterface.OnDismissListener
        public void onDismiss(DialogInterface dialogInterface) {
            MakeTransferFragment.this.bottomSheetDialog = null;
        }
    };

    /**
     * Loads intra-FI recipients once per screen and tracks progress in loadState, which
     * addIntraFIRecipients reads to choose between recipient rows, an error row or a default row.
     * The handlers for the recipients request move the state to 2 or 3 and post a list refresh.
     */
    public final class RecipientLoader implements GetRecipientsCommand.GetRecipientsListener {
        // 0 not loaded, 1 loading, 2 loaded, 3 load failed
        public int loadState = 0;
        // The screen the loader works for; GetRecipientsCommand reports to it.
        public final MakeTransferFragment fragment = MakeTransferFragment.this;

        /**
         * Does nothing unless intra-FI transfers are enabled. For example, with loadState 0 and
         * three cached recipients, the state becomes 2 with no request; with an empty cache,
         * fetchRecipients runs. State 3 retries only when the cache is still empty.
         */
        public void ensureLoaded() {
            final IntraFIRecipientsUtils intraFIRecipientsUtils = IntraFIRecipientsUtils.INSTANCE;
            if (intraFIRecipientsUtils.isIntraFITransferEnabled()) {
                final List<?> intraFIRecipientsList = intraFIRecipientsUtils.getIntraFIRecipientsList();
                // The blocks that touch loadState lock this literal. Identical string literals are
                // interned in Java, so the fragment's synchronized blocks on the same text share
                // this monitor.
                synchronized ("LOAD_MANAGER_STATE_KEY") {
                    switch (this.loadState) {
                        case 0:
                        case 2:
                            // A non-empty shared recipient list counts as loaded, so a saved state
                            // of 2 with a populated cache never triggers a second fetch.
                            if (intraFIRecipientsList.size() <= 0) {
                                fetchRecipients();
                            } else {
                                this.loadState = 2;
                                intraFIRecipientsList.size();
                            }
                            break;
                        // A saved "loading" state (request in flight when state was saved) is
                        // marked loaded here without starting a new request.
                        case 1:
                            intraFIRecipientsList.size();
                            this.loadState = 2;
                            break;
                        // After a failure, a retry happens only if the cache is still empty. With
                        // cached recipients, state 3 is kept and the error row stays.
                        case 3:
                            if (intraFIRecipientsList.size() == 0) {
                                fetchRecipients();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Sets loadState to 1 before the request is started on both paths. The failure and success
         * handlers for the recipients request then move it to 3 or 2.
         */
        public final void fetchRecipients() {
            // Two request routes, chosen by AppUtils.isCbsEnabled: a GetRecipientsCommand run
            // through onRequestResult, or a legacy IntraFIRecipientInfoObj carrying the FI id and
            // the session user id, passed to startNetworkRequest.
            if (AppUtils.isCbsEnabled()) {
                this.loadState = 1;
                final GetRecipientsCommand getRecipientsCommand = new GetRecipientsCommand(MakeTransferFragment.this.requireContext(), this);
                // The request id routes the result to its cases in handleErrorResponse (failure)
                // and onLoginRequired (success).
                MakeTransferFragment.this.onRequestResult(getRecipientsCommand, R.string.loading_recipients_message, BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENTS);
                return;
            }
            final IntraFIRecipientInfoObj intraFIRecipientInfoObj = new IntraFIRecipientInfoObj(BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENTS);
            intraFIRecipientInfoObj.setFIID(AppUtils.getStringResource(R.string.fiid));
            intraFIRecipientInfoObj.setFICustomerId(AppSession.getInstance().userId);
            this.loadState = 1;
            MakeTransferFragment.this.startNetworkRequest(intraFIRecipientInfoObj);
        }

        /**
         * Takes the recipient that IntraFIRecipientsUtils holds as newly added and merges it into
         * the cache, but only when loadState is 2. Then, if the recipient has an id and the
         * handler still exists, message 6 is posted so TransferHandler selects the recipient in
         * the destination list.
         */
        public void onNewRecipientAdded() {
            final IntraFIRecipientsUtils intraFIRecipientsUtils = IntraFIRecipientsUtils.INSTANCE;
            final IntraFIRecipientBaseDataContainer intraFIRecipientBaseDataContainer = (IntraFIRecipientBaseDataContainer) intraFIRecipientsUtils.getNewIntraFIRecipient();
            boolean added = false;
            if (intraFIRecipientBaseDataContainer != null) {
                synchronized ("LOAD_MANAGER_STATE_KEY") {
                    // "added" is set even when addRecipient returns false, so the new recipient is
                    // still selected when the cache already held it.
                    if (2 == this.loadState) {
                        if (!intraFIRecipientsUtils.addRecipient(intraFIRecipientBaseDataContainer)) {
                            intraFIRecipientBaseDataContainer.getId();
                        }
                        added = true;
                    }
                }
            }
            // The handler message is sent after the lock is released, so the handler's list
            // rebuild does not run inside it.
            if (added) {
                final MakeTransferFragment fragment = MakeTransferFragment.this;
                final String id = intraFIRecipientBaseDataContainer.getId();
                if (fragment.transferHandler != null && !TextUtils.isEmpty(id)) {
                    final Message message = new Message();
                    message.what = 6;
                    final Bundle data = new Bundle();
                    // Type 1 and the id are the keys that TransferHandler case 6 matches against
                    // each TransferRow's getType() and getId().
                    data.putInt("NEW_RECIPIENT_TYPE_KEY", 1);
                    data.putString("NEW_RECIPIENT_ID_KEY", id);
                    message.setData(data);
                    fragment.transferHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Holds a dialog title resource and a message text for handleErrorStatus. It is built in
     * handleErrorResponse only when a matching error string resource exists.
     */
    public static class ErrorDialogInfo {

        public final int titleRes;
        public final String message;

        public ErrorDialogInfo(final int titleRes, final String message) {
            this.titleRes = titleRes;
            this.message = message;
        }

    }

    /**
     * Runs UI updates on the main looper for request callbacks and accessibility announcements.
     * The weak owner reference lets a queued message find the fragment gone and return. owner is
     * assigned in onCreateView before any message can be sent.
     */
    public static class TransferHandler extends Handler {
        public WeakReference<MakeTransferFragment> owner;

        public TransferHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            MakeTransferFragment parent = owner.get();
            if (parent == null) {
                return;
            }

            // Codes 1, 2 and 5 only rebuild an open "to" sheet. Code 3 also clears the
            // destination. Code 6 selects a new recipient, and code 99 speaks an announcement.
            switch (msg.what) {
                case 1:
                case 2:
                case 5:
                    MakeTransferFragment.refreshToAccountList(parent);
                    break;
                // Posted by removeRecipient when the removed recipient was the current
                // destination. Both destination layouts are hidden and every "to" field is reset,
                // so validateTransfer asks for a destination again.
                case 3:
                    MakeTransferFragment.refreshToAccountList(parent);
                    parent.findViewSafe(R.id.tr_to_layout).setVisibility(View.GONE);
                    parent.findViewSafe(R.id.tr_to_recipient_layout).setVisibility(View.GONE);
                    parent.toRecipient = null;
                    parent.toAccount = null;
                    parent.toItemSelected = false;
                    parent.toItemIndex = -1;
                    break;
                // getToAccountItems builds new rows, so the match is made by type and id rather
                // than by object. Passing 101 to onAccountSelected closes any open sheet and
                // selects the recipient as if it had been tapped.
                case 6: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        int type = data.getInt("NEW_RECIPIENT_TYPE_KEY");
                        String id = data.getString("NEW_RECIPIENT_ID_KEY");
                        if (IntraFIRecipientsUtils.INSTANCE.isIntraFITransferEnabled()) {
                            TransferRow newRecipientRow = null;
                            for (TransferRow row : parent.getToAccountItems()) {
                                if (row.getType() == type && row.getId().equals(id)) {
                                    newRecipientRow = row;
                                    break;
                                }
                            }
                            if (newRecipientRow != null) {
                                parent.onAccountSelected(101, newRecipientRow);
                            }
                        }
                    }
                    break;
                }
                // The announcement is spoken through fromRow, so it is dropped when the views are
                // not yet bound or the text is empty.
                case 99: {
                    Bundle data = msg.getData();
                    if (data != null) {
                        String announcement = data.getString("ACCESSIBILITY_STRING_KEY");
                        if (parent.fromRow != null && !TextUtils.isEmpty(announcement)) {
                            parent.fromRow.announceForAccessibility(announcement);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Checks each memo edit against the validator patterns from the user's transfer configuration
     * and reverts edits that fail. When accessibility is on, it also keeps the memo row's content
     * description in sync.
     */
    public static class MemoTextWatcher implements TextWatcher {
        public final String memoLabel;
        public final EditText memoEditText;
        public final View memoContentView;
        public CharSequence previousText;

        public MemoTextWatcher(final EditText editText, final View contentView) {
            this.memoEditText = editText;
            this.memoContentView = contentView;
            // With no content view the label is never used, so an empty string is stored.
            this.memoLabel = ((contentView != null) ? AppUtils.getStringResource(R.string.transfer_memo_label) : "");
        }

        @Override
        public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
            // Snapshot taken before each change, so afterTextChanged can restore it.
            this.previousText = text.toString();
        }

        @Override
        public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable currentText) {
            // Detaching first keeps the setText and append calls below from calling this method
            // again. The listener is attached again at the end.
            this.memoEditText.removeTextChangedListener(this);

            boolean validMemoText = true;
            final List<TransferConfiguration.ValidatorConfiguration> validators = BankingUtils.getUserConfiguration(TransferConfiguration.class).getTransferMemoConfiguration().getValidators();

            // Every non-empty pattern must match the whole text, because matches() is used rather
            // than find(). For example, with a pattern of [A-Za-z ]*, typing "ab1" fails and the
            // field goes back to "ab". Any single failing pattern rejects the edit.
            if (validators != null && !validators.isEmpty()) {
                for (int i = 0; i < validators.size(); ++i) {
                    final String validatorPattern = validators.get(i).getValidatorPattern();
                    if (!TextUtils.isEmpty(validatorPattern) && !Pattern.compile(validatorPattern).matcher(currentText).matches()) {
                        validMemoText = false;
                    }
                }
            }

            // Invalid input reverts to the text before the change
            if (!validMemoText && !TextUtils.isEmpty(currentText.toString())) {
                // Clearing and then appending leaves the cursor at the end of the restored text.
                // Text that becomes empty is never reverted, so the memo can always be cleared.
                this.memoEditText.setText("");
                this.memoEditText.append(this.previousText);
            }

            if (this.memoContentView != null) {
                // A carriage return separates label and text in the spoken description, the same
                // way getAccessibilityAmountText does.
                this.memoContentView.setContentDescription(this.memoLabel.concat("\r" + this.memoEditText.getText()));
            }

            this.memoEditText.addTextChangedListener(this);
        }
    }

    /**
     * Handles the amount row. A tap reveals and focuses the amount field, opens the soft keyboard
     * and marks an amount as entered. The text-watcher part refreshes the row's spoken description
     * and is attached only when accessibility is on.
     */
    public class AmountRowListener implements View.OnClickListener, View.OnTouchListener, TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            MakeTransferFragment.this.amountRow.setContentDescription(MakeTransferFragment.this.getAccessibilityAmountText());
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            // Action 1 is MotionEvent.ACTION_UP. Returning true consumes the touch, so the click
            // fires only through performClick, which also keeps accessibility clicks on the same
            // path.
            if (1 == motionEvent.getAction()) {
                MakeTransferFragment.this.amountRow.setContentDescription(MakeTransferFragment.this.getAccessibilityAmountText());
                view.performClick();
                return true;
            }
            return false;
        }

        @Override
        public void onClick(final View view) {
            MakeTransferFragment.this.amountRow.setContentDescription(MakeTransferFragment.this.getAccessibilityAmountText());
            view.requestFocus();

            // 0 is View.VISIBLE, so the field is made visible only when it is not already.
            if (MakeTransferFragment.this.amountInput.getVisibility() != 0) {
                MakeTransferFragment.this.amountInput.setVisibility(View.VISIBLE);
            }

            MakeTransferFragment.this.amountInput.requestFocus();

            final InputMethodManager inputMethodManager = (InputMethodManager) ((MakeTransferFragment.this.hostActivity != null) ? MakeTransferFragment.this.hostActivity.getSystemService("input_method") : null);
            inputMethodManager.showSoftInput(MakeTransferFragment.this.amountInput, 0);
            // Setting this is what lets validateTransfer move past the amount step.
            MakeTransferFragment.this.amountEntered = true;
        }
    }

    /**
     * Focuses the tapped row, then opens the bottom sheet of eligible source accounts (selector
     * 100).
     */
    public class FromRowListener implements View.OnClickListener, View.OnTouchListener {
        @Override
        public void onClick(final View view) {
            view.requestFocus();
            MakeTransferFragment.this.showBottomSheet(MakeTransferFragment.this.createAccountListView(100));
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            if (1 == motionEvent.getAction()) {
                view.performClick();
                return true;
            }
            return false;
        }
    }

    /**
     * Sends taps on the whole memo row to the memo field, so the row acts as one large input
     * target.
     */
    public class MemoRowListener implements View.OnTouchListener, View.OnClickListener {
        @Override
        public void onClick(final View view) {
            MakeTransferFragment.this.memoText.callOnClick();
            MakeTransferFragment.this.memoText.requestFocus();
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            if (1 == motionEvent.getAction()) {
                view.performClick();
                return true;
            }
            return false;
        }
    }

    /**
     * ensureLoaded runs before the sheet is built, so the recipient rows reflect the latest load
     * state. A fetch it starts later refreshes the open sheet through handler messages.
     */
    public class ToRowListener implements View.OnClickListener, View.OnTouchListener {
        @Override
        public void onClick(final View view) {
            view.requestFocus();
            MakeTransferFragment.this.recipientLoader.ensureLoaded();
            MakeTransferFragment.this.showBottomSheet(MakeTransferFragment.this.createAccountListView(101));
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            if (1 == motionEvent.getAction()) {
                view.performClick();
                return true;
            }
            return false;
        }
    }

    /**
     * Runs only while the "to" sheet (101) is open with a live adapter. The list object shared
     * with the adapter is refilled in place rather than replaced. The height of a remembered
     * content view goes back to -1 (MATCH_PARENT) before the adapter is notified.
     */
    public static void refreshToAccountList(final MakeTransferFragment parent) {
        if (101 == parent.bottomSheetType && parent.accountListAdapter != null) {
            List<TransferRow> list = parent.accountList;
            if (list != null) {
                list.clear();
                parent.accountList.addAll(parent.getToAccountItems());
                final TransferAccountsAdapter adapter = parent.accountListAdapter;
                if (adapter.contentView != null) {
                    final ViewGroup.LayoutParams layoutParams = adapter.contentView.getLayoutParams();
                    layoutParams.height = -1;
                    adapter.contentView.setLayoutParams(layoutParams);
                    adapter.contentView = null;
                }
                parent.accountListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failure handler dispatched on the session's active request id. Cases marked handled skip the
     * base class handling, and every path ends by re-enabling the transfer button. Errors that
     * isInvalidTimeStampError accepts are always left to the base class.
     */
    @Override
    public void handleErrorResponse(Message msg) {
        final ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(msg.arg2);
        final int activeId = AppSession.getInstance().activeIndex;
        boolean handled = false;
        // The scheduled-transfers request is the subscription check before a recipient delete. A failure there shows the
        // backend error dialog (97).
        if (activeId != BaseRequestCreator.REQUEST_GET_SCHEDULED_TRANSFERS) {
            switch (activeId) {
                case BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENTS:
                    if (!isInvalidTimeStampError(errorDataContainer)) {
                        if (errorDataContainer != null) {
                            errorDataContainer.getErrorType();
                            errorDataContainer.getHttpStatusCode();
                            errorDataContainer.getErrorCode();
                            errorDataContainer.getErrorMessage();
                            errorDataContainer.getStatusMessage();
                        }
                        synchronized ("LOAD_MANAGER_STATE_KEY") {
                            // State 3 makes addIntraFIRecipients show the recipients error row,
                            // and removing the cached container leaves no stale recipient data.
                            // Message 2 then rebuilds any open "to" sheet.
                            this.recipientLoader.loadState = 3;
                            AppSession.getInstance().dataContainers.remove(IntraFIRecipientsDataContainer.class.getName());
                        }
                        this.transferHandler.sendEmptyMessage(2);
                        handled = true;
                    }
                    break;
                // The new recipient could not be loaded. The loading state is closed with onDone
                // and an alert is shown, while the list and the selection stay unchanged.
                case BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT:
                    if (!isInvalidTimeStampError(errorDataContainer)) {
                        final ErrorDataContainer detailError = AppSession.getInstance().getErrorContainer(msg.arg2);
                        if (detailError != null) {
                            detailError.getErrorType();
                            detailError.getHttpStatusCode();
                            detailError.getErrorCode();
                            detailError.getErrorMessage();
                            detailError.getStatusMessage();
                        }
                        this.onDone();
                        CommonUtils.showAlertDialog(this.getActivity(), R.string.AlertTitle_Sorry, R.string.intra_fi_unable_to_load_recipient);
                        handled = true;
                    }
                    break;
                // A failed delete is marked handled after only reading the error, so the row
                // already taken out of the cache by removeRecipient stays removed and no dialog is
                // shown.
                case BaseRequestCreator.REQUEST_DELETE_INTRA_FI_RECIPIENT:
                    if (!isInvalidTimeStampError(errorDataContainer)) {
                        final ErrorDataContainer deleteError = AppSession.getInstance().getErrorContainer(msg.arg2);
                        if (deleteError != null) {
                            deleteError.getErrorType();
                            deleteError.getHttpStatusCode();
                            deleteError.getErrorCode();
                            deleteError.getErrorMessage();
                            deleteError.getStatusMessage();
                        }
                        handled = true;
                    }
                    break;
                default:
                    // Any other request, including transfer and test requests, ends the
                    // in-progress guard so the user can submit again.
                    this.transferInProgress = false;
                    if (msg.arg1 == 2008 && errorDataContainer != null && !isInvalidTimeStampError(errorDataContainer)) {
                        final String errorType = errorDataContainer.getErrorType();
                        final String errorCode = errorDataContainer.getErrorCode();
                        ErrorDialogInfo errorDialogInfo;
                        int identifier;

                        // The string resource name comes from EditTextUtils.buildResourceName
                        // using the error type and code. getIdentifier returns 0 when no such
                        // string exists, and then no dialog info is built, so the base class
                        // handles the error.
                        if (!TextUtils.isEmpty(errorCode) && (identifier = this.getResources().getIdentifier(EditTextUtils.buildResourceName(errorType, errorCode), "string", this.requireActivity().getPackageName())) != 0) {
                            final String message = this.getString(identifier);
                            // Error codes in the overpay_error_codes array get the "amount
                            // incorrect" title, and all others get the generic "Sorry" title.
                            final int titleRes = Arrays.asList(this.getResources().getStringArray(R.array.overpay_error_codes)).contains(errorCode) ? R.string.overpayment_error_amount_incorrect_dialog_title : R.string.AlertTitle_Sorry;
                            errorDialogInfo = new ErrorDialogInfo(titleRes, message);
                        } else {
                            errorDialogInfo = null;
                        }

                        if (errorDialogInfo != null) {
                            this.handleErrorStatus(errorDialogInfo.message, errorDialogInfo.titleRes);
                            handled = true;
                        }
                    }
                    break;
            }
        } else if (!isInvalidTimeStampError(errorDataContainer)) {
            this.onDone();
            this.startActivityForResultWithCaller(97);
            handled = true;
        }

        if (!handled) {
            super.handleErrorResponse(msg);
        }
        // Runs on every path, so a failure never leaves the button disabled.
        this.setTransferButtonEnabled(true);
    }

    /**
     * Payoff and line-of-credit paydown types return true without a request, because their amount
     * comes from the payoff quote. Otherwise the fee is cleared and a fee test request goes out:
     * 12 for an account destination, 14 for a recipient. Returns false when no destination is set.
     */
    public boolean handleAmountDone() {
        final boolean payoff = this.isPayoffType(this.overpaymentType);
        boolean handled = true;
        if (payoff) {
            return true;
        }
        this.transferFee = null;
        if (this.toAccount != null) {
            this.submitTransfer(12);
        } else if (this.toRecipient != null) {
            this.submitIntraFITransfer(14);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Only LOC_PAYDOWN and PAYOFF count. Other overpayment types take the user-entered amount
     * path.
     */
    public final boolean isPayoffType(final TransferDisplayHelper.TransferType transferType) {
        return transferType == TransferDisplayHelper.TransferType.LOC_PAYDOWN || transferType == TransferDisplayHelper.TransferType.PAYOFF;
    }

    /**
     * Binds views and listeners and rebuilds visible state after restoreState has filled the
     * fields. It reapplies saved selections by index into freshly built lists, disables amount
     * entry and hides the button when there are no accounts, reopens the sheet that was showing,
     * and shows the memo row when the configuration enables it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setUpViews(final Bundle bundle) {
        if (bundle != null) {
            this.overpaymentType = (TransferDisplayHelper.TransferType) bundle.getSerializable("TRANSFER_OVERPAYMENT_TYPE");
            this.selectedToAccountType = bundle.getString("SELECTED_TO_ACCOUNT_TYPE");
            this.showOverpaymentRow = bundle.getBoolean("SHOW_OVERPAYMENT_ROW");
        }

        this.transferButton = (Button) this.findViewSafe(R.id.Btn_TransferAmt);
        this.transferButton.setFilterTouchesWhenObscured(false);

        this.fromRow = (LinearLayout) this.findViewSafe(R.id.tr_from_row);
        this.toRow = (LinearLayout) this.findViewSafe(R.id.tr_to_row);
        this.amountRow = (LinearLayout) this.findViewSafe(R.id.tr_amount_row);
        this.transferTypeRow = (LinearLayout) this.findViewSafe(R.id.tr_transfer_type);
        this.transferTypeRowTopBorder = this.findViewSafe(R.id.transfer_type_row_top_border);
        this.amountInput = (MoneyControl) this.findViewSafe(R.id.tfrAmntEditTxt);

        final FromRowListener fromRowListener = new FromRowListener();
        this.fromRow.setOnClickListener(fromRowListener);
        this.fromRow.setOnTouchListener(fromRowListener);

        final ToRowListener toRowListener = new ToRowListener();
        this.toRow.setOnClickListener(toRowListener);
        this.toRow.setOnTouchListener(toRowListener);

        final AmountRowListener amountRowListener = new AmountRowListener();
        this.amountRow.setOnClickListener(amountRowListener);
        this.amountRow.setOnTouchListener(amountRowListener);

        // The amount watcher is attached only under accessibility, since its only job is to update
        // the spoken description.
        if (BankingHelper.isAccessibilityEnabled(this.requireContext())) {
            this.amountInput.addTextChangedListener(amountRowListener);
            this.amountRow.setContentDescription(this.getAccessibilityAmountText());
        }

        this.transferTypeRow.setOnClickListener(new FocusClickListener(this));
        this.getHostWindow().setSoftInputMode(0x21);
        // The field accepts amounts from "0" up to the configured maximum resource, the same
        // maximum validateTransfer checks when source funds are not verified.
        this.amountInput.setMinMaxFilter("0", AppUtils.getStringResource(R.string.tranfer_max_amount));

        this.accountDetails = (AccountDetailsDataContainer) AppSession.getInstance().dataContainers.get(AccountDetailsDataContainer.class.getName());

        this.setUpTransferButton();

        List<Account> sortedList = this.getSortedAccounts(this.accountDetails);
        if (sortedList != null && !sortedList.isEmpty()) {
            // Saved indices are reapplied with get(), which relies on the rebuilt list having the
            // same order and size as when the state was saved.
            if (this.fromItemSelected) {
                this.applySelection(this.getFromAccountItems().get(this.fromItemIndex), 100);
            }

            if (this.toItemSelected) {
                this.applySelection(this.getToAccountItems().get(this.toItemIndex), 101);
            }
        } else {
            // The no-account layout is shown here only on fresh creation. onResume runs the same
            // check on every resume.
            if (bundle == null) {
                this.showNoAccountIfEmpty();
            }

            this.amountInput.setClickable(false);
            this.amountInput.setOnEditorActionListener(null);
            this.amountInput.setEnabled(false);
            this.amountInput.setKeyListener(null);
            this.hideTransferButton();
        }

        // Without an entered amount, the stored amount is reset to "0.00" before the field is
        // filled, so a restored sheet never shows a stale value.
        if (this.amountEntered) {
            this.amountInput.setVisibility(View.VISIBLE);
        } else {
            this.transferAmount = "0.00";
        }

        this.amountInput.setAmount(this.transferAmount);
        this.setTransferTypeVisible(this.showOverpaymentRow);

        // bottomSheetType is non-zero here only when a sheet was showing at save time, so this
        // reopens that same sheet.
        switch (this.bottomSheetType) {
            case 100:
                this.showBottomSheet(this.createAccountListView(100));
                break;
            case 101:
                // The selected row saved by onSaveInstanceState is read back here, so the next
                // list rebuild can select it again.
                if (bundle != null) {
                    this.pendingRemoveRow = (RowTrackingStruct) bundle.getParcelable("BOTTOM_SHEET_REMOVE_ROW");
                }
                this.recipientLoader.ensureLoaded();
                this.showBottomSheet(this.createAccountListView(101));
                break;
            case 102:
                this.showBottomSheet(this.createOverpaymentView());
                break;
            default:
                break;
        }

        this.memoConfiguration = BankingUtils.getUserConfiguration(TransferConfiguration.class).getTransferMemoConfiguration();
        if (this.memoConfiguration.isTransferMemoEnabled()) {
            this.memoRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no bundle it sets fresh defaults and reads the verify-funds setting. Otherwise it
     * copies the keys written by onSaveInstanceState. A missing BOTTOM_SHEET_TYPE_KEY reads as 0,
     * which means no sheet. It must run before setUpViews, which reads these fields.
     */
    public void restoreState(final Bundle bundle) {
        if (bundle == null) {
            this.toItemIndex = -1;
            this.fromItemIndex = -1;
            this.toItemSelected = false;
            this.fromItemSelected = false;
            this.transferAmount = "0.00";
            this.transferFee = null;
            this.bottomSheetType = 0;
            this.transferButtonEnabled = true;
            this.readVerifySourceFundsSetting();
        } else {
            this.toItemIndex = bundle.getInt("TO_ITEM_SELECTED");
            this.fromItemIndex = bundle.getInt("FROM_ITEM_SELECTED");
            this.verifySourceFunds = bundle.getBoolean("VERIFY_SOURCE_FUND_BOOL");
            this.toItemSelected = bundle.getBoolean("TO_ITEM_SELECTED_BOOL");
            this.fromItemSelected = bundle.getBoolean("FROM_ITEM_SELECTED_BOOL");
            this.amountEntered = bundle.getBoolean("AMOUNT_ENTERED");
            this.transferAmount = bundle.getString("TRANSFER_AMOUNT");
            this.transferFee = bundle.getString("TRANSFER_FEE");
            this.bottomSheetType = bundle.getInt("BOTTOM_SHEET_TYPE_KEY");
            this.transferButtonEnabled = bundle.getBoolean("TRANSFER_BUTTON_ENABLED_KEY");
        }
    }

    /**
     * The enabled state comes from the stored flag, so a button disabled before recreation stays
     * disabled.
     */
    public void setUpTransferButton() {
        this.transferButton.setEnabled(this.transferButtonEnabled);
        this.transferButton.setOnClickListener(new MakeTransferClickListener(this));
    }

    /**
     * Updates both the view and the field, so onSaveInstanceState saves the state actually shown.
     */
    public void setTransferButtonEnabled(final boolean enabled) {
        this.transferButton.setEnabled(enabled);
        this.transferButtonEnabled = enabled;
    }

    public void hideTransferButton() {
        // The button keeps its space in the layout but cannot be tapped.
        this.transferButton.setVisibility(View.INVISIBLE);
        // Stored as false so a saved and restored screen keeps the button disabled.
        this.transferButtonEnabled = false;
    }

    /**
     * Marks the session's cached account details with invalidate(true) after a completed transfer.
     * Nothing happens when no container is cached.
     */
    public void invalidateAccountDetails() {
        final AccountDetailsDataContainer accountDetailsDataContainer = (AccountDetailsDataContainer) AppSession.getInstance().dataContainers.get(AccountDetailsDataContainer.class.getName());

        if (accountDetailsDataContainer != null) {
            accountDetailsDataContainer.invalidate(true);
        }
    }

    /**
     * True only when the settings instance exists and the "transferVerifySourceFunds" value
     * (default taken from R.bool.default_verify_source_funds) parses as true. Boolean.parseBoolean
     * ignores case and treats any other text as false.
     */
    public void readVerifySourceFundsSetting() {
        boolean verifySourceFunds;

        if (AppSettingsDataContainer.getInstance() != null
                && AppConfig.getStringOrDefault(R.bool.default_verify_source_funds, "transferVerifySourceFunds") != null
                && Boolean.parseBoolean(AppConfig.getStringOrDefault(R.bool.default_verify_source_funds, "transferVerifySourceFunds"))) {
            verifySourceFunds = true;
        } else {
            verifySourceFunds = false;
        }
        this.verifySourceFunds = verifySourceFunds;
    }

    /**
     * The form is replaced by the no-account message when there are no sorted accounts, or when
     * there is exactly one account and its status is "CLOSED". For example, two accounts that are
     * both closed still show the form.
     */
    public final void showNoAccountIfEmpty() {
        final List<Account> sortedAccounts = this.getSortedAccounts(this.accountDetails);

        if (sortedAccounts == null || sortedAccounts.isEmpty() || (sortedAccounts.size() == 1 && sortedAccounts.get(0).getAccountStatus().equalsIgnoreCase("CLOSED"))) {
            final View noAccountLayout = this.findViewSafe(R.id.no_account_layout);
            (noAccountLayout.findViewById(R.id.no_data_line_1)).setVisibility(View.GONE);
            ((TextView) (noAccountLayout.findViewById(R.id.no_data_line_2))).setText(AppUtils.getStringResource(R.string.no_account_found));
            this.findViewSafe(R.id.transfer_container).setVisibility(View.GONE);
            noAccountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the sheet type and the shared row list, detaches the adapter's data observer and
     * drops the adapter before dismissing. Dismissing then triggers the listener that nulls
     * bottomSheetDialog.
     */
    public void resetBottomSheet() {
        this.bottomSheetType = 0;
        this.accountList = null;

        if (this.accountListAdapter != null && this.accountListAdapter.dataObserver != null) {
            this.accountListAdapter.unregisterAdapterDataObserver(this.accountListAdapter.dataObserver);
        }

        this.accountListAdapter = null;

        if (this.bottomSheetDialog != null) {
            this.bottomSheetDialog.dismiss();
        }

        // This restores the window mode after a sheet has been shown.
        this.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Builds the dialogs this screen owns: 104 transfer confirmation, 97 backend error, 98
     * recipient delete blocked and 99 delete confirmation. Other codes go to the base class. The
     * 104 dialog reads fromAccount directly, so a source must be selected before it is requested.
     */
    @Override
    public Dialog createDialog(final int dialogRequestCode) {
        SessionFragment.dialogRequestCode = dialogRequestCode;
        if (104 == dialogRequestCode) {
            final Context context = this.requireContext();
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.transfer_dialog, null);
            ((TextView) dialogView.findViewById(R.id.Txt_DialogFrom)).setText(TransferDisplayHelper.getAccountDisplayName(this.fromAccount));
            ((TextView) dialogView.findViewById(R.id.txt_fromAccNumber)).setText(this.fromAccount.getDisplayAccNumber());
            if (this.toAccount != null) {
                final TextView toAccNumber = (TextView) dialogView.findViewById(R.id.txt_toAccNumber);
                toAccNumber.setVisibility(View.VISIBLE);
                toAccNumber.setText(this.toAccount.getDisplayAccNumber());
                ((TextView) dialogView.findViewById(R.id.Txt_DialogTo)).setText(TransferDisplayHelper.getAccountDisplayName(this.toAccount));
            } else if (this.toRecipient != null) {
                final TextView toAccNumber = (TextView) dialogView.findViewById(R.id.txt_toAccNumber);
                toAccNumber.setVisibility(View.VISIBLE);
                toAccNumber.setText(this.toRecipient.getDisplayAccountNumber());
                ((TextView) dialogView.findViewById(R.id.Txt_DialogTo)).setText(this.toRecipient.getNickName());
            }

            final String currencyFormat = AppUtils.getCurrencyFormat();

            // The input text is used only when no amount is stored. For example, if the currency
            // format string is "$", "$1,250.00" becomes "1250.00".
            if (this.transferAmount == null) {
                this.transferAmount = this.getAmountText().replace(currencyFormat, "").replace(",", "").trim();
            }

            ((TextView) dialogView.findViewById(R.id.Txt_DialogAmount)).setText(AppUtils.formatCurrency(this.transferAmount));

            // The type row appears only for overpayment types. Regular transfers leave it hidden.
            if (this.overpaymentType != TransferDisplayHelper.TransferType.REGULAR) {
                ((TextView) dialogView.findViewById(R.id.transfer_type_value)).setText(this.overpaymentType.toString());
                dialogView.findViewById(R.id.transfer_confirmation_type_row).setVisibility(View.VISIBLE);
            }

            this.setUpConfirmationDetails(dialogView, context);
            builder.setView(dialogView);
            builder.setCancelable(false).setPositiveButton(AppUtils.getStringResource(R.string.AlertButton_Yes), new ConfirmDialogListener(this)).setNegativeButton(AppUtils.getStringResource(R.string.AlertButton_No), new DismissDialogListener(this));
            builder.setTitle(AppUtils.getStringResource(R.string.transfer_confirmation_dialog_title));
            return builder.create();
        }

        if (97 == dialogRequestCode) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
            builder.setMessage(R.string.AlertMessage_BackendServerError);
            builder.setCancelable(false).setNegativeButton(R.string.AlertButton_OK, new BackendErrorDialogListener(this));
            return builder.create();
        }

        if (98 == dialogRequestCode) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
            builder.setMessage(R.string.intra_fi_block_delete_recipient_message);
            builder.setCancelable(false).setNegativeButton(R.string.AlertButton_OK, new DeleteRecipientBlockedListener(this));
            return builder.create();
        }

        if (99 == dialogRequestCode) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
            // When a delete target exists, the message includes its rowValue. Otherwise a generic
            // delete message is used.
            builder.setMessage((this.deleteTarget != null) ? AppUtils.getFormattedString(R.string.intra_fi_delete_recipient_remove_message, this.deleteTarget.rowValue) : AppUtils.getStringResource(R.string.intra_fi_delete_recipient_message));
            builder.setCancelable(false).setPositiveButton(AppUtils.getStringResource(R.string.intra_fi_remove_positive_button), new SwipeDismissDialogListener(this)).setNegativeButton(AppUtils.getStringResource(R.string.intra_fi_remove_negative_button), new DialogOkClickListener(this));
            return builder.create();
        }

        return super.createDialog(dialogRequestCode);
    }

    /**
     * Inflates the layout and creates the handler and the recipient loader before anything can
     * post to them. It restores loader state, delete target and the in-progress flag from the
     * bundle, and starts the recipient load. onViewCreated then runs the same dialog, restore,
     * setup and preselect calls again, so those steps run twice per view creation.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = this.getLayoutInflaterWithFactory(layoutInflater).inflate(R.layout.transfer_amount_layout, viewGroup, false);
        this.bottomSheetType = 0;
        (this.transferHandler = new TransferHandler()).owner = new WeakReference<>(this);
        this.recipientLoader = new RecipientLoader();
        this.deleteTarget = null;
        this.pendingRemoveRow = null;
        this.transferInProgress = false;
        this.contextMsgRow = (LinearLayout) this.rootView.findViewById(R.id.tr_context_msg_row);
        this.contextMsgIcon = (ImageView) this.rootView.findViewById(R.id.context_msg_icon);

        final MemoRowListener memoRowListener = new MemoRowListener();
        (this.memoRow = (LinearLayout) this.rootView.findViewById(R.id.tr_memo_row)).setOnClickListener(memoRowListener);
        this.memoRow.setOnTouchListener(memoRowListener);
        this.memoText = (MyEditText) this.rootView.findViewById(R.id.tr_memo_text);

        // The memo watcher gets the row as its content view only under accessibility. Otherwise it
        // skips the description update.
        final LinearLayout accessibilityMemoRow = BankingHelper.isAccessibilityEnabled(this.requireContext()) ? this.memoRow : null;
        final EditText memoEditText = this.memoText;
        memoEditText.addTextChangedListener(new MemoTextWatcher(memoEditText, accessibilityMemoRow));

        if (bundle != null) {
            // Restoring loadState before ensureLoaded means a saved state of 2 with cached
            // recipients causes no new fetch.
            this.recipientLoader.loadState = bundle.getInt("LOAD_MANAGER_STATE_KEY");
            this.deleteTarget = (RowTrackingStruct) bundle.getParcelable("DELETE_TARGET_KEY");
            this.transferInProgress = bundle.getBoolean("TRANSFER_IN_PROGRESS_KEY");
        }
        this.recipientLoader.ensureLoaded();

        this.showDialogById(0);
        this.restoreState(bundle);
        this.setUpViews(bundle);
        this.preselectPayAccount();
        return this.rootView;
    }

    /**
     * The handler is nulled first, so announceForAccessibility stops posting. An open sheet is
     * then torn down through resetBottomSheet.
     */
    @Override
    public void onDestroy() {
        this.transferHandler = null;
        if (this.bottomSheetDialog != null) {
            this.resetBottomSheet();
        }
        super.onDestroy();
    }

    /**
     * Registration with AppUtils' instance lasts only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        AppUtils.getInstance().unregister(this);
        super.onPause();
    }

    /**
     * Rechecks the no-account case on every resume, since the account list may have changed while
     * another screen was in front.
     */
    @Override
    public void onResume() {
        AppUtils.getInstance().register(this);
        this.showNoAccountIfEmpty();
        PreferenceUtils.putInt("currentSelectedMenuId", R.drawable.icon_transfers);
        super.onResume();
    }

    /**
     * Writes the keys that restoreState, setUpViews and onCreateView read. The sheet type is saved
     * only while the sheet is showing. The amount is taken from the input text ("0.00" when there
     * is none). loadState is read under the shared lock, and for an open "to" sheet the selected
     * row is saved as type, id and name.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean("FROM_ITEM_SELECTED_BOOL", this.fromItemSelected);
        outState.putBoolean("TO_ITEM_SELECTED_BOOL", this.toItemSelected);
        outState.putInt("FROM_ITEM_SELECTED", this.fromItemIndex);
        outState.putInt("TO_ITEM_SELECTED", this.toItemIndex);
        outState.putBoolean("VERIFY_SOURCE_FUND_BOOL", this.verifySourceFunds);
        outState.putSerializable("TRANSFER_OVERPAYMENT_TYPE", this.overpaymentType);
        outState.putString("SELECTED_TO_ACCOUNT_TYPE", this.selectedToAccountType);
        outState.putBoolean("SHOW_OVERPAYMENT_ROW", this.showOverpaymentRow);
        outState.putBoolean("TRANSFER_BUTTON_ENABLED_KEY", this.transferButtonEnabled);
        outState.putBoolean("TRANSFER_IN_PROGRESS_KEY", this.transferInProgress);

        if (this.bottomSheetDialog != null && this.bottomSheetDialog.isShowing()) {
            outState.putInt("BOTTOM_SHEET_TYPE_KEY", this.bottomSheetType);
        }

        String transferText;
        if (this.amountInput != null) {
            final Editable text = this.amountInput.getText();
            transferText = ((null == text) ? "0.00" : text.toString());
        } else {
            transferText = "0.00";
        }

        outState.putString("TRANSFER_AMOUNT", transferText);
        outState.putBoolean("AMOUNT_ENTERED", this.amountEntered);
        outState.putString("TRANSFER_FEE", this.transferFee);

        if (this.deleteTarget != null) {
            outState.putParcelable("DELETE_TARGET_KEY", this.deleteTarget);
        }

        if (this.recipientLoader != null) {
            synchronized ("LOAD_MANAGER_STATE_KEY") {
                outState.putInt("LOAD_MANAGER_STATE_KEY", this.recipientLoader.loadState);
            }
        }

        if (this.bottomSheetType > 0) {
            RowTrackingStruct rowTrackingStruct = null;
            if (101 == this.bottomSheetType && this.accountList != null) {
                Iterator<TransferRow> iterator = this.accountList.iterator();
                int rowType = -1;
                String rowId = null;
                String rowDisplayName = null;

                // The loop stops at the first selected row, because rowType stops being -1 once a
                // row is found.
                while (rowType == -1 && iterator.hasNext()) {
                    final TransferRow accountOrRecipientRow = iterator.next();
                    if (accountOrRecipientRow.isSelected()) {
                        rowType = accountOrRecipientRow.getType();
                        rowId = accountOrRecipientRow.getId();
                        rowDisplayName = accountOrRecipientRow.getDisplayName();
                    }
                }

                // A selected row without an id is not saved, because the rebuild matches rows by
                // type and id.
                if (-1 != rowType && !TextUtils.isEmpty(rowId)) {
                    rowTrackingStruct = new RowTrackingStruct(rowType, rowId, rowDisplayName);
                }
            }

            if (rowTrackingStruct != null) {
                outState.putParcelable("BOTTOM_SHEET_REMOVE_ROW", rowTrackingStruct);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A MAKE_ANOTHER_TRANSFER_KEY extra makes the screen reload account details once. The extra is
     * removed right away, and the success case removes it again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.showDialogById(0);
        this.restoreState(savedInstanceState);
        this.setUpViews(savedInstanceState);
        this.preselectPayAccount();

        if (getHostIntent().getBooleanExtra("MAKE_ANOTHER_TRANSFER_KEY", false)) {
            final AccountDetailsInfoObj accountDetailsInfoObj = new AccountDetailsInfoObj();
            accountDetailsInfoObj.setFIID(AppUtils.getStringResource(R.string.fiid));
            accountDetailsInfoObj.setFICustomerId(AppSession.getInstance().userId);
            startLoadingRequest(accountDetailsInfoObj);
            getHostIntent().removeExtra("MAKE_ANOTHER_TRANSFER_KEY");
        }
    }

    /**
     * Produces the transfer-amount label, a carriage return and the formatted current amount text,
     * used as the amount row's spoken description.
     */
    public CharSequence getAccessibilityAmountText() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppUtils.getStringResource(R.string.Transfer_amount));
        sb.append("\r");
        sb.append(BankingHelper.formatDisplayAmount(this.getAmountText()));
        return sb.toString();
    }

    /**
     * Closes the sheet first. An account row (type 0) picked in the "from" sheet only updates the
     * source. Picked in the "to" sheet, it goes through selectToAccountItem, which also resets the
     * amount and transfer type. A recipient row (type 1) becomes the destination with a regular
     * transfer type and no type row. Rows of other types are ignored.
     */
    public void onAccountSelected(final int selectorType, final TransferRow accountOrRecipientRow) {
        this.resetBottomSheet();
        final int type = accountOrRecipientRow.getType();
        if (type == 0) {
            if (selectorType == 100) {
                this.applySelection(accountOrRecipientRow, selectorType);
            } else if (selectorType == 101) {
                this.selectToAccountItem(selectorType, accountOrRecipientRow);
            }
        } else if (type == 1) {
            this.applySelection(accountOrRecipientRow, selectorType);
            this.selectedToAccountType = accountOrRecipientRow.getAccountTypeName();
            this.overpaymentType = TransferDisplayHelper.TransferType.REGULAR;
            this.setTransferTypeVisible(false);
        }
    }

    @Override
    public void onAddRecipientClicked() {
        this.resetBottomSheet();
        final Intent intent = new Intent(this.getHostContext(), AddIntraFIRecipientActivity.class);
        // Result code 99 belongs to the add-recipient screen. Any new recipient arrives through
        // the single-recipient success path.
        this.requireActivity().startActivityForResult(intent, 99);
    }

    /**
     * Success handler dispatched on the session's active request id. Each case updates state or
     * opens the next screen or dialog for the request that just finished.
     */
    @Override
    public void onLoginRequired() {
        boolean showDeleteConfirmation = false;

        switch (AppSession.getInstance().activeIndex) {
            // Account details reloaded for "make another transfer": the extra is cleared so it
            // won't reload again, and updateAcc is stored as false.
            case BaseRequestCreator.REQUEST_ACCOUNT_DETAILS:
                getHostIntent().removeExtra("MAKE_ANOTHER_TRANSFER_KEY");
                PreferenceUtils.putBoolean("updateAcc", false);
                break;
            case BaseRequestCreator.REQUEST_TRANSFER_MONEY:
            // A finished real transfer stores updateAcc as true, marks cached account details
            // stale, passes source, amount and destination (account or recipient) details to
            // TransferDetailActivity, and finishes the host. fromAccount must be set here.
            case BaseRequestCreator.REQUEST_INTRA_FI_TRANSFER_MONEY: {
                transferInProgress = false;
                PreferenceUtils.putBoolean("updateAcc", true);
                invalidateAccountDetails();

                Intent intent = new Intent(appContext, TransferDetailActivity.class);
                intent.putExtra("from Account",
                        TransferDisplayHelper.getAccountDisplayName(fromAccount));
                intent.putExtra("Transfer Account", transferAmount);
                intent.putExtra("displayFromAccNumber", fromAccount.getDisplayAccNumber());

                if (this.toRecipient != null) {
                    intent.putExtra("RECIPIENTNICKNAME", this.toRecipient.getNickName());
                }

                if (toAccount != null) {
                    intent.putExtra("to Account", TransferDisplayHelper.getAccountDisplayName(toAccount));
                    intent.putExtra("displayToAccNumber", toAccount.getDisplayAccNumber());
                } else if (this.toRecipient != null) {
                    intent.putExtra("to Account", IntraFIRecipientsUtils.INSTANCE.getIntraFIRecipientName(this.toRecipient));
                    intent.putExtra("displayToAccNumber", this.toRecipient.getDisplayAccountNumber());
                }

                startActivity(intent);
                this.finishHost();
                break;
            }
            // The overpayment test transfer is the payoff quote. Its payoff amount becomes the transfer amount and is
            // validated before the confirmation dialog opens. A missing payoff amount shows the
            // backend error.
            case BaseRequestCreator.REQUEST_OVERPAYMENT_TEST_TRANSFER_MONEY:
                transferInProgress = false;
                if (AppUtils.isCbsEnabled()) {
                    final EpoxyTransferResponse epoxyTransferResponse = (EpoxyTransferResponse) AppSession.getInstance().dataContainers.get(EpoxyTransferResponse.class.getName());

                    if (epoxyTransferResponse != null && !TextUtils.isEmpty(epoxyTransferResponse.getToAcctPayOffAmount())) {
                        this.transferAmount = epoxyTransferResponse.getToAcctPayOffAmount();
                        this.formattedPayOffAmount = AppUtils.formatCurrency(epoxyTransferResponse.getToAcctPayOffAmount());

                        if (this.validateTransfer()) {
                            this.startActivityForResultWithCaller(104);
                        } else {
                            this.setTransferButtonEnabled(true);
                        }
                    } else {
                        showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
                    }
                } else {
                    final TransferDetailDataContainer currentTransfer = (TransferDetailDataContainer) AppSession.getInstance().dataContainers.get(TransferDetailDataContainer.class.getName());

                    if (currentTransfer != null && !TextUtils.isEmpty(currentTransfer.getToAcctPayOffAmount())) {
                        this.transferAmount = currentTransfer.getToAcctPayOffAmount();
                        this.formattedPayOffAmount = AppUtils.formatCurrency(currentTransfer.getToAcctPayOffAmount());

                        if (this.validateTransfer()) {
                            this.startActivityForResultWithCaller(104);
                        }
                    } else {
                        showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
                    }
                }
                this.setTransferButtonEnabled(true);
                break;
            // Marks recipients loaded, builds the shared recipient list and posts message 1 so an
            // open "to" sheet shows the recipients instead of the default row.
            case BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENTS: {
                final IntraFIRecipientsUtils intraFIRecipientsUtils = IntraFIRecipientsUtils.INSTANCE;
                if (intraFIRecipientsUtils.isIntraFITransferEnabled()) {
                    synchronized ("LOAD_MANAGER_STATE_KEY") {
                        this.recipientLoader.loadState = 2;
                        intraFIRecipientsUtils.initIntraFIRecipientsList();
                        intraFIRecipientsUtils.getIntraFIRecipientsList().size();
                    }
                    this.transferHandler.sendEmptyMessage(1);
                }
                break;
            }
            case BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT:
                this.recipientLoader.onNewRecipientAdded();
                break;
            // The fee test transfers are the fee previews for an account and a recipient. The fee is read
            // and the confirmation dialog (104) opens.
            case BaseRequestCreator.REQUEST_FEE_TEST_TRANSFER_MONEY:
            case BaseRequestCreator.REQUEST_INTRA_FI_FEE_TEST_TRANSFER_MONEY:
                transferInProgress = false;
                this.loadTransferFee();
                this.startActivityForResultWithCaller(104);
                break;
            // Subscription check before a delete. The confirmation (99) shows only when there is a
            // delete target and either no subscriptions exist or none unexpired for
            // "LUCKY_TRANSFER" match the target's id. Otherwise the blocked dialog (98) shows. For
            // example, one active subscription for that recipient leads to 98.
            case BaseRequestCreator.REQUEST_GET_SCHEDULED_TRANSFERS:
                if (this.deleteTarget != null) {
                    final Subscriptions subscriptions = TransferDisplayHelper.getSubscriptions();
                    if (subscriptions == null || subscriptions.getUnexpiredSubscriptionCountForRecipientTransfer("LUCKY_TRANSFER", this.deleteTarget.rowLabel) == 0) {
                        showDeleteConfirmation = true;
                    }
                }
                this.showRecipientDialog(showDeleteConfirmation);
                break;
            default:
                break;
        }
    }

    /**
     * true opens the delete confirmation (99), and false opens the "cannot delete" notice (98).
     */
    public final void showRecipientDialog(final boolean showDeleteConfirmation) {
        if (showDeleteConfirmation) {
            this.startActivityForResultWithCaller(99);
        } else {
            this.startActivityForResultWithCaller(98);
        }
    }

    /**
     * Called after every source or destination selection in applySelection. It does nothing here,
     * and being public and non-final, a subclass may override it.
     */
    public void onSelectionChanged() {
    }

    /**
     * Showing the row also refreshes its text and announcement from overpaymentType.
     * showOverpaymentRow follows the visibility in both branches.
     */
    public void setTransferTypeVisible(final boolean visible) {
        if (visible) {
            this.transferTypeRow.setVisibility(View.VISIBLE);
            this.updateTransferType();
            this.showOverpaymentRow = true;
        } else {
            this.transferTypeRow.setVisibility(View.GONE);
            this.showOverpaymentRow = false;
        }
    }

    /**
     * The fee row appears only when a formatted fee exists. The fee goes into an HTML string
     * resource next to a tinted alert icon. A configured confirmation message is shown when
     * present, and its scroll container only in portrait.
     */
    public void setUpConfirmationDetails(final View view, final Context context) {
        if (!TextUtils.isEmpty(this.transferFee)) {
            final TextView textView = (TextView) view.findViewById(R.id.transfer_fee_text);
            final Drawable drawable = this.getResources().getDrawable(R.drawable.icon_alert_transfer_fee, null);
            if (drawable != null) {
                drawable.setColorFilter(context.getColor(R.color.transfer_alert_icon), PorterDuff.Mode.SRC_ATOP);
            }

            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.dialog_transfer_fee_text, this.transferFee), 0));
            view.findViewById(R.id.transfer_fee_row).setVisibility(View.VISIBLE);
        }

        final String confirmationMessage = BankingUtils.getUserConfiguration(TransferConfiguration.class).getConfirmationMessage().getString();
        if (!TextUtils.isEmpty(confirmationMessage)) {
            final TextView confirmationMessageView = (TextView) view.findViewById(R.id.confirmation_message_text);
            confirmationMessageView.setText(confirmationMessage);
            confirmationMessageView.setVisibility(View.VISIBLE);
            if (!AppUtils.isLandscape()) {
                view.findViewById(R.id.confirmation_message_scroll).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An existing dialog is reused and gets the new content, so switching sheets never stacks
     * dialogs. The dismiss listener is set again on each call.
     */
    public final void showBottomSheet(final View contentView) {
        if (this.bottomSheetDialog == null) {
            this.bottomSheetDialog = new ExpandedBottomSheetDialog(this.requireContext());
        }

        this.bottomSheetDialog.setContentView(contentView);
        this.bottomSheetDialog.setOnDismissListener(this.bottomSheetDismissListener);
        this.bottomSheetDialog.show();
    }

    /**
     * Checks in order: source, destination, amount entered, minimum, then either source balance or
     * configured maximum, then different accounts. A missing selection opens its row and returns
     * false. Payoff types validate the quoted transferAmount instead of the input. For example,
     * with verification on, available "0.00" and current "250.00", an amount of 300 is compared
     * with 250 and rejected.
     */
    public boolean validateTransfer() {
        String amountText;

        if (this.isPayoffType(this.overpaymentType)) {
            amountText = this.transferAmount.replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
        } else {
            amountText = this.getAmountText().replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
        }

        float balance = 0.0f;
        boolean valid = false;
        boolean parsed = false;
        float amount;
        try {
            // An unparsable amount counts as 0 and leaves parsed false, so even if it passes the
            // range checks the method still returns false.
            amount = Float.parseFloat(amountText);
            parsed = true;
        } catch (Exception ex) {
            amount = 0.0f;
        }

        if (!this.fromItemSelected) {
            this.fromRow.performClick();
        } else if (!this.toItemSelected) {
            this.toRow.performClick();
        } else if (!this.amountEntered) {
            this.amountRow.performClick();
        } else if (!TextUtils.isEmpty(amountText) && !(amount < Float.parseFloat(AppUtils.getStringResource(R.string.transfer_min_amount)))) {
            boolean invalidAmount;
            if (this.verifySourceFunds) {
                // A balance of exactly "0.00" is skipped in favour of the current balance. If both
                // are missing or zero, balance stays 0, so any positive amount is reported as
                // insufficient.
                if (this.fromAccount.getAvailableBalance() != null && !this.fromAccount.getAvailableBalance().equalsIgnoreCase("0.00")) {
                    balance = Float.parseFloat(this.fromAccount.getAvailableBalance());
                } else if (this.fromAccount.getCurrentBalance() != null && !this.fromAccount.getCurrentBalance().equalsIgnoreCase("0.00")) {
                    balance = Float.parseFloat(this.fromAccount.getCurrentBalance());
                }

                if (!(amount > balance)) {
                    invalidAmount = false;
                } else {
                    final String insufficientMessage = (this.isPayoffType(this.overpaymentType) && !TextUtils.isEmpty(this.formattedPayOffAmount)) ? AppUtils.getFormattedString(R.string.overpayment_insufficient_amount_message, this.formattedPayOffAmount) : AppUtils.getStringResource(R.string.dialog_insufficient_amount);
                    showErrorMessage(insufficientMessage, R.string.Dialog_Information_Title);
                    invalidAmount = true;
                }
            } else if (!(amount > Float.parseFloat(AppUtils.getStringResource(R.string.tranfer_max_amount)))) {
                invalidAmount = false;
            } else {
                final String formattedMax = AppUtils.formatCurrency(AppUtils.getStringResource(R.string.tranfer_max_amount));
                showErrorMessage(AppUtils.getFormattedString(R.string.Invalid_max_ammount_filled, formattedMax), R.string.Dialog_Information_Title);
                invalidAmount = true;
            }

            if (!invalidAmount) {
                // Only account destinations are compared. A recipient destination leaves toAccount
                // null, so this check never fires for it.
                if (this.fromAccount != null && this.fromAccount.equals(this.toAccount)) {
                    showErrorResource(R.string.Select_dif_account, R.string.Dialog_Information_Title);
                } else {
                    valid = parsed;
                }
            }
        } else {
            final String formattedMin = AppUtils.formatCurrency(AppUtils.getStringResource(R.string.transfer_min_amount));
            this.showErrorMessage(AppUtils.getFormattedString(R.string.Invalid_ammount_filled, formattedMin), R.string.Dialog_Information_Title);
        }
        return valid;
    }

    /**
     * Builds a new list on each call: eligible destination accounts, a "no eligible account"
     * message row when there are none, then recipient rows chosen by the loader state. Callers
     * that need a stable list hold on to the returned object.
     */
    public List<TransferRow> getToAccountItems() {
        final List<Account> filterAccounts = this.filterAccounts(101);
        final List<TransferRow> toAccountItemList = new ArrayList<TransferRow>(filterAccounts.size());
        TransferDisplayHelper.addAccountItems(toAccountItemList, filterAccounts, 101);

        if (toAccountItemList.isEmpty()) {
            String msg = AppUtils.getStringResource(R.string.no_eligible_account);
            toAccountItemList.add(new AccountOrRecipientRow(msg, 91));
        }

        addIntraFIRecipients(toAccountItemList);
        return toAccountItemList;
    }

    /**
     * In state 2 the cached recipients are appended and a pending saved row is selected again.
     * State 3 appends an error message row. States 0 and 1 append a DefaultRecipientRow. The first
     * condition is true only for state 2.
     */
    public void addIntraFIRecipients(final List<TransferRow> recipients) {
        final IntraFIRecipientsUtils intraFIRecipientsUtils = IntraFIRecipientsUtils.INSTANCE;
        if (intraFIRecipientsUtils.isIntraFITransferEnabled()) {
            final int loadState = this.recipientLoader.loadState;
            final boolean loadFinished = 2 == loadState || 3 == loadState;

            if (loadFinished && 3 != loadState) {
                intraFIRecipientsUtils.addRecipientsToTransferList(recipients);
                final RowTrackingStruct pendingRemoveRow = this.pendingRemoveRow;

                if (pendingRemoveRow != null) {
                    boolean selected = false;
                    final Iterator<TransferRow> iterator = recipients.iterator();

                    while (!selected && iterator.hasNext()) {
                        final TransferRow accountOrRecipientRow = iterator.next();
                        // RowTrackingStruct stores the row type in rowIndex and the id in
                        // rowLabel, so both must match.
                        if (accountOrRecipientRow.getType() == pendingRemoveRow.rowIndex && accountOrRecipientRow.getId().equals(pendingRemoveRow.rowLabel)) {
                            accountOrRecipientRow.setSelected(true);
                            selected = true;
                        }
                    }
                    // Cleared whether or not a match was found, so only the first rebuild after
                    // restore selects the row again.
                    this.pendingRemoveRow = null;
                }
            } else if (3 == loadState) {
                final String msg = AppUtils.getStringResource(R.string.intra_fi_error_recipients);
                recipients.add(new AccountOrRecipientRow(msg, 92));
            } else {
                recipients.add(new DefaultRecipientRow());
            }
        }
    }

    /**
     * Same as the destination list but without recipients: eligible source accounts, or a single
     * "no eligible account" message row.
     */
    public List<TransferRow> getFromAccountItems() {
        final List<Account> filterAccounts = this.filterAccounts(100);
        final List<TransferRow> list = new ArrayList<>(filterAccounts.size());
        TransferDisplayHelper.addAccountItems(list, filterAccounts, 100);

        if (list.isEmpty()) {
            String msg = AppUtils.getStringResource(R.string.no_eligible_account);
            list.add(new AccountOrRecipientRow(msg, 91));
        }

        return list;
    }

    /**
     * Raw text of the amount field, or an empty string when the field has no Editable.
     */
    public String getAmountText() {
        return this.toText(this.amountInput.getText());
    }

    public final String toText(final Editable editable) {
        return (null == editable) ? "" : editable.toString();
    }

    /**
     * Records sheet type 102 and lists the overpayment types allowed for the selected
     * destination's account type, each row spoken by its type name. A tap is handled by
     * PaymentTypeItemListener.
     */
    public final View createOverpaymentView() {
        this.bottomSheetType = 102;
        String title = AppUtils.getStringResource(R.string.overpayment_selection_popup_title);
        View paymentScreenView = View.inflate(this.requireContext(), R.layout.transfer_overpayment_layout, null);
        ListView listView = (ListView) paymentScreenView.findViewById(R.id.list);
        TextView textView = (TextView) paymentScreenView.findViewById(R.id.title);
        textView.setText(title);
        textView.setContentDescription(title);
        textView.setBackgroundColor(BankingUtils.getDialogHeaderColor());

        listView.setAdapter(new ArrayAdapter<TransferDisplayHelper.TransferType>(this.requireActivity(), R.layout.transfer_overpayment_row, TransferDisplayHelper.getOverpaymentTypes(this.selectedToAccountType)) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View itemView = super.getView(position, convertView, parent);
                final TransferDisplayHelper.TransferType transferType = this.getItem(position);
                if (transferType != null) {
                    itemView.setContentDescription(transferType.toString());
                }
                return itemView;
            }
        });
        listView.setOnItemClickListener(new PaymentTypeItemListener(this));

        if (BankingHelper.isAccessibilityEnabled(this.requireContext())) {
            textView.setClickable(true);
            this.announceForAccessibility(textView.getText());
        }
        return paymentScreenView;
    }

    /**
     * Builds the "from" (100) or "to" sheet. bottomSheetType, accountList and accountListAdapter
     * point at the same list, which refreshToAccountList later refills in place. Long-press drag
     * is enabled and swipe is disabled. If no inflater is available, null is returned and none of
     * these fields change.
     */
    @SuppressLint("InflateParams")
    public final View createAccountListView(final int bottomSheetType) {
        String titleText;

        if (bottomSheetType == 100) {
            titleText = this.getString(R.string.transfer_sheet_title_from);
        } else {
            titleText = this.getString(R.string.transfer_sheet_title_to);
        }

        final LayoutInflater layoutInflater = (LayoutInflater) this.getHostContext().getSystemService("layout_inflater");
        View accountRecyclerView = null;
        if (layoutInflater != null) {
            accountRecyclerView = layoutInflater.inflate(R.layout.transfers_account_list_layout, null);

            RecyclerView accountList = (RecyclerView) accountRecyclerView.findViewById(R.id.list);
            accountList.setHasFixedSize(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            accountList.setLayoutManager(layoutManager);
            accountList.addItemDecoration(new DividerItemDecoration(accountList.getContext(), layoutManager.getOrientation()));

            final TextView dialogTitle = (TextView) accountRecyclerView.findViewById(R.id.title);
            dialogTitle.setText(titleText);
            dialogTitle.setBackgroundColor(BankingUtils.getDialogHeaderColor());
            this.bottomSheetType = bottomSheetType;
            List<TransferRow> rowList;
            if (100 == bottomSheetType) {
                rowList = this.getFromAccountItems();
            } else {
                rowList = this.getToAccountItems();
            }
            this.accountList = rowList;
            accountList.setAdapter(this.accountListAdapter = new TransferAccountsAdapter(this.appContext, this, rowList, bottomSheetType));
            SwipeElevationCallback swipeElevationCallback = new SwipeElevationCallback(this.accountListAdapter, this);
            swipeElevationCallback.longPressEnabled = true;
            swipeElevationCallback.swipeEnabled = false;
            new ItemTouchHelper(swipeElevationCallback).attachToRecyclerView(accountList);
            accountList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            if (BankingHelper.isAccessibilityEnabled(this.getHostContext())) {
                dialogTitle.setClickable(true);
                this.announceForAccessibility(dialogTitle.getText());
            }
        }
        return accountRecyclerView;
    }

    /**
     * Copies a recipient model into the response type field by field in constructor order. A null
     * model gives null.
     */
    public final EpoxyIntraFIRecipientResponse toIntraFIRecipientResponse(final RecipientModel model) {
        if (model != null) {
            return new EpoxyIntraFIRecipientResponse(model.getAccountId(), model.getAccountType(),
                    model.getCustomerId(), model.getFiCustomerId(), model.getFiId(), model.getId(), model.getNickName(),
                    model.getPassCode());
        }
        return null;
    }

    /**
     * Copies the nested transfer response into an EpoxyTransferResponse through its builder. The
     * model and its transfer response must both be non-null.
     */
    public final EpoxyTransferResponse toEpoxyTransferResponse(final TransferResponseModel model) {
        final TransferResponseModel.TransferResponse transferResponse = model.getTransferResponse();
        return new EpoxyTransferResponse.Builder(transferResponse.getFromAccountId(), transferResponse.getToAccountId())
                .fromAccountAvailableBalance(transferResponse.getFromAccountAvailableBalance())
                .toAccountBalance(transferResponse.getToAccountBalance())
                .fromAccountBalance(transferResponse.getFromAccountBalance()).regE(transferResponse.getRegE())
                .toAccountAvailableBalance(transferResponse.getToAccountAvailableBalance())
                .toAcctPayOffAmount(transferResponse.getToAcctPayOffAmount())
                .transferFee(transferResponse.getTransferFee()).transferStatus(transferResponse.getTransferStatus())
                .build();
    }

    public void loadRecipient(final AddedRecipientId addedRecipient) {
        final String name = addedRecipient.recipientId;
        // An empty recipient id loads nothing. The single-recipient request routes the result to onNewRecipientAdded or to
        // the "unable to load" alert.
        if (!TextUtils.isEmpty(name)) {
            if (AppUtils.isCbsEnabled()) {
                this.onRequestResult(new GetSingleRecipientCommand(requireContext(), name, this), R.string.loading_recipient_message, BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT);
            } else {
                final IntraFIRecipientInfoObj intraFIRecipientInfoObj = new IntraFIRecipientInfoObj(BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT);
                intraFIRecipientInfoObj.setFIID(AppUtils.getStringResource(R.string.fiid));
                intraFIRecipientInfoObj.setFICustomerId(AppSession.getInstance().userId);
                intraFIRecipientInfoObj.setRecipientId(name);
                this.startLoadingRequest(intraFIRecipientInfoObj);
            }
        }
    }

    /**
     * Locates the delete target in the open "to" list and checks whether it is the current
     * destination. Only with loadState 2 and a recipient row (type 1) is it removed from the cache
     * and a delete request sent. The target is then cleared, and if the row was in the list,
     * message 3 resets the destination or message 5 only refreshes.
     */
    public void removeRecipient() {
        if (this.deleteTarget != null) {
            boolean found = false;
            // Set when the row being removed is the currently selected recipient
            boolean isCurrentRecipient = false;

            if (101 == this.bottomSheetType && this.accountList != null) {
                final Iterator<TransferRow> iterator = this.accountList.iterator();
                while (!found && iterator.hasNext()) {
                    final TransferRow accountOrRecipientRow = iterator.next();
                    if (accountOrRecipientRow.getType() == this.deleteTarget.rowIndex && accountOrRecipientRow.getId().equals(this.deleteTarget.rowLabel)) {
                        found = true;
                        isCurrentRecipient = this.toRecipient != null && accountOrRecipientRow.getId().equals(this.toRecipient.getId());
                    }
                }
            }

            if (this.recipientLoader != null) {
                final int rowType = this.deleteTarget.rowIndex;
                final String rowId = this.deleteTarget.rowLabel;
                boolean removed = false;
                synchronized ("LOAD_MANAGER_STATE_KEY") {
                    // The cache is changed only when recipients are loaded. In other states
                    // nothing is removed, so no delete request goes out.
                    if (2 == this.recipientLoader.loadState && 1 == rowType) {
                        final IntraFIRecipientsUtils intraFIRecipientsUtils = IntraFIRecipientsUtils.INSTANCE;
                        this.selectedRecipient = intraFIRecipientsUtils.findRecipient(rowId);
                        removed = intraFIRecipientsUtils.removeRecipient(this.selectedRecipient);
                    }
                }

                if (removed) {
                    if (1 == this.deleteTarget.rowIndex && !TextUtils.isEmpty(this.deleteTarget.rowLabel)) {
                        // The CBS request sends the removed recipient's id, account id, nickname
                        // and pass code under the map keys shown. The legacy request sends only
                        // the row id with the FI and user ids.
                        if (AppUtils.isCbsEnabled()) {
                            if (this.selectedRecipient != null) {
                                final EpoxyIntraFIRecipientResponse epoxyIntraFIRecipientResponse = (EpoxyIntraFIRecipientResponse) this.selectedRecipient;
                                Context context = this.requireContext();
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("recipientId", epoxyIntraFIRecipientResponse.getId());
                                hashMap.put("recipientAccountNumber", epoxyIntraFIRecipientResponse.getAccountId());
                                hashMap.put("recipientNickname", epoxyIntraFIRecipientResponse.getNickName());
                                hashMap.put("recipientLastname", epoxyIntraFIRecipientResponse.getPassCode());
                                this.onRequestResult(new DeleteSingleRecipientCommand(context, hashMap, this), R.string.deleting_recipient_message, BaseRequestCreator.REQUEST_DELETE_INTRA_FI_RECIPIENT);
                            }
                        } else {
                            final IntraFIRecipientInfoObj intraFIRecipientInfoObj = new IntraFIRecipientInfoObj(BaseRequestCreator.REQUEST_DELETE_INTRA_FI_RECIPIENT);
                            intraFIRecipientInfoObj.setFIID(AppUtils.getStringResource(R.string.fiid));
                            intraFIRecipientInfoObj.setFICustomerId(AppSession.getInstance().userId);
                            intraFIRecipientInfoObj.setRecipientId(this.deleteTarget.rowLabel);
                            this.startNetworkRequest(intraFIRecipientInfoObj);
                        }
                        SessionTracker.trackPageView(AnalyticsPage.TRANSFER_RECIPIENT_REMOVED);
                    }
                }
            }
            this.deleteTarget = null;

            // The refresh is posted whenever the row was in the open list, even if no removal
            // happened.
            if (found) {
                if (isCurrentRecipient) {
                    this.transferHandler.sendEmptyMessage(3);
                } else {
                    this.transferHandler.sendEmptyMessage(5);
                }
            }
        }
    }

    /**
     * When the target row is in the open "to" sheet, it is collapsed and deselected and the
     * adapter is told of the toggle. The target is cleared in every case.
     */
    public final void clearDeleteTarget() {
        if (this.deleteTarget != null && 101 == this.bottomSheetType && this.accountList != null) {
            final Iterator<TransferRow> iterator = this.accountList.iterator();
            TransferRow accountOrRecipientRow = null;
            boolean found = false;

            while (!found && iterator.hasNext()) {
                accountOrRecipientRow = iterator.next();
                if (accountOrRecipientRow.getType() == this.deleteTarget.rowIndex && accountOrRecipientRow.getId().equals(this.deleteTarget.rowLabel)) {
                    found = true;
                }
            }

            if (found) {
                accountOrRecipientRow.setExpanded(false);
                accountOrRecipientRow.setSelected(false);
                final String rowLabel = this.deleteTarget.rowLabel;
                this.accountListAdapter.onRecipientToggled(accountOrRecipientRow);
            }
        }
        this.deleteTarget = null;
    }

    /**
     * The fee comes from the CBS transfer response or the legacy transfer detail, whichever is
     * cached. CBS fees that AppUtils.isPositiveAmount rejects become empty. For example, a CBS fee
     * of 0.0 gives "0.0", which fails the check, so transferFee is null and no fee row appears.
     */
    public void loadTransferFee() {
        String fee;
        if (AppUtils.isCbsEnabled()) {
            final EpoxyTransferResponse epoxyTransferResponse = (EpoxyTransferResponse) AppSession.getInstance().dataContainers.get(EpoxyTransferResponse.class.getName());
            if (epoxyTransferResponse != null) {
                fee = String.valueOf(epoxyTransferResponse.getTransferFee());
                if (!AppUtils.isPositiveAmount(fee)) {
                    fee = "";
                }
            } else {
                fee = null;
            }
        } else {
            final TransferDetailDataContainer transferDetail = (TransferDetailDataContainer) AppSession.getInstance().dataContainers.get(TransferDetailDataContainer.class.getName());
            if (transferDetail != null) {
                fee = transferDetail.getTransferFee();
            } else {
                fee = null;
            }
        }
        if (!TextUtils.isEmpty(fee)) {
            this.transferFee = AppUtils.formatCurrency(fee);
        } else {
            this.transferFee = null;
        }
    }

    /**
     * Sends an account-to-account request of the given type once per in-progress cycle. The amount
     * comes from transferAmount with symbol and commas stripped. The memo is sent only when
     * enabled and non-empty. toAccount must be set.
     */
    public final void submitTransfer(final int requestType) {
        if (!this.transferInProgress) {
            this.transferInProgress = true;
            String amount;
            if (this.transferAmount != null) {
                amount = this.transferAmount.replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
            } else {
                amount = "";
            }
            final String memo = this.memoConfiguration.isTransferMemoEnabled() && !TextUtils.isEmpty(this.memoText.getText()) ? this.toText(this.memoText.getText()) : "";
            final int paymentOption = TransferDisplayHelper.getTransferTypeCode(this.overpaymentType);
            final int paymentOptionCode = TransferDisplayHelper.getPaymentOptionCode(paymentOption);
            final int transferType = TransferDisplayHelper.getTransferType(requestType, this.overpaymentType);
            // Transfer types 2 and 6 set the first CBS flag, and 4 and 8 set the second. Both
            // values come from TransferDisplayHelper.getTransferType.
            final boolean isTypeTwoOrSix = transferType == 6 || transferType == 2;
            final boolean isTypeFourOrEight = transferType == 8 || transferType == 4;
            if (AppUtils.isCbsEnabled()) {
                this.postTransferRequest(new TransferMoneyRequestBody(Double.parseDouble(amount), this.fromAccount.getAcctIdentifier(), memo, isTypeTwoOrSix, paymentOptionCode, isTypeFourOrEight,
                        this.toAccount.getAcctIdentifier(), null), requestType);
            } else {
                final TransferMoneyInfoObj transferMoneyInfoObj = new TransferMoneyInfoObj(requestType);
                transferMoneyInfoObj.setAmount(amount);
                transferMoneyInfoObj.setFromAccount(this.fromAccount.getAcctIdentifier());
                transferMoneyInfoObj.setToAccount(this.toAccount.getAcctIdentifier());
                transferMoneyInfoObj.setUserId(AppSession.getInstance().userId);
                transferMoneyInfoObj.setTransferType(EnumLookup.TransferModel_TransferType_name(transferType));
                // The legacy payment option is set only when overpaymentType has an ordinal from 1
                // through 6.
                switch (this.overpaymentType.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        transferMoneyInfoObj.setPaymentOptionType(EnumLookup.TransferModel_RepaymentTransferType_name(paymentOption));
                        break;
                    default:
                        break;
                }
                if (!memo.isEmpty()) {
                    transferMoneyInfoObj.setTransferMemo(memo);
                }
                this.startLoadingRequest(transferMoneyInfoObj);
            }
        }
    }

    /**
     * Recipient version of submitTransfer. The CBS body passes the recipient id twice with both
     * transfer flags false, and the legacy object sets the recipient id. toRecipient must be set.
     */
    public final void submitIntraFITransfer(final int requestType) {
        if (!this.transferInProgress) {
            this.transferInProgress = true;
            final int transferType = TransferDisplayHelper.getTransferType(requestType, this.overpaymentType);
            String amount;
            if (this.transferAmount != null) {
                amount = this.transferAmount.replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
            } else {
                amount = "";
            }
            final String memo = this.memoConfiguration.isTransferMemoEnabled() && !TextUtils.isEmpty(this.memoText.getText()) ? this.toText(this.memoText.getText()) : "";
            final int paymentOptionCode = TransferDisplayHelper.getPaymentOptionCode(TransferDisplayHelper.getTransferTypeCode(this.overpaymentType));
            if (AppUtils.isCbsEnabled()) {
                this.postTransferRequest(new TransferMoneyRequestBody(Double.parseDouble(amount), this.fromAccount.getAcctIdentifier(), memo, false, paymentOptionCode, false,
                        this.toRecipient.getId(), this.toRecipient.getId()), requestType);
            } else {
                final IntraFITransferMoneyInfoObj intraFITransferMoneyInfoObj = new IntraFITransferMoneyInfoObj(requestType);
                intraFITransferMoneyInfoObj.setAmount(amount);
                intraFITransferMoneyInfoObj.setFromAccount(this.fromAccount.getAcctIdentifier());
                intraFITransferMoneyInfoObj.setUserId(AppSession.getInstance().userId);
                intraFITransferMoneyInfoObj.setTransferType(EnumLookup.TransferModel_TransferType_name(transferType));
                intraFITransferMoneyInfoObj.setToRecipientId(this.toRecipient.getId());
                if (!memo.isEmpty()) {
                    intraFITransferMoneyInfoObj.setTransferMemo(memo);
                }
                this.startLoadingRequest(intraFITransferMoneyInfoObj);
            }
        }
    }

    /**
     * A "pay button to Transfer" argument holding an account id preselects that destination. The
     * amount is the minimum payment, then the next payment, then "0.00", and only the first two
     * mark the amount as entered. The matching row's backing object must be an Account.
     */
    public final void preselectPayAccount() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            final String accountId = arguments.getString("pay button to Transfer", "");
            if (!TextUtils.isEmpty(accountId)) {
                final List<TransferRow> toAccountItems = this.getToAccountItems();
                TransferRow payRow = null;
                for (int i = 0; i < toAccountItems.size(); i++) {
                    final TransferRow candidate = toAccountItems.get(i);
                    if (candidate.getId() != null && candidate.getId().equals(accountId)) {
                        payRow = candidate;
                        break;
                    }
                }
                if (payRow != null) {
                    this.selectToAccountItem(101, payRow);
                    final Account account = (Account) payRow.getBackingObject();
                    String minimumPaymentAmount = account.getMinimumPaymentAmount();
                    final String nextPayment = account.getNextPayment();
                    if (!TextUtils.isEmpty(minimumPaymentAmount)) {
                        this.amountEntered = true;
                    } else if (!TextUtils.isEmpty(nextPayment)) {
                        this.amountEntered = true;
                        minimumPaymentAmount = nextPayment;
                    } else {
                        minimumPaymentAmount = "0.00";
                    }
                    this.amountInput.setVisibility(View.VISIBLE);
                    this.amountInput.setAmount(minimumPaymentAmount);
                }
            }
        }
    }

    /**
     * The announcement goes through handler message 99 rather than straight to a view. Nothing is
     * sent when accessibility is off, after onDestroy has nulled the handler, or for empty text.
     */
    public final void announceForAccessibility(final CharSequence charSequence) {
        if (BankingHelper.isAccessibilityEnabled(this.appContext) && this.transferHandler != null && !TextUtils.isEmpty(charSequence)) {
            final Bundle data = new Bundle();
            data.putString("ACCESSIBILITY_STRING_KEY", charSequence.toString());
            final Message announcementMessage = new Message();
            announcementMessage.what = 99;
            announcementMessage.setData(data);
            this.transferHandler.sendMessage(announcementMessage);
        }
    }

    /**
     * Maps the request type to a request id and loading message. For example, 12 gives the
     * fee-test id with "Please wait", and an unknown type gives -1. Transfer types 2, 5, 7 and 8
     * use the test-transfer command and all others the real one, both with the same body.
     */
    public final void postTransferRequest(final TransferMoneyRequestBody body, final int requestType) {
        int requestId;
        switch (requestType) {
            case 10:
                requestId = BaseRequestCreator.REQUEST_TRANSFER_MONEY;
                break;
            case 11:
                requestId = BaseRequestCreator.REQUEST_OVERPAYMENT_TEST_TRANSFER_MONEY;
                break;
            case 12:
                requestId = BaseRequestCreator.REQUEST_FEE_TEST_TRANSFER_MONEY;
                break;
            case 14:
                requestId = BaseRequestCreator.REQUEST_INTRA_FI_FEE_TEST_TRANSFER_MONEY;
                break;
            case 15:
                requestId = BaseRequestCreator.REQUEST_INTRA_FI_TRANSFER_MONEY;
                break;
            default:
                requestId = -1;
                break;
        }
        int loadingMessage;
        switch (requestType) {
            case 10:
                loadingMessage = R.string.Loading_Trnf_Message;
                break;
            case 11:
                loadingMessage = R.string.Loading_Trnf_Message;
                break;
            case 12:
                loadingMessage = R.string.Please_wait;
                break;
            case 14:
                loadingMessage = R.string.Please_wait;
                break;
            case 15:
                loadingMessage = R.string.Loading_Trnf_Message;
                break;
            default:
                loadingMessage = R.string.Please_wait;
                break;
        }
        final int transferType = TransferDisplayHelper.getTransferType(requestType, this.overpaymentType);
        if (transferType == 2 || transferType == 7 || transferType == 8 || transferType == 5) {
            final PostTestTransferMoneyCommand postTestTransferMoneyCommand = new PostTestTransferMoneyCommand(requireContext(), "true", body, this);
            EnumLookup.TransferModel_TransferType_name(transferType);
            this.onRequestResult(postTestTransferMoneyCommand, loadingMessage, requestId);
        } else {
            final PostTransferMoneyCommand postTransferMoneyCommand = new PostTransferMoneyCommand(requireContext(), "true", body, this);
            EnumLookup.TransferModel_TransferType_name(transferType);
            this.onRequestResult(postTransferMoneyCommand, loadingMessage, requestId);
        }
    }

    /**
     * Selects an account destination and then resets the amount to "0.00" and the type to REGULAR.
     * The transfer-type row is shown only when the account is overpayment-eligible. The backing
     * object must be an Account.
     */
    public final void selectToAccountItem(final int selectorType, final TransferRow accountOrRecipientRow) {
        this.applySelection(accountOrRecipientRow, selectorType);

        this.transferAmount = "0.00";
        this.amountInput.setAmount("0.00");
        this.amountRow.setVisibility(View.VISIBLE);

        this.selectedToAccountType = accountOrRecipientRow.getAccountTypeName();
        this.overpaymentType = TransferDisplayHelper.TransferType.REGULAR;

        if (TransferDisplayHelper.isOverpaymentEligible((Account) accountOrRecipientRow.getBackingObject())) {
            this.setTransferTypeVisible(true);
        } else {
            this.setTransferTypeVisible(false);
        }
    }

    /**
     * For an account row, fills the from or to summary lines by account category, then stores the
     * account, its index in a rebuilt list and the selected flag, and announces the summary. A
     * recipient row in the "to" sheet switches to the recipient layout instead. Other combinations
     * change nothing.
     */
    public final void applySelection(final TransferRow accountOrRecipientRow, final int selectorType) {
        if (accountOrRecipientRow.getType() == 0) {
            final TextView regDLine = (TextView) this.findViewSafe(R.id.tr_from_regd_line);
            final TextView payoffLine = (TextView) this.findViewSafe(R.id.tr_to_payoff_amount_line);
            TextView topLine;
            TextView middleLine;
            TextView bottomLine;
            if (selectorType == 101) {
                topLine = (TextView) this.findViewSafe(R.id.tr_to_top_line);
                middleLine = (TextView) this.findViewSafe(R.id.tr_to_middle_line);
                bottomLine = (TextView) this.findViewSafe(R.id.tr_to_bottom_line);
            } else if (selectorType == 100) {
                topLine = (TextView) this.findViewSafe(R.id.tr_from_top_line);
                middleLine = (TextView) this.findViewSafe(R.id.tr_from_middle_line);
                bottomLine = (TextView) this.findViewSafe(R.id.tr_from_bottom_line);
            } else {
                // An unknown selector returns before any view or field changes.
                return;
            }

            final String displayName = accountOrRecipientRow.getDisplayName();
            topLine.setVisibility(View.VISIBLE);
            topLine.setText(displayName);
            topLine.setContentDescription(displayName);

            boolean showDetails = false;
            final Account account = (Account) accountOrRecipientRow.getBackingObject();

            // The destination path hides the payoff line first, so only the loan branches below
            // can show it again.
            if (selectorType == 101) {
                if (payoffLine != null) {
                    payoffLine.setVisibility(View.GONE);
                }
                showDetails = true;
            } else if (selectorType == 100) {
                showDetails = true;
            }

            if (showDetails) {
                middleLine.setVisibility(View.VISIBLE);

                if ("DEPOSIT".equalsIgnoreCase(account.getCategory())) {
                    TransferDisplayHelper.setTextOrHide(middleLine, TransferDisplayHelper.getJointOwnerLabel(account));
                    final String displayBalance = TransferDisplayHelper.getDisplayBalance(account);
                    TransferDisplayHelper.setTextOrHide(bottomLine, AmountFormatter.formatCurrency(displayBalance));
                } else if ("LOAN".equalsIgnoreCase(account.getCategory()) && account.getAccountTypeEnum() != Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
                    if (selectorType == 101) {
                        String dueText = "";
                        if (!TextUtils.isEmpty(account.getDueDate())) {
                            // The ISO due date is reformatted with the "MMM d" pattern and
                            // inserted into the due_prefix string. Without a due date,
                            // setTextOrHide receives an empty string.
                            final String formattedDueDate = CommonUtils.reformatIsoDate(account.getDueDate(), "MMM d");
                            dueText = AppUtils.getFormattedString(R.string.due_prefix, formattedDueDate);
                        }
                        TransferDisplayHelper.setTextOrHide(middleLine, dueText);

                        final String paymentAmount = TransferDisplayHelper.getPaymentAmount(account, 101);
                        TransferDisplayHelper.setTextOrHide(bottomLine, AmountFormatter.formatCurrency(paymentAmount));

                        String payoffText = "";
                        // The payoff text appears only when a payoff amount exists, does not
                        // format the same as "0.00", and payoff display is not suppressed.
                        if (!TextUtils.isEmpty(account.getPayOffAmount()) && !AppUtils.formatCurrency(account.getPayOffAmount()).equals(AppUtils.formatCurrency("0.00")) && !BankingHelper.isPayoffAmountSuppressed()) {
                            payoffText = AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text, AppUtils.formatCurrency(account.getPayOffAmount()));
                        }
                        TransferDisplayHelper.setTextOrHide(payoffLine, payoffText);
                    } else {
                        middleLine.setVisibility(View.GONE);
                        TransferDisplayHelper.setTextOrHide(bottomLine, AmountFormatter.formatCurrency(TransferDisplayHelper.getPaymentAmount(account, 100)));
                    }
                } else if ("LOAN".equalsIgnoreCase(account.getCategory()) && account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
                    if (selectorType == 101) {
                        String dueText = null;
                        // Text choice for a card destination: both values give "minimum due of
                        // statement balance", only the statement balance gives the statement text,
                        // only the next payment gives the minimum-due text. Neither gives null,
                        // which setTextOrHide receives.
                        final boolean hasDueAndStatement = !TextUtils.isEmpty(account.getNextPayment()) && !TextUtils.isEmpty(account.getLastStateMentBal());
                        if (hasDueAndStatement) {
                            dueText = AppUtils.getFormattedString(R.string.Tranfer_min_due_of_message, AmountFormatter.formatCurrency(account.getNextPayment()), AmountFormatter.formatCurrency(account.getLastStateMentBal()));
                        } else if (TextUtils.isEmpty(account.getNextPayment()) && !TextUtils.isEmpty(account.getLastStateMentBal())) {
                            dueText = AppUtils.getFormattedString(R.string.Tranfer_stmt_bal_message, AmountFormatter.formatCurrency(account.getLastStateMentBal()));
                        } else if (TextUtils.isEmpty(account.getLastStateMentBal()) && !TextUtils.isEmpty(account.getNextPayment())) {
                            dueText = AppUtils.getFormattedString(R.string.Tranfer_min_due_message, AmountFormatter.formatCurrency(account.getNextPayment()));
                        }
                        TransferDisplayHelper.setTextOrHide(middleLine, dueText);
                        final String cashAdvanceOrBalance = TransferDisplayHelper.getCashAdvanceOrBalance(account, 101);
                        TransferDisplayHelper.setTextOrHide(bottomLine, AmountFormatter.formatCurrency(cashAdvanceOrBalance));

                        if (!TextUtils.isEmpty(account.getPayOffAmount()) && !AppUtils.formatCurrency(account.getPayOffAmount()).equals(AppUtils.formatCurrency("0.00")) && !BankingHelper.isPayoffAmountSuppressed()) {
                            final String formattedPayoff = AppUtils.formatCurrency(account.getPayOffAmount());
                            final String payoffText = AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text, formattedPayoff);
                            TransferDisplayHelper.setTextOrHide(payoffLine, payoffText);
                        }
                    } else {
                        middleLine.setVisibility(View.GONE);
                        TransferDisplayHelper.setTextOrHide(bottomLine, AmountFormatter.formatCurrency(TransferDisplayHelper.getCashAdvanceOrBalance(account, 100)));
                    }
                } else if ("INVESTMENT".equalsIgnoreCase(account.getCategory())) {
                    TransferDisplayHelper.setTextOrHide(middleLine, TransferDisplayHelper.getJointOwnerLabel(account));
                    TransferDisplayHelper.setTextOrHide(bottomLine, AmountFormatter.formatCurrency(account.getCurrentBalance()));
                } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(account.getCategory())) {
                    TransferDisplayHelper.setTextOrHide(middleLine, account.getPrimaryHolderName());
                    TransferDisplayHelper.setTextOrHide(bottomLine, AppUtils.getStringResource(R.string.Transfer_linked));
                }
            }

            String announcementPrefix;
            if (100 == selectorType) {
                this.findViewSafe(R.id.tr_from_layout).setVisibility(View.VISIBLE);
                this.fromAccount = account;

                final List<TransferRow> fromAccountItems = this.getFromAccountItems();
                // The index is found by equals() in a freshly built list. No match leaves -1, so
                // fromItemSelected becomes false.
                this.fromItemIndex = this.indexOfAccountItem(fromAccountItems, accountOrRecipientRow);
                this.fromItemSelected = (-1 != this.fromItemIndex);
                this.onSelectionChanged();

                // The Reg D line is hidden first and shown again only when the account has Reg D
                // info and non-empty limit text.
                regDLine.setVisibility(View.GONE);
                if (BankingHelper.hasRegDTransferInfo(account)) {
                    final String regDLimitText = BankingHelper.getRegDLimitText(account);
                    if (!TextUtils.isEmpty(regDLimitText)) {
                        regDLine.setText(regDLimitText);
                        regDLine.setVisibility(View.VISIBLE);
                    }
                }
                announcementPrefix = AppUtils.getStringResource(R.string.from_account_prefix);
            } else {
                // An account destination clears the recipient state and layout, so only one
                // destination type is ever set.
                this.toRecipientSelected = false;
                this.findViewSafe(R.id.tr_to_layout).setVisibility(View.VISIBLE);
                this.findViewSafe(R.id.tr_to_recipient_layout).setVisibility(View.GONE);
                this.toAccount = account;
                this.toRecipient = null;

                final List<TransferRow> toAccountItems = this.getToAccountItems();
                this.toItemIndex = this.indexOfAccountItem(toAccountItems, accountOrRecipientRow);
                this.toItemSelected = (-1 != this.toItemIndex);
                this.onSelectionChanged();
                announcementPrefix = AppUtils.getStringResource(R.string.to_account_prefix);

                // A null contextual message for the account type hides the message row. Otherwise
                // the label and the icon's description both get the message.
                final String contextualMessage = TransferDisplayHelper.getContextualMessage(account.getAccountType());
                if (contextualMessage == null) {
                    this.contextMsgRow.setVisibility(View.GONE);
                } else {
                    this.contextMsgRow.setVisibility(View.VISIBLE);
                    ((TextView) this.findViewSafe(R.id.transfer_context_msg_label)).setText(contextualMessage);
                    this.contextMsgIcon.setContentDescription(contextualMessage);
                }
            }
            this.announceForAccessibility(announcementPrefix + TransferDisplayHelper.buildSummaryText(topLine, middleLine, bottomLine, payoffLine));
        }
        else if (101 == selectorType && 1 == accountOrRecipientRow.getType()) {
            this.toRecipientSelected = true;
            this.findViewSafe(R.id.tr_to_layout).setVisibility(View.GONE);
            this.findViewSafe(R.id.tr_to_recipient_layout).setVisibility(View.VISIBLE);
            this.contextMsgRow.setVisibility(View.GONE);
            final TextView recipientLine = (TextView) this.findViewSafe(R.id.tr_to_recipient_line);
            final String recipientName = accountOrRecipientRow.getDisplayName();
            recipientLine.setText(recipientName);
            recipientLine.setContentDescription(recipientName);
            this.toRecipient = (IntraFIRecipientBaseDataContainer) accountOrRecipientRow.getBackingObject();
            this.toAccount = null;
            final List<TransferRow> toAccountItems = this.getToAccountItems();
            this.toItemIndex = this.indexOfAccountItem(toAccountItems, accountOrRecipientRow);
            this.toItemSelected = (-1 != this.toItemIndex);
            this.onSelectionChanged();
            this.announceForAccessibility(AppUtils.getStringResource(R.string.to_recipient_prefix) + accountOrRecipientRow.getDisplayName());
        }
    }

    /**
     * Matches by equals(), so a row from an earlier list can still be found in a rebuilt one if
     * its class compares by content. Returns -1 when nothing matches.
     */
    public final int indexOfAccountItem(final List<TransferRow> list, final TransferRow accountOrRecipientRow) {
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).equals(accountOrRecipientRow)) {
                return i;
            }
        }
        return -1;
    }

    public final List<Account> getSortedAccounts(final AccountDetailsDataContainer accountDetailsDataContainer) {
        return (accountDetailsDataContainer != null) ? accountDetailsDataContainer.getSortedList() : null;
    }

    /**
     * Reads the session's current account details on every call rather than the copy stored in
     * setUpViews. Source rows need isTransferFrom and, with verification on, an available or
     * current balance. Destination rows need only isTransferTo. Missing details give an empty
     * list.
     */
    public final List<Account> filterAccounts(final int selectorType) {
        final List<Account> sortedAccounts = this.getSortedAccounts((AccountDetailsDataContainer) AppSession.getInstance().dataContainers.get(AccountDetailsDataContainer.class.getName()));
        final boolean verifySourceFunds = this.verifySourceFunds;
        final ArrayList<Account> filterList = new ArrayList<Account>();

        AppSettingsDataContainer.getInstance();

        if (sortedAccounts != null) {
            for (final Account account : sortedAccounts) {
                if (selectorType == 100) {
                    if (account.isTransferFrom()) {
                        boolean eligible = true;
                        if (verifySourceFunds && !account.hasAvailableBalance() && !account.hasCurrentBalance()) {
                            eligible = false;
                        }
                        if (eligible) {
                            filterList.add(account);
                        }
                    }
                } else if (account.isTransferTo()) {
                    filterList.add(account);
                }
            }
        }
        return filterList;
    }

    /**
     * Shows the current overpayment type in the type row and announces it with the transfer-type
     * prefix.
     */
    public final void updateTransferType() {
        ((TextView) this.findViewSafe(R.id.tr_transfer_type_input)).setText(this.overpaymentType.toString());
        this.announceForAccessibility(AppUtils.getStringResource(R.string.transfer_type_prefix) + this.overpaymentType.toString());
    }

}
