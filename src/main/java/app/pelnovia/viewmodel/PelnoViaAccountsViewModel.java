package app.pelnovia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import app.banking.accounts.AccountQueries;
import app.banking.accounts.PelnoViaRepository;
import app.event.BaseViewModel;
import app.event.Resource;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount;

import java.util.List;

/**
 * Takes the shared repository and session; the accounts live data starts empty until something
 * posts a Resource.
 */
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
}
