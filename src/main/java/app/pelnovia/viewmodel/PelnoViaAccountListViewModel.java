/*
 * Holds state for an account list: the shared repository and session from RepositoryProvider, plus
 * three LiveData holders that start with no value. accountsResult carries the same kind of account
 * list as accounts, but wrapped in SingleUseContent.
 */
package app.pelnovia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import app.banking.accounts.AccountQueries;
import app.banking.accounts.PelnoViaRepository;
import app.event.BaseViewModel;
import app.event.Resource;
import app.event.SingleUseContent;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount;

import java.util.List;

public final class PelnoViaAccountListViewModel extends BaseViewModel {
    public final PelnoViaRepository repository;
    public final AccountQueries sessionRepo;
    public final MutableLiveData<Resource<List<PelnoViaAccount>>> accounts;
    public final MutableLiveData<Resource<List<PelnoViaEligibleAccount>>> eligibleAccounts;
    public final MutableLiveData<SingleUseContent<Resource<List<PelnoViaAccount>>>> accountsResult;

    public PelnoViaAccountListViewModel() {
        super();
        // Both lookups go through lazy holders, so every view model here receives the same
        // repository and session objects.
        this.repository = RepositoryProvider.getRepository();
        this.sessionRepo = RepositoryProvider.getSession();
        accountsResult = new MutableLiveData<>();
        accounts = new MutableLiveData<>();
        eligibleAccounts = new MutableLiveData<>();
    }
}
