/*
 * Matches the eligible accounts reported for the service against the session's open checking
 * accounts. The comparison uses the account number that BankingHelper derives from each session
 * account. Repository and session come from RepositoryProvider, and accounts starts with no value.
 */
package app.pelnovia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import app.banking.accounts.AccountQueries;
import app.banking.accounts.PelnoViaRepository;
import app.event.BaseViewModel;
import app.banking.helpers.BankingHelper;
import app.event.Resource;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount;

import java.util.ArrayList;
import java.util.List;

public final class PelnoViaAccountsViewModel extends BaseViewModel {
    public final PelnoViaRepository pelnoViaRepo;
    public final AccountQueries sessionRepo;
    public final MutableLiveData<Resource<List<PelnoViaAccount>>> accounts;

    public PelnoViaAccountsViewModel() {
        super();
        this.pelnoViaRepo = RepositoryProvider.getRepository();
        this.sessionRepo = RepositoryProvider.getSession();
        accounts = new MutableLiveData<>();
    }

    /**
     * Maps the eligible accounts back to the session's open checking accounts with the same
     * mobile cash account number, in the session's order.
     */
    public List<Account> configure(List<PelnoViaEligibleAccount> eligibleAccounts) {
        List<Account> matched = new ArrayList<>();
        // Eligible entries with no matching session account are dropped, and an empty eligible
        // list yields an empty result.
        for (Account account : sessionRepo.getOpenAccountsByType(Account.AccountTypeEnum.CHECKING)) {
            String accountNumber = BankingHelper.getPelnoViaAccountNumber(account);
            for (PelnoViaEligibleAccount eligible : eligibleAccounts) {
                // equals is called on the eligible side, so a null eligible number throws, while a
                // null derived number simply never matches.
                if (eligible.getAccountNumber().equals(accountNumber)) {
                    matched.add(account);
                    // Stopping at the first hit adds a session account once even if numbers
                    // repeat: with session [A=111, B=222] and eligible [222, 333, 222], the result
                    // is [B].
                    break;
                }
            }
        }
        return matched;
    }
}
