/*
 * Holds eligible-account and account results, each wrapped in SingleUseContent inside a
 * MutableLiveData that starts without a value. It also keeps the shared repository and session
 * from RepositoryProvider.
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

public final class PelnoViaEligibleAccountsViewModel extends BaseViewModel {
    public final PelnoViaRepository repository;
    public final AccountQueries sessionRepo;
    public final MutableLiveData<SingleUseContent<Resource<List<PelnoViaEligibleAccount>>>> eligibleResult;
    public final MutableLiveData<SingleUseContent<Resource<List<PelnoViaAccount>>>> accountsResult;

    public PelnoViaEligibleAccountsViewModel() {
        super();
        this.repository = RepositoryProvider.getRepository();
        this.sessionRepo = RepositoryProvider.getSession();
        // The wrapper functions in this package produce the same SingleUseContent-around-Resource
        // shape these holders expect.
        eligibleResult = new MutableLiveData<>();
        accountsResult = new MutableLiveData<>();
    }
}
