package app.banking.helpers2;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.session.AppSession;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * McwUtils is a class to house reusable business logic.
 */
public class McwUtils {

  /*--------------------------------------------------------------------*
   * Public methods
   *--------------------------------------------------------------------*/


  /**
   * Format a float as a currency string.
   * @param amount the float to be formatted.
   * @return the formatted currency string.
   */
  public String formatAmount(float amount) {
    // Float.toString may give scientific notation for very large or small values, which the
    // formatter then receives as is.
    return formatCurrency(Float.toString(amount));
  }

  /**
   * This method is used to format a numerical string to currency format.
   * @param amount - amount that need to be formated
   * @return the formatted currency value is returned
   */
  public String formatCurrency(final String amount) {
    String formattedAmount = amount;
    try {

      // format the amount
      formattedAmount = AmountFormatter.formatCurrency(formattedAmount);

      // drop the last three characters
      formattedAmount = formattedAmount.substring(0, formattedAmount.length() - 3);
    } catch (Throwable t) {
      // On any failure the unformatted input string is returned instead.
      AppUtils.logMessage("TAG", "formatCurrency failed: " + t.getMessage()); //$NON-NLS-1$
    }

    return formattedAmount;
  }

  /**
   * Search for an account by the acctIdentifier.
   * @param acctIdentifier the account identifier to search.
   * @return the matching account or null if no matching account was found.
   */
  public Account findAccount(String acctIdentifier) {
    for (Account account : getDepositAccounts()) {
      // acctIdentifier must not be null, or equals throws; deposit accounts are rebuilt on every
      // call.
      if (acctIdentifier.equals(account.getAcctIdentifier())) {
        return account;
      }
    }
    return null;
  }

  /**
   * Retrieves the list of deposit accounts. Only accounts
   * having an available or a current balance and a plastic card value
   * are included in the list.
   * @return a list of the matching deposit Account(s).
   */
  @SuppressWarnings("ConstantConditions")
  public List<Account> getDepositAccounts() {
    List<Account> accounts = new ArrayList<>();

    AppSession session = AppSession.getInstance();
    String dataContainerName = AccountDetailsDataContainer.class.getName();
    AccountDetailsDataContainer container = (AccountDetailsDataContainer) session
            .dataContainers.get(dataContainerName);

    // use an empty list if the container is missing
    List<Account> acctDetailsList = Collections.emptyList();
    // A missing container yields an empty list rather than a null-pointer failure.
    if (container != null) {
      acctDetailsList = container.getList();
    }

    for (Account account : acctDetailsList) {
      boolean include = (Account.AccountCategoryEnum.DEPOSIT == account.getAccountCategoryEnum());
      if (include) {
        // An account must be DEPOSIT, have an available or current balance, and have a non-empty
        // plastic card value.
        include = (account.hasAvailableBalance() || account.hasCurrentBalance()) &&
          (account.getAccountNumber() != null) &&
          !TextUtils.isEmpty(account.getAccountNumber().getPlasticCardValue());
      }

      if (include) {
        accounts.add(account);
      }
    }
    return accounts;
  }

  /*--------------------------------------------------------------------*
   * Staged transaction related methods
   *--------------------------------------------------------------------*/

  /**
   * @return the user's preference store holding the staged MCW transaction;
   * null if there is no user key
   */
  public final PreferenceStore getStagedPrefs() {
    // The preference file is named by the user key, so each user's staged transaction is kept
    // apart.
    String prefFileName = PreferenceUtils.getHashedUsername();
    PreferenceStore prefs = null;
    if (!TextUtils.isEmpty(prefFileName)) {
      prefs = new PreferenceStore(prefFileName);
    }
    return prefs;
  }

  /**
   * @return the key of the staged MCW transaction,
   * if user has any staged MCW transaction; null otherwise
   */
  public String getStagedId() {
    String id = null;
    PreferenceStore store = getStagedPrefs();
    if (store != null) {
      id = store.prefs.getString("KEY_MCW_ID", null);
    }
    return id;
  }

  /**
   * @return the amount of staged MCW transaction,
   * if user has any staged MCW transaction; 0 otherwise
   */
  public float getStagedAmount() {
    float amt = 0;
    PreferenceStore store = getStagedPrefs();
    if (store != null) {
      amt = store.prefs.getFloat("KEY_MCW_AMT", 0);
    }
    return amt;
  }

  /**
   * Check to see if there is a staged transaction.
   * If staged transaction has expired, then it is discarded
   * @return true if there is a staged transaction; false otherwise
   */
  public boolean hasActiveStagedTransaction() {
    PreferenceStore store = getStagedPrefs();
    boolean has = false;
    if (store != null) {
      // All three keys must exist; a partial entry counts as no staged transaction.
      has = (store.prefs.contains("KEY_MCW_ID") &
          store.prefs.contains("KEY_MCW_AMT")) &
          store.prefs.contains("KEY_MCW_STAGED_TRANS_TIMEOUT");

      // checks to see if current staged transaction has timed out
      if (has &&
          (store.prefs.getLong("KEY_MCW_STAGED_TRANS_TIMEOUT", Long.MAX_VALUE)
          < System.currentTimeMillis())) {
        // Expired entries are removed here, so this check has the side effect of deleting data and
        // tracking an expiry event.
        store.remove("KEY_MCW_ID");
        store.remove("KEY_MCW_AMT");
        store.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
        has = false; // current staged transaction has timed out
        SessionTracker.trackPageView(AnalyticsPage.MCW_TRANSACTION_EXPIRED);
      }
    }
    return has;
  }

  /**
   * Clear staged MCW transaction.
   */
  public void clearStagedTransaction() {
    PreferenceStore store = getStagedPrefs();
    if (store != null) {
      store.remove("KEY_MCW_ID");
      store.remove("KEY_MCW_AMT");
      store.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
    }
  }

  /**
   * Stores in the PreferenceStore a user's ID and amount for a given MCW transaction.
   * This also sets the expiry time for this stored information, that is, the timeout.
   *
   * @param id the DI id.
   * @param amount the amount to be remediated via MCW.
   * @param timeoutTimeInHr the number of hours of the timeout period.
   * @return true if staged; false otherwise
   */
  public boolean stageTransaction(String id, float amount, int timeoutTimeInHr) {
    boolean staged = false;
    PreferenceStore store = getStagedPrefs();

    // Nothing is stored unless a user store exists, the id is non-empty and the amount is
    // positive.
    if (store != null && !TextUtils.isEmpty(id) && 0 < amount) {

      // get the time (in millisecs) in which current staged transaction will timeout
      long timeoutPeriod =
          System.currentTimeMillis() + (timeoutTimeInHr * DateUtils.HOUR_IN_MILLIS);

      // store the timeout of the current staged transaction
      SharedPreferences.Editor editLong = store.prefs.edit();
      // The timeout is written first; each commit is separate, so a failure midway leaves a
      // partial entry that hasActiveStagedTransaction treats as absent.
      editLong.putLong("KEY_MCW_STAGED_TRANS_TIMEOUT", timeoutPeriod);
      editLong.commit();

      // store the id of the current staged transaction
      SharedPreferences.Editor editId = store.prefs.edit();
      editId.putString("KEY_MCW_ID", id);
      editId.commit();

      // store the amount of the current staged transaction
      SharedPreferences.Editor edit = store.prefs.edit();
      edit.putFloat("KEY_MCW_AMT", amount);
      edit.commit();

      staged = true;
    }

    // true if the transaction was staged; false otherwise
    return staged;
  }

  /**
   * Validates whether an amount is a valid amount for Mobile Check Wiring.
   *
   * @param id the identifier of the account whose balance is checked
   * @param amount the amount to test as Mobile Check Wiring amount.
   * @param maxTransaction the maximum amount of transaction
   * @return the return code is 0 if success and an error code otherwise.
   */
  public int validateStagedTransaction(float amount, String id, float maxTransaction) {
    // Codes: 0 ok, 1 zero amount, 2 under 20, 3 over maxTransaction, 6 no id or unknown account, 5
    // insufficient balance, 4 not a multiple of 20.
    int returnCode = 0;

    boolean isSufficientBalance = true;

    // check the amount against the limits
    if (0 == amount) {
      returnCode = 1;
    } else if (20 > amount) {
      returnCode = 2;
    } else if (maxTransaction < amount) { // Max transaction exceeded
      returnCode = 3;
    } else if (TextUtils.isEmpty(id) || null == findAccount(id)) {
      returnCode = 6;
    } else if (TextUtils.isEmpty(id) && (0 < amount)) {
      returnCode = 5;
    } else { // begin of else
      
      Account selectedAccount = findAccount(id);

      // check if user has sufficient balance
      if (null != selectedAccount) {
        String accountBalance = selectedAccount.getAvailableBalance();

        // An empty or "0.00" available balance falls back to the current balance.
        if (TextUtils.isEmpty(accountBalance) || accountBalance.equals("0.00")) //$NON-NLS-1$
        {
          accountBalance = selectedAccount.getCurrentBalance();
        }

        try {
          // An unparsable balance is treated as insufficient.
          isSufficientBalance = AmountFormatter.parseAmount(accountBalance) >= amount;
        } catch (Throwable t) {
          AppUtils.logMessage("MCWUtils", "convertAmountStringToFloat failed: " + t.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
          isSufficientBalance = false;
        }
      } else {
        isSufficientBalance = false;
      }

      if (!isSufficientBalance) {
        returnCode = 5;
      }

      // check if transaction entered by user is a valid amount
      // i.e. can be rendered in $20 bills
      if (returnCode == 0) {
        float checkIfDivisibleByTwenty = amount / 20;
        boolean divisible = false;

        if (0 < checkIfDivisibleByTwenty) {
          // Whole-number quotient means a multiple of 20; 60/20 = 3 passes, 50/20 = 2.5 fails.
          divisible = (Math.round(checkIfDivisibleByTwenty) == checkIfDivisibleByTwenty);
        }

        // Entered amount is not divisible by $20; therefore cannot be remediated by MCW
        if (!divisible) {
          returnCode = 4;
        }
      }
    } // end of else

    return returnCode;
  }

}
