/*
 * Shows a screen that lists an account's additional attributes as label and value rows. The
 * account comes from the fragment arguments or, after recreation, from saved state under the same
 * ACCOUNT_KEY key, and onSaveInstanceState writes it back. onCreateView inflates the layout and
 * caches the toolbar pieces and the row container. onViewCreated then styles the toolbar and wraps
 * the account in an AccountViewModel. It keeps the displayable attributes, trims separators at
 * both ends and appends one view per item to rootLayout, ending with a past-due status row when
 * the account is past due.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.di.cmf.accounts.NativeAccountAttribute;
import com.di.cmf.accounts.NativeAccountAttributeKey;
import com.di.cmf.accounts.NativeAccountAttributes;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import app.account.viewmodel.AccountViewModel;
import app.account.viewmodel.AccountViewModel.AttributeItem;
import app.banking.helpers2.CommonUtils;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;

public class AccountDetailsFragment extends SessionFragment {
    /**
     * Null when neither the arguments nor the saved state carried ACCOUNT_KEY; onViewCreated then
     * adds no rows at all.
     */
    public Account account;
    public Toolbar toolbar;
    public TextView titleView;
    public AccountTitleView accountTitleView;
    public View notificationBadgeLayout;
    public View logoutIcon;
    public LinearLayout rootLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = this.getArguments();
        // Arguments are checked first, so when both bundles hold ACCOUNT_KEY the argument value
        // wins.
        if (args != null && args.containsKey("ACCOUNT_KEY")) {
            this.account = args.getParcelable("ACCOUNT_KEY");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("ACCOUNT_KEY")) {
            this.account = savedInstanceState.getParcelable("ACCOUNT_KEY");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final LayoutInflater cmfInflater = getLayoutInflaterWithFactory(inflater);
        this.rootView = cmfInflater.inflate(R.layout.additional_account_details_layout, container, false);
        // The toolbar, title, badge and logout views are looked up inside the app bar rather than
        // the whole root view.
        final AppBarLayout appBarLayout = (AppBarLayout) findViewSafe(R.id.account_additional_details_toolbar);
        this.toolbar = appBarLayout.findViewById(R.id.account_details_toolbar);
        this.toolbar.setBackgroundColor(BankingUtils.getActionBarColor());
        this.titleView = appBarLayout.findViewById(R.id.toolbar_title);
        this.notificationBadgeLayout = appBarLayout.findViewById(R.id.notification_badge_layout);
        this.logoutIcon = appBarLayout.findViewById(R.id.logout_icon);
        // Every row built in onViewCreated is added to this container, so it must be set here
        // before that callback runs.
        this.rootLayout = (LinearLayout) findViewSafe(R.id.account_details_root);
        this.accountTitleView = (AccountTitleView) findViewSafe(R.id.account_additional_details_title_view);
        return this.rootView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing the account here lets the saved-state branch of onCreate find it when the
        // fragment is recreated.
        outState.putParcelable("ACCOUNT_KEY", this.account);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleView.setText(R.string.additional_account_details_screen_title);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setTextColor(BankingUtils.getActionBarTextColor());
        // Hiding the badge and logout icon leaves the toolbar with only the title and the tinted
        // up arrow.
        this.notificationBadgeLayout.setVisibility(View.GONE);
        this.logoutIcon.setVisibility(View.GONE);
        this.toolbar.setNavigationIcon(CommonUtils.tintUpIndicator(BankingUtils.getActionBarTextColor()));
        this.toolbar.setNavigationOnClickListener(new AccountDetailsBackClickListener(this));
        // With no account, the toolbar is still configured but the list stays empty.
        if (this.account != null) {
            final AccountViewModel accountViewModel = new AccountViewModel(this.account);
            this.accountTitleView.setAccountViewModel(accountViewModel);
            final ArrayList<AttributeItem> itemList = new ArrayList<>();
            final NativeAccountAttributes additionalAttributes = accountViewModel.getAdditionalAttributes();
            // A null attribute container or a null item list leaves itemList empty, and then only
            // the past-due row can appear.
            if (additionalAttributes != null && additionalAttributes.getItems() != null) {
                for (final NativeAccountAttribute attribute : additionalAttributes.getItems()) {
                    if (accountViewModel.isDisplayable(attribute)) {
                        itemList.add(accountViewModel.new AttributeItem(attribute));
                    }
                }
            }

            // drop leading and trailing separators
            if (!itemList.isEmpty()) {
                // Only one separator is dropped at each end. [sep, A, sep] becomes [A], but [sep,
                // sep, A] becomes [sep, A]. When the list holds a single separator, it is removed
                // by the first check, and the second check is skipped on the empty list.
                if (itemList.get(itemList
                        .size() - 1).isSeparator()) {
                    itemList.remove(itemList.size() - 1);
                }
                if (!itemList.isEmpty() && itemList.get(0).isSeparator()) {
                    itemList.remove(0);
                }
            }


            // Set when any item is a SHOW_PAST_DUE_WARNING_ICON marker. Such items add no row of
            // their own; they only make the warning icon in the status row visible.
            boolean isShowPastDueWarningIcon = false;
            for (final AttributeItem item : itemList) {
                if (item.isSeparator()) {
                    // Rows are added in list order, so the screen order matches the filtered
                    // attribute order; each separator inflates its own view.
                    this.rootLayout.addView(LayoutInflater
                                    .from(this.getActivity())
                                    .inflate(R.layout.additional_account_details_separator,
                                            this.rootLayout, false));
                } else if (item.getType() == NativeAccountAttributeKey.SHOW_PAST_DUE_WARNING_ICON) {
                    isShowPastDueWarningIcon = true;
                } else {
                    this.rootLayout.addView(this.createAccountDetailRow(
                            item.getLabel(),
                            item.getFormattedValue(),
                            item.getAccessibilityValue()));

                }
            }

            // The status row is always last and is added only when the account is past due, so a
            // warning-icon marker on an account that is not past due shows nothing.
            if (accountViewModel.isAccountPastDue()) {
                this.rootLayout.addView(this.createAccountStatusRow(isShowPastDueWarningIcon));
            }
        }
    }

    /**
     * Inflates with rootLayout as parent only for layout params and does not attach; the caller
     * adds the row. The label is announced as itself, while the value uses the separate
     * accessibility text, so screen readers can hear something other than the formatted display
     * value.
     */
    private View createAccountDetailRow(final String label, final String value, final String contentDescription) {
        final LinearLayout detailRow = (LinearLayout) LayoutInflater
                .from(this.getActivity())
                .inflate(R.layout.additional_account_details_row_layout,
                        this.rootLayout, false);

        final TextView labelView = detailRow
                .findViewById(R.id.additional_account_details_label);
        labelView.setText(label);
        labelView.setContentDescription(label);

        final TextView valueView = detailRow
                .findViewById(R.id.additional_account_details_value);
        valueView.setText(value);
        valueView.setContentDescription(contentDescription);

        return detailRow;
    }

    /**
     * Uses the same inflate-without-attach pattern. The flag only switches the warning icon
     * between VISIBLE and GONE, so the rest of the row still shows when it is false.
     */
    private View createAccountStatusRow(final boolean isWarningIconVisible) {
        final LinearLayout accountStatusRow = (LinearLayout) LayoutInflater
                .from(this.getActivity())
                .inflate(R.layout.account_past_due_warning_view, this.rootLayout, false);

        final ImageView warningIcon = accountStatusRow
                .findViewById(R.id.account_past_due_warning_view_image_view);
        warningIcon.setVisibility(isWarningIconVisible ? View.VISIBLE : View.GONE);

        return accountStatusRow;
    }
}
