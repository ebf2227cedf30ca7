/*
 * Feeds the app widget's list. onCreate and onDataSetChanged copy the non-null accounts from the
 * session's cached data container into a local list. getCount and getViewAt read only that list,
 * so the rows reflect the session data as of the last reload.
 */
package com.banking.bankinglibrary.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceWidgetDataContainer;

import java.util.ArrayList;
import java.util.List;

import app.banking.helpers2.AppUtils;
import app.quickbalance.model.AccountItem;
import app.session.AppSession;

/**
 * Fills the quick balance widget's account list from the QuickBalanceWidgetDataContainer that
 * QuickBalanceWidgetProvider caches in the session: one row per account with its name and the
 * emphasized balance.
 */
public class QuickBalanceWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    /**
     * Owned by this factory; rebuilt whole on each reload and emptied on destroy.
     */
    private final List<AccountItem> accounts = new ArrayList<>();

    public QuickBalanceWidgetViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        loadAccounts();
    }

    @Override
    public void onDataSetChanged() {
        loadAccounts();
    }

    @Override
    public void onDestroy() {
        accounts.clear();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.quick_balance_widget_list_item);
        // A position outside the list gets the bare row layout with no text, rather than an
        // exception.
        if (position < 0 || position >= accounts.size()) {
            return row;
        }
        AccountItem account = accounts.get(position);
        row.setTextViewText(R.id.qb_widget_account_name, account.displayName);
        String balance = AppUtils.getAvailableBalanceEmphasized() ? account.availableBalance : account.currentBalance;
        // If the preferred balance is empty, falls back to the available balance, then the current
        // one. For example, with the current balance preferred but empty and the available balance
        // "$5.00", the row shows "$5.00".
        if (TextUtils.isEmpty(balance)) {
            balance = TextUtils.isEmpty(account.availableBalance) ? account.currentBalance : account.availableBalance;
        }
        row.setTextViewText(R.id.qb_widget_account_balance, balance);
        // Filled into the provider's launch template, so a tap on a row opens the app.
        row.setOnClickFillInIntent(R.id.qb_widget_row, new Intent());
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the widget host use its default loading row.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and not stable, since a reload can put a different account at the same
        // position.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private void loadAccounts() {
        // Cleared first so a reload replaces the rows instead of appending duplicates; with no
        // cached container, the widget shows no rows.
        accounts.clear();
        QuickBalanceWidgetDataContainer dataContainer = (QuickBalanceWidgetDataContainer)
                AppSession.getInstance().dataContainers.get(QuickBalanceWidgetDataContainer.class.getName());
        if (dataContainer != null && dataContainer.getBalances() != null) {
            for (AccountItem account : dataContainer.getBalances()) {
                if (account != null) {
                    accounts.add(account);
                }
            }
        }
    }
}
