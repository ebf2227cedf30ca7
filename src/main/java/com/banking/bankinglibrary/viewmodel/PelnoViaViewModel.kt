package com.banking.bankinglibrary.viewmodel

import androidx.lifecycle.MutableLiveData
import app.banking.accounts.AccountQueries
import app.banking.accounts.GetEnrolledAccountsSuspend
import app.banking.accounts.PelnoViaRepository
import app.event.BaseViewModel
import app.event.Resource
import app.event.SingleUseContent
import app.pelnovia.viewmodel.RepositoryProvider
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaVisaInfo

/**
 * View model of the mobile cash activity: the user's mobile cash accounts (status), the checking
 * accounts eligible for one, and the creation of a new one.
 */
class PelnoViaViewModel : BaseViewModel() {
    val repository: PelnoViaRepository = RepositoryProvider.getRepository()
    val accountRepository: AccountQueries = RepositoryProvider.getSession()

    /**
     * Single use, so a rotation does not route the status again.
     */
    val accountStatus = MutableLiveData<SingleUseContent<Resource<List<PelnoViaAccount>>>>()
    val createAccount = MutableLiveData<Resource<List<PelnoViaAccount>>>()
    val eligibleAccounts = MutableLiveData<Resource<List<PelnoViaEligibleAccount>>>()

    /**
     * Loads the mobile cash accounts the current user is enrolled with.
     */
    fun getEligibleAccount() {
        accountStatus.loadResource({
            repository.loadPelnoViaResource(
                GetEnrolledAccountsSuspend(repository, accountRepository.currentUserId)::invoke
            )
        }) { SingleUseContent(it) }
    }

    /**
     * Asks which of the given checking accounts may back a mobile cash account.
     */
    fun getEligibleAccounts(checkingAccounts: List<Account>) {
        eligibleAccounts.loadResource {
            repository.getAccountsValidForPelnoVia(accountRepository.currentUserId, checkingAccounts)
        }
    }

    /**
     * Creates a mobile cash account on the chosen eligible account.
     */
    fun createAccount(account: PelnoViaEligibleAccount) {
        createAccount.loadResource {
            repository.createAccount(
                NewPelnoViaAccount(
                    accountRepository.fiid,
                    accountRepository.currentUserId,
                    account.accountNumber,
                    PelnoViaVisaInfo(account.additionalInfo.routingNumber)
                )
            )
        }
    }
}
