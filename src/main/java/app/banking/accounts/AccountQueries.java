/*
 * Answers account-related lookups from the process-wide AppSession singleton and app string
 * resources. It covers the logged-in user's id, a normalised FI id, and the session's cached
 * account list filtered down to open accounts of one type. No state is kept in this class; each
 * call reads the session afresh.
 */
package app.banking.accounts;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import app.banking.helpers2.AppUtils;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Provides queries over data held in the session store.
 */
public final class AccountQueries extends Repository {

    /**
     * Fails fast with IllegalStateException when the session has no userId, so it never returns
     * null and must only be called after login.
     */
    public final String getCurrentUserId() {
        AppSession session = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(session, "SessionDataHolder.getDataStore()");
        String userId = session.userId;
        String message;
        if (userId == null) {
            message = "[getCurrentUserId] should only be accessed from a logged in context.";
            throw new IllegalStateException(message);
        } else {
            return userId;
        }
    }

    /**
     * The replace is case-sensitive and affects every occurrence, so a configured value of
     * "DI12DI" becomes "0120", while "di12" is left unchanged.
     */
    public final String getFiid() {
        String fiid = AppUtils.getStringForId(R.string.fiid);
        Intrinsics.checkNotNullExpressionValue(fiid, "Utils.getStringForId(R.string.fiid)");
        // Replaces "DI" with "0" in the configured FI id
        return StringsKt.replace(fiid, "DI", "0", false);
    }

    public final List<Account> getOpenAccountsByType(Account.AccountTypeEnum type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The container is keyed by its class's fully qualified name in the session map, so it
        // must be stored under that exact key to be found.
        AccountDetailsDataContainer accountDetailsDataContainer = (AccountDetailsDataContainer)
            AppSession.getInstance().dataContainers
            .get(AccountDetailsDataContainer.class.getName());

        if (accountDetailsDataContainer != null) {
            Iterable accountList = accountDetailsDataContainer.getList();
            Intrinsics.checkNotNullExpressionValue(accountList, "accountDetailsDataContainer.list");
            Iterable source = accountList;
            Collection openAccounts = new ArrayList();
            Iterator iterator = source.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Account accounts = (Account) element;
                Intrinsics.checkNotNullExpressionValue(accounts, "it");
                // A null status gives false rather than throwing, and "open" in lower case does
                // not match.
                boolean matches = accounts.getAccountTypeEnum() == type
                    && Intrinsics.areEqual(accounts.getAccountStatus(), "OPEN");

                if (matches) {
                    openAccounts.add(element);
                }
            }

            // A fresh ArrayList keeps the container's order and is empty, not null, when nothing
            // matches.
            return (List<Account>) openAccounts;
        } else {
            // With no account details container in the session, the result is the shared empty
            // list (kotlin.collections.EmptyList) rather than null.
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }
}
