/*
 * Shows the purchase-reward offers of one account at a time in a list with a sort header, a
 * redeemed-total bar and an empty state. onActivityCreated joins the session's offer container to
 * the session's accounts, sorts the result and calls loadOffers to fill the list. It then sets up
 * the account spinner or the single-account bar and re-applies the saved sort. loadOffers sends a
 * one-off mark-as-served request, totals recent redemptions and either binds the shared
 * OfferRedemptionAdapter or shows an empty state. Tapping a new offer sends an activate request
 * whose outcome reaches onLoginRequired through the static pendingRequestType; tapping any other
 * offer stores it in the session and opens its detail screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.PRCashBackActivity;
import com.banking.bankinglibrary.activities.PROfferDetailActivity;
import com.banking.bankinglibrary.components.PRSpinner;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.RedemptionInfo;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.PRActivateOfferInfoObj;
import com.banking.bankinglibrary.model.request.beans.PRMarkOfferServedInfoObj;

import app.ui.listeners2.PrAccountSelectionFragment;
import app.ui.listeners2.PRListClickListener;
import app.ui.listeners2.PRAccountSelector;
import app.ui.listeners2.PRListDialogClickListener;
import app.ui.adapters.AccountOfferRedemptionAdapter;
import app.ui.adapters.EmptyStateAdapter;
import app.ui.adapters.OfferRedemptionAdapter;
import app.ui.adapters.SortOptionAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.RewardsUtils;
import app.p2p.ui.SessionFragment;
import app.dialog.AlertConfirmationDialogFragment;
import app.util.EditTextUtils;

import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PRListFragment extends PrAccountSelectionFragment implements
        AdapterView.OnItemClickListener {
    /**
     * True once the mark-as-served request has been sent. It is saved in onSaveInstanceState and
     * restored in onCreate, so recreating the fragment does not send the request again. loadOffers
     * clears it whenever the session's imagingRestricted flag is still false.
     */
    public boolean offersMarkedServed;
    public OfferRedemptionAdapter offerAdapter;
    public List<OfferRedemption> offerList; //list of offer for a single account
    /**
     * Filled only while null, in onActivityCreated, where each group is linked to its Account, so
     * an instance that already holds a list skips the rebuild.
     */
    public List<AccountOfferRedemption> accountOffers; //accountWisseOffers
    /**
     * Type of the request whose outcome is awaited, or -1 for none. Being static, it is shared by
     * every instance; onLoginRequired resets it after acting on it.
     */
    public static int pendingRequestType = -1;

    /**
     * Added to the offer list only once and hidden in landscape.
     */
    public LinearLayout footerView;

    /**
     * List position of the last tapped offer, where position 0 is the header row. It is static so
     * it outlives the trip to the detail screen, and onActivityCreated resets it to 0 unless the
     * host intent carries retainposition.
     */
    public static int selectedOfferPosition;
    /**
     * Index into accountOffers of the account whose offers are shown; loadOffers recomputes it
     * with findSelectedAccountIndex on each call.
     */
    public static int selectedAccountIndex;
    public boolean offersLoaded;

    @Override
    public void onLoginRequired() {
        // REQUEST_PR_ACTIVATE_OFFERS is handled as the activate-offer request. The offer stored in the session is
        // flipped to on-card locally and its detail screen is opened at the same list position.
        if (pendingRequestType == BaseRequestCreator.REQUEST_PR_ACTIVATE_OFFERS) {
            AppSession appSession = AppSession.getInstance();
            OfferRedemption offer = (OfferRedemption) appSession.dataContainers
                    .get(OfferRedemption.class.getName());
            offer.setOfferStatus(OfferRedemption.OFFER_STATUS_ON_CARD);
            appSession.putDataContainer(offer);//for activate offer
            Intent intent = new Intent(appContext,
                    PROfferDetailActivity.class);
            intent.putExtra("key", selectedOfferPosition);
            startActivity(intent);
            finishHost();
        } else if(pendingRequestType == BaseRequestCreator.REQUEST_PR_MARK_OFFERS_SERVED){
            AppUtils.logMessage("PRMarkOfferServedResponse", " is good");
        }
        // Cleared after every outcome, so a later callback with no request outstanding takes
        // neither branch.
        pendingRequestType = -1;

    }

    /**
     * Exactly one of the two layouts, the active sort header or its disabled version, is visible
     * after each call.
     */
    public final void setSortByVisible(boolean visible){
        RelativeLayout containerLayout = (RelativeLayout) findViewSafe(R.id.sortby_layout);
        RelativeLayout sortDisabledLayout = (RelativeLayout) findViewSafe(R.id.sortby_layout_disabled);
        if(visible){
            containerLayout.setVisibility(View.VISIBLE);
            sortDisabledLayout.setVisibility(View.GONE);
        }
        else {
            containerLayout.setVisibility(View.GONE);
            sortDisabledLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleErrorResponse(Message inputMessage) {
        // Messages for request REQUEST_PR_MARK_OFFERS_SERVED never reach the superclass handler. Only the error container
        // for that request is fetched from the session.
        if (inputMessage.arg2 == BaseRequestCreator.REQUEST_PR_MARK_OFFERS_SERVED) {
            AppSession appSession = AppSession.getInstance();
            appSession.getErrorContainer(inputMessage.arg2);
            return;
        }
        super.handleErrorResponse(inputMessage);
    }

    @Override
    public Dialog createDialog(int dialogId) {

        if (dialogId == 2001) {
            String[] sortOption = getResources().getStringArray(
                    R.array.pr_sort_option);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setTitle(AppUtils.getString(R.string.sort_by));
            builder.setNegativeButton(AppUtils.getString(R.string.ActionSheetButton_Cancel), null);
            SortOptionAdapter adapter = new SortOptionAdapter(appContext,
                    0, 0, sortOption);
            builder.setAdapter(adapter, new PRListDialogClickListener(this, adapter));
            return builder.create();
        }
        else if (dialogId == 102) {
            // Dialog 102 is a non-cancelable progress dialog whose text is loadingMessageId filled
            // in with the card type. Its id is recorded in SessionFragment.dialogRequestCode; ids
            // other than 2001 and 102 go to the superclass.
            SessionFragment.dialogRequestCode = dialogId;
            FragmentActivity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            return dialogHelper.createProgressDialog(builder, AppUtils
                    .getFormattedString(loadingMessageId, AppUtils.getString(R.string.card_type)), activity);
        }
        return super.createDialog(dialogId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.purchase_reward_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // keep the list position only when coming back from the offer detail
        if(!getHostIntent().hasExtra("retainposition"))
            selectedOfferPosition = 0;

        AppSession appSession = AppSession.getInstance();
        PRUserOffersDataContainer offersContainer =
                (PRUserOffersDataContainer) appSession.dataContainers
                        .get(PRUserOffersDataContainer.class.getName());
        // The join runs only while accountOffers is still null, so an instance that already holds
        // the list keeps it.
        if (offersContainer != null && accountOffers == null) {
            List<AccountOfferRedemption> accOffers = offersContainer.getList();
            if(accOffers!=null) {
                // The account container is cast and read without a null check, so it must already
                // be in the session whenever the offer container is.
                List<Account> accounts = ((AccountDetailsDataContainer) appSession.dataContainers
                        .get(AccountDetailsDataContainer.class.getName()))
                        .getList();
                List<AccountOfferRedemption> matchedOffers = new ArrayList();
                // The nested scan matches each offer group to accounts by case-insensitive
                // identifier. A group with no matching account is dropped, and a group matching
                // several accounts is added once per match. For example, groups for ids A and B
                // against accounts a and c keep only A, linked to account a.
                for (AccountOfferRedemption accOfferRedemption : accOffers) {
                    for (Account account : accounts) {
                        if (account.getAcctIdentifier().equalsIgnoreCase(
                                accOfferRedemption.getAccountId())) {
                            accOfferRedemption.setAccount(account);
                            matchedOffers.add(accOfferRedemption);
                        }
                    }
                }
                accountOffers = matchedOffers;
            }
        }
        else if (offersContainer == null)
        {
            // With no offer data the list is hidden and a backend-error dialog is shown. The
            // dialog is given a DialogConfirmationEvent, the event type that onConfirmationEvent
            // subscribes to.
            rootView.setVisibility(View.GONE);
            AlertConfirmationDialogFragment alertDialogFragment = AlertConfirmationDialogFragment.newInstance(
                    AppUtils.getString(R.string.AlertTitle_BackendServerError), -1, AppUtils.getString(R.string.AlertMessage_BackendServerError),
                    new DialogConfirmationEvent());
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            String tag = getClass().getName();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(0, alertDialogFragment, tag);
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state.
            transaction.commitAllowingStateLoss();
        }
        if(accountOffers!=null)
            Collections.sort(accountOffers);
        showDialogById(0);
        // Passing false keeps the shared adapter; only a true argument releases it first.
        loadOffers(false);
        findViewSafe(R.id.sortby_layout).setOnClickListener(
                new PRListClickListener(this));

        PRSpinner spinnerPrAccount = (PRSpinner) findViewSafe(R.id.spinner_pr_account);
        spinnerPrAccount.cancelButtonEnabled = true;
        spinnerPrAccount.setActivity(getActivity());
        TextView emptyTextView = new TextView(appContext);
        emptyTextView.setText(AppUtils.getString(R.string.No_Account));
        spinnerPrAccount.setEmptyView(emptyTextView);
        // With two or more accounts the spinner lets the user switch accounts. One
        // PRAccountSelector serves as both the spinner's and the adapter's selection listener, and
        // the adapter starts on the same index loadOffers used.
        if(accountOffers!=null && accountOffers.size()>1) {
            PRSpinner spinnerAcc = (PRSpinner) findViewSafe(R.id.spinner_pr_account);
            Collections.sort(accountOffers);

            AccountOfferRedemptionAdapter adapterAcc = new AccountOfferRedemptionAdapter(
                    appContext, accountOffers);
            int accountIndex = findSelectedAccountIndex(accountOffers);
            PRListFragment.selectedAccountIndex = accountIndex;
            adapterAcc.selectedIndex = accountIndex;
            final PRAccountSelector selector = new PRAccountSelector(this, adapterAcc);
            spinnerAcc.setSpinnerSelectionListener(selector);
            adapterAcc.selectionListener = selector;
            spinnerAcc.setAdapter(adapterAcc);
        }
        else {
            // With zero accounts or one account, a fixed account bar replaces the spinner.
            RelativeLayout accountBar = (RelativeLayout) findViewSafe(R.id.accountBarParent);
            accountBar.setVisibility(View.VISIBLE);
            TextView accName = (TextView) findViewSafe(R.id.pr_single_account);
            TextView accNumber = (TextView) findViewSafe(R.id.pr_single_accountNumber);

            if (accountOffers==null || accountOffers.size() == 0) {
                accName.setText(AppUtils.getString(R.string.No_Account));
                accNumber.setVisibility(View.GONE);
            } else if (accountOffers.size() == 1 ) {
                Account account = accountOffers.get(0).getAccount();
                String nickname = account.getNickName();
                // A null, empty or whitespace-only nickname falls back to the account description.
                nickname = (nickname != null && nickname.trim().length() > 0) ? nickname
                        : account.getDescription();
                accName.setText(nickname);
                accNumber.setText(account.getDisplayAccNumber());
                // The single account is recorded as the selected one in two places: in the
                // per-user preferences file named from the hashed username, and in the shared
                // selectedPrAccountId that activate requests send.
                EditTextUtils.putString(
                        AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(PreferenceUtils.getHashedUsername()),
                                Context.MODE_PRIVATE), "KEY_PR_SELECTED_ACC_ID", accountOffers.get(0).getAccountId());
                PrAccountSelectionFragment.selectedPrAccountId = accountOffers.get(0).getPRAccountId();
            }
        }

        //This will actually redo the sorting
        applySortOption(null, PreferenceUtils.getInt("LIST_SELECTED_INDEX"));
        ((ListView) findViewSafe(R.id.offerlist)).setSelection(selectedOfferPosition);
    }

    /**
     * Answers the backend-error dialog by leaving for the account detail screen. It is received
     * only while the fragment is registered, between onResume and onPause.
     */
    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        Intent intent = new Intent(getActivity(), AccountDetailActivity.class);
        startActivity(intent);
        finishHost();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("markServedOffers", offersMarkedServed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            offersMarkedServed = savedInstanceState.getBoolean("markServedOffers");
        }
        else
        {
            offersMarkedServed = false;
        }
    }

    @Override
    public void onDestroy() {
        ((PRSpinner) findViewSafe(R.id.spinner_pr_account)).setActivity(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Paired with the unregister in onPause, so events reach this fragment only while it is
        // resumed.
        AppUtils.getInstance().register(this);
        super.onResume();
        RewardsUtils.enabledFlag = false;
        // When the register_purchase_reward_feature preference is set, each resume overwrites
        // PURCHASE_REWARDS_LOGIN_PROMPT_DATE with the current time in milliseconds. For example, a
        // resume at 10:00 replaces a value stored at 09:00.
        if (PreferenceUtils.getBoolean("register_purchase_reward_feature",
                false)) {
            Calendar currentCal = Calendar.getInstance();
            PreferenceUtils.putLong(
                    "PURCHASE_REWARDS_LOGIN_PROMPT_DATE",
                    currentCal.getTimeInMillis());
            AppUtils.logMessage("PurchaseRewardsUtils", "got PR data registerCalenderDateForDaysCount: "
                    + currentCal.getTime());
        }
        else AppUtils.logMessage("PurchaseRewardsUtils", "got PR data but did not registerCalenderDateForDaysCount: ");
        AppUtils.markFeatureKnown("purchase_reward_feature");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.getInstance().unregister(this);
    }

    /**
     * Refreshes the list for the account at findSelectedAccountIndex. It sends the mark-as-served
     * request if still due, adds the header and footer if absent, totals recent redemptions and
     * binds either the offers or an empty state. The header and footer count checks keep repeated
     * calls from stacking extra rows.
     */
    public final void loadOffers(boolean exit) {
        if(exit){
            // Passing true drops the shared adapter instance, so the next non-empty offer list
            // builds a fresh one.
            OfferRedemptionAdapter.release();
        }

        final ListView list = (ListView) findViewSafe(R.id.offerlist);
        List<AccountOfferRedemption> accountOfferList = accountOffers;
        int index = PRListFragment.selectedAccountIndex = findSelectedAccountIndex(accountOfferList);
        // offerList stays null when there are no groups or the index is past the end, and that
        // later leads to an empty state.
        offerList = accountOfferList !=null && accountOfferList.size() > index ? accountOfferList.get(index).getOfferList() : null;

        // While the session's imagingRestricted flag is false, the served flag is cleared and the
        // session flag is set. As a result, the first load after the session flag is reset marks
        // offers served again, even if this instance already did.
        if (!AppSession.getInstance().imagingRestricted) {
            offersMarkedServed = false;
            AppSession.getInstance().imagingRestricted = true;
        }
        // The request covers only the shown account's offers and goes out at most once until the
        // served flag is cleared. Its request type is kept for onLoginRequired and
        // handleErrorResponse.
        if (!offersMarkedServed
                && (accountOfferList != null && offerList != null)) {
            AppUtils.logMessage("PROffers", "Make PR markasServed request");
            offersMarkedServed = true;
            PRMarkOfferServedInfoObj markOfferServedInfoObj = new PRMarkOfferServedInfoObj();
            markOfferServedInfoObj.setAccountId(accountOfferList.get(selectedAccountIndex).getId());
            markOfferServedInfoObj.setOffers(offerList);
            startNetworkRequest(markOfferServedInfoObj);
            pendingRequestType = markOfferServedInfoObj.getRequestType();
        }

        ListView listview = (ListView) findViewSafe(R.id.offerlist);
        // The header is added as a non-selectable row at list position 0, which is why onItemClick
        // skips that position.
        if (listview.getHeaderViewsCount() == 0) {
            RelativeLayout header = (RelativeLayout) LayoutInflater.from(
                    appContext).inflate(R.layout.pr_list_header_layout, null);
            listview.addHeaderView(header, null, false);
        }

        // The footer's visibility follows the orientation at the moment it is added.
        if (listview.getFooterViewsCount() == 0) {
            footerView = (LinearLayout) LayoutInflater.from(
                    appContext).inflate(R.layout.list_footer, null);
            listview.addFooterView(footerView, null, false);
            if (footerView != null) {
                if (AppUtils.isLandscape()) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }

        setSortByVisible(true);

        // Totals this account's redemptions whose paid date is less than two months from now by
        // getMonthsBetween, in either direction. For example, amounts 5.00 and 2.50 paid last
        // month give 7.5. An entry whose date fails to parse is logged and left out, and a
        // redemption with no info list is skipped.
        float totalRedeemed = 0;
        {
            // Retrieve Total Redemption Charge for this account only
            int selectedIndex = selectedAccountIndex;
            Date curDate = new Date();
            if (accountOfferList != null && accountOfferList.size() > 0) {
                List<RedemptionInfo> redemptionInfos;
                List<OfferRedemption> redemptions = accountOfferList
                        .get(selectedIndex).getRedemptionList();
                float redeemedAmt;
                if (redemptions != null) {
                    for (OfferRedemption redemption : redemptions) {

                        redemptionInfos = redemption.getRedemptionInfo();
                        if (redemptionInfos == null)
                            continue;
                        for (RedemptionInfo redemptionInfo : redemptionInfos) {
                            redeemedAmt = Float.parseFloat(redemptionInfo
                                    .getRedeemedAmount().trim());
                            Date paidDate;
                            try {
                                paidDate = CommonUtils.parseDate(redemptionInfo.getPaidDate(),
                                        "yyyy-MM-dd");
                                if (Math.abs(CommonUtils.getMonthsBetween(paidDate, curDate)) < 2) {
                                    totalRedeemed = totalRedeemed + redeemedAmt;
                                }
                            } catch (ParseException e) {
                                AppUtils.logMessage("PurchaseRewardListActivity", "Date parse error");
                            }
                        }
                    }
                }
                // The total is stored on the account group as well as shown, formatted as currency
                // from its string form.
                accountOfferList.get(selectedIndex).setTotalRedemptionAmount(
                        totalRedeemed);
                TextView redeemedText = (TextView) findViewSafe(R.id.txt_pr_amount);
                redeemedText
                        .setText(AppUtils.formatCurrency(totalRedeemed + ""));
            }
        }

        findViewSafe(R.id.button_bar).setVisibility(View.VISIBLE);
        // The cash back bar opens the cash back earned on the selected account.
        findViewSafe(R.id.button_bar).setOnClickListener(v -> startActivity(new Intent(appContext, PRCashBackActivity.class)));
        if (offerList != null && offerList.size() > 0) {
            // one shared adapter instance, refreshed with this account's offers
            if (OfferRedemptionAdapter.instance == null) {
                OfferRedemptionAdapter.instance = new OfferRedemptionAdapter(appContext, 0, 0, offerList);
            }
            OfferRedemptionAdapter sharedAdapter = OfferRedemptionAdapter.instance;
            sharedAdapter.redemptions = offerList;
            sharedAdapter.notifyDataSetChanged();
            offerAdapter = OfferRedemptionAdapter.instance;
            list.setAdapter(offerAdapter);
            list.setContentDescription(AppUtils.getString(R.string.showing_total_items)+"" + offerAdapter.getCount());
            list.setOnItemClickListener(this);
        } else if (totalRedeemed == 0) {
            findViewSafe(R.id.button_bar).setVisibility(View.GONE);
            showEmptyState(false);
        } else {
            showEmptyState(true);
        }
    }

    /**
     * Shows the chosen sort label in both header texts with each ~ turned into a space and saves
     * the index under LIST_SELECTED_INDEX. When offers are bound it reorders them: 0 by received
     * date, 1 on-card first then merchant name, 2 on-card first then expiry date, 3 by expiry
     * date, 4 by merchant name. Any other index held by pr_sort_option leaves the order unchanged,
     * and position must lie within that array.
     */
    public final void applySortOption(SortOptionAdapter adapter, int position) {
        String[] sortOptions = getResources().getStringArray(
                R.array.pr_sort_option);
        TextView sortText = (TextView) findViewSafe(R.id.txt_sort_opt);
        sortText.setText(sortOptions[position].replace("~", " "));
        sortText = (TextView) findViewSafe(R.id.txt_sort);
        sortText.setText(sortOptions[position].replace("~", " "));
        PreferenceUtils.putInt("LIST_SELECTED_INDEX", position);
        // The adapter is null when called from onActivityCreated; otherwise the chooser's adapter
        // is refreshed.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (offerAdapter != null) {
            switch (position) {
                case 0:
                    sortByDate(true);
                    break;
                case 1:
                    prioritizeOnCardOffers(false);
                    break;
                case 2:
                    prioritizeOnCardOffers(true);
                    break;
                case 3:
                    sortByDate(false);
                    break;
                case 4:
                    sortByMerchantName();
                    break;
            }
            offerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * genuine is true when the account has recent redemptions: it shows the no-offer description
     * layout and the disabled sort header. False shows the how-to-get-offers layout with its
     * header line. Either way the list gets an EmptyStateAdapter holding the inflated view and one
     * no_offers label, and item clicks are turned off.
     */
    public final void showEmptyState(boolean genuine) {
        ListView list = (ListView) findViewSafe(R.id.offerlist);
        ArrayList<String> buttonLabels = new ArrayList<String>();
        buttonLabels.add(appContext.getResources().getString(
                R.string.no_offers));

        LayoutInflater inflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView;
        String message;
        if (genuine) {
            convertView = inflater.inflate(R.layout.pr_no_offer_description, null);
            message = AppUtils.getFormattedString(R.string.no_offer_description,
                    AppUtils.getString(R.string.card_type));
            setSortByVisible(false);
        } else {
            convertView = inflater.inflate(
                    R.layout.pr_list_footer_layout, null);
            TextView prGetOffer = (TextView) convertView
                    .findViewById(R.id.txt_pr_header_one);
            prGetOffer.setText(AppUtils.getFormattedString(R.string.no_pr_header_one,
                    AppUtils.getString(R.string.card_type)));
            message = AppUtils.getFormattedString(R.string.no_pr_detail,
                    AppUtils.getString(R.string.card_type), AppUtils.getString(R.string.card_type));
        }
        ListAdapter adapter = new EmptyStateAdapter(appContext, convertView,
                buttonLabels);
        list.setAdapter(adapter);
        list.setOnItemClickListener(null);

        // The body text is looked up in whichever layout was inflated, so both layouts must
        // contain textView_HowToGetOffersBody.
        TextView txtMessage = (TextView) convertView
                .findViewById(R.id.textView_HowToGetOffersBody);
        txtMessage.setText(message);
    }

    /**
     * Sorts first, by expiry date when value is true and by merchant name otherwise, then moves
     * on-card offers ahead of the rest.
     */
    public final void prioritizeOnCardOffers(boolean value) {

        if (value) {
            sortByDate(false);
        } else {
            sortByMerchantName();
        }
        // move on-card offers to the front, keeping their relative order
        int n = offerAdapter.getCount(), x = -1, y = n - 1;
        // The scan runs from the end. After a move, i stays in place because the next unchecked
        // offer has shifted into slot i, and x rises so the moved offers at the front are never
        // rescanned. For example, N0 C1 N2 C3 becomes C3 N0 C1 N2, then C1 C3 N0 N2, and the scan
        // stops once i drops below x+1.
        for (int i = y; i >= x + 1; i--) {
            if (i <= y) {
                OfferRedemption curOffer = offerAdapter.getItem(i);
                if (curOffer.getOfferStatus() == OfferRedemption.OFFER_STATUS_ON_CARD) {
                    offerAdapter.remove(curOffer);
                    offerAdapter.insert(curOffer, 0);
                    i++;
                    x++;
                }
            }
        }
    }

    /**
     * Compares merchant names ignoring case; if either name is null the pair counts as equal.
     */
    public final void sortByMerchantName() {
        offerAdapter.sort(new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                OfferRedemption offer1 = (OfferRedemption) first;
                OfferRedemption offer2 = (OfferRedemption) second;
                int comparisonResult = 0;
                if (offer1.getMerchantName() != null
                        && offer2.getMerchantName() != null)
                    comparisonResult = offer1.getMerchantName()
                            .compareToIgnoreCase(offer2.getMerchantName());
                return comparisonResult;
            }
        });
    }

    /**
     * Sorting by name first works because ArrayAdapter.sort uses Collections.sort, which is
     * stable, so offers with equal dates stay in merchant order. byReceivedDate selects the
     * received date, otherwise the expiry date is used; both sorts are ascending, so the earliest
     * date comes first.
     */
    public final void sortByDate(final boolean byReceivedDate) {
        sortByMerchantName();// merchant name is the secondary order
        offerAdapter.sort(new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                OfferRedemption offer1 = (OfferRedemption) first;
                OfferRedemption offer2 = (OfferRedemption) second;
                Date date1, date2;
                if (byReceivedDate) {
                    date1 = CommonUtils.parseIsoDate(offer1.getReceivedDate());
                    date2 = CommonUtils.parseIsoDate(offer2.getReceivedDate());
                } else {
                    //Sort by Expiry date
                    date1 = CommonUtils.parseIsoDate(offer1.getExpiryDate());
                    date2 = CommonUtils.parseIsoDate(offer2.getExpiryDate());
                }
                // Both dates must parse to non-null values, since compareTo is called on date1
                // directly.
                return date1.compareTo(date2);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the non-selectable header, so only rows after it are handled.
        if (position != 0 && position < parent.getCount()) {
            selectedOfferPosition = position;
            OfferRedemption offer = (OfferRedemption) parent
                    .getItemAtPosition(position);
            AppSession appSession = AppSession.getInstance();
            // The tapped offer goes into the session in both branches: onLoginRequired reads it
            // back after activation, and the detail screen reads it when it opens.
            appSession.putDataContainer(offer);
            Intent intent;
            if (offer.getOfferStatus() == OfferRedemption.OFFER_STATUS_NEW) // not on the card yet: activate it
            {
                SessionTracker.trackEvents(AnalyticsEvent.PR_OFFER_ENABLED);
                PRActivateOfferInfoObj activateOfferRequest = new PRActivateOfferInfoObj();
                activateOfferRequest.setOfferId(offer.getId());
                // selectedPrAccountId is the shared selected-account id from the superclass, set
                // in onActivityCreated when there is a single account.
                activateOfferRequest.setAccountId(selectedPrAccountId);
                startLoadingRequest(activateOfferRequest);
                PRListFragment.pendingRequestType = activateOfferRequest.getRequestType();
            } else {
                intent = new Intent(appContext,
                        PROfferDetailActivity.class);
                intent.putExtra("key", selectedOfferPosition);
                startActivity(intent);
                finishHost();
            }
            offerAdapter.notifyDataSetChanged();
        }
    }
}
