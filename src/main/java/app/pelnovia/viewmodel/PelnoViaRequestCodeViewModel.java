/*
 * Keeps the order returned for a code request and the countdown derived from it. orderResult is
 * observed forever by an OrderObserver, which restarts expirationJob and feeds expiryTime on each
 * successful order. onCleared detaches that observer.
 */
package app.pelnovia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.banking.accounts.AccountQueries;
import app.banking.accounts.PelnoViaRepository;
import app.event.BaseViewModel;
import app.event.Resource;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrder;
import kotlinx.coroutines.Job;

import java.util.List;

public final class PelnoViaRequestCodeViewModel extends BaseViewModel {
    /**
     * Set by OrderObserver to the running countdown job; it stays null until the first successful
     * order arrives.
     */
    public Job expirationJob;
    public final PelnoViaRepository repository;
    public final AccountQueries sessionRepo;
    public final MutableLiveData<Resource<PelnoViaOrder>> orderResult;
    public final MutableLiveData<Resource<List<PelnoViaEligibleAccount>>> accounts;
    public final MutableLiveData<Long> expiryTime;
    public final Observer<Resource<PelnoViaOrder>> orderObserver;

    public PelnoViaRequestCodeViewModel() {
        super();
        repository = RepositoryProvider.getRepository();
        this.sessionRepo = RepositoryProvider.getSession();
        orderResult = new MutableLiveData<>();
        accounts = new MutableLiveData<>();
        expiryTime = new MutableLiveData<>();
        orderObserver = new OrderObserver<>(this);
        // observeForever is not tied to a lifecycle, so the removal in onCleared is needed.
        // Without it, orderResult keeps this view model reachable through the observer.
        orderResult.observeForever(orderObserver);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        orderResult.removeObserver(orderObserver);
    }
}
