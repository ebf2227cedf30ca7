package com.banking.bankinglibrary.model.datacontainer.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.account.AccountNumber;
import com.banking.bankinglibrary.model.datacontainer.account.DisplayFlag;

import app.sso.BankingUtils;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;

import java.util.Comparator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * XML element describing a single account.
 */
@Root(name = "account", strict = false)
public class Account implements Parcelable
{
    /**
     * These category texts match the names of AccountCategoryEnum, which getAccountCategoryEnum
     * parses with valueOf, except CREDIT_CARD_LOAN. That value is not a category constant, so
     * getAccountCategoryEnum reads it as LOAN.
     */
    public static final String ACC_CATEGORY_DEPOSIT = "DEPOSIT";
    public static final String ACC_CATEGORY_LOAN = "LOAN";
    public static final String ACC_CATEGORY_TIERED_LOAN = "TIERED_LOAN";
    public static final String ACC_CATEGORY_INVESTMENT = "INVESTMENT";
    public static final String ACC_CATEGORY_CROSS_USER = "CROSS_USER_ACCOUNT";
    public static final String ACC_CATEGORY_CREDIT_LOAN = "CREDIT_CARD_LOAN";


    /**
     * Status values are compared as plain text. The status is stored as received and not parsed
     * into an enum.
     */
    public static final String ACC_STATUS_OPEN = "OPEN";
    public static final String ACC_STATUS_CLOSED = "CLOSED";
    private static final String TAG = "Account";

    /**
     * Default available & current balance, returned when these values are missing
     * from the response.
     */
    public static final String ZERO_BALANCE = "0.00";
    /**
     * The creator rebuilds an account through Account(Parcel), which relies on the fixed field
     * order.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>()
    {
        @Override
        public Account createFromParcel(Parcel in)
        {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size)
        {
            return new Account[size];
        }
    };
    /**
     * If the configured order list is not empty, accounts are compared by the index of their
     * identifier in that list; accounts not in the list come after those that are.
     * If the order list is empty, accounts are compared by category, then by ownership type,
     * then by account type, then by nick name, then by display account number.
     */
    public static Comparator<Account> accountsComparator = new Comparator<Account>()
    {
        @Override
        public int compare(Account acc1, Account acc2)
        {
            // The order list is fetched on every comparison, so a sort reads the user
            // configuration many times. The list must stay the same during a sort, or the ordering
            // will not be consistent.
            List<String> orderList = BankingUtils.getUserConfiguration(AccountsConfiguration
                    .class).getOrder();
            int compareValue;
            if (!orderList.isEmpty())
            {
                // comparing the accounts position on the basis of acctIdentifier and its index in order list
                int orderIndex1 = orderList.indexOf(acc1.getAcctIdentifier());
                int orderIndex2 = orderList.indexOf(acc2.getAcctIdentifier());
                // An account whose identifier is in the order list sorts before one that is not.
                // For example, with order [B, A], A sorts after B (index 1 versus 0), and both
                // sort before an unlisted C.
                if (orderIndex1 == -1 && orderIndex2 != -1)
                {
                    compareValue = 1;
                } else if (orderIndex1 != -1 && orderIndex2 == -1)
                {
                    compareValue = -1;
                } else
                {
                    // When neither identifier is listed, both indexes are -1 and the result is 0.
                    // Unlisted accounts are then tied with each other, so a stable sort keeps
                    // their incoming order. They are not ordered by category here.
                    compareValue = orderIndex1 < orderIndex2 ? -1 : orderIndex1 == orderIndex2 ? 0 : 1;
                }
            } else
            {
                // Enum compareTo follows declaration order. Deposits therefore come before loans,
                // tiered loans, investment and cross-user accounts, and reordering the enum
                // constants changes the sort. Accounts with no category come after those with one.
                // This path requires an ownership type that parses as an enum name.
                compareValue = (null == acc1.getCategory() || null == acc2.getCategory())
                        ? Boolean.compare(null == acc1.getCategory(), null == acc2.getCategory())
                        : acc1.getAccountCategoryEnum().compareTo(acc2.getAccountCategoryEnum());
                if (compareValue == 0)
                {
                    compareValue = acc1.getAccountOwnershipEnum().compareTo(acc2
                            .getAccountOwnershipEnum());
                    if (compareValue == 0)
                    {
                        // The account type comparison never fails on an unknown type, because
                        // getAccountTypeEnum falls back to UNKNOWN. That value is declared last,
                        // so unrecognised types sort after all known ones.
                        compareValue = acc1.getAccountTypeEnum().compareTo(acc2
                                .getAccountTypeEnum());
                        if (compareValue == 0)
                        {
                            Context context = AppUtils.appContext;
                            String lhsString = acc1.getNickName();
                            String rhsString = acc2.getNickName();
                            // If either nick name is null, the two accounts count as equal at this
                            // step, and the display account number decides their order.
                            compareValue = (lhsString == null || rhsString == null) ? 0 : lhsString.compareTo(rhsString);
                            if (compareValue == 0)
                            {
                                // This last tiebreak calls compareTo on the first account's
                                // display number, so that value must be present when everything
                                // before it ties.
                                compareValue = acc1.getDisplayAccNumber().compareTo(acc2.getDisplayAccNumber());
                            }
                        }
                    }
                }
            }
            return compareValue;
        }
    };

    /**
     * Account category. Supported values: DEPOSIT, LOAN, TIERED_LOAN, INVESTMENT,
     * CROSS_USER_ACCOUNT
     */
    @Element(name = "category", required = false)
    private String mCategory;

    /**
     * Account type, see {@link AccountTypeEnum}
     */
    @Element(name = "accountType", required = false)
    private String mAccountType;

    /**
     * Account ownership type. Supported values: PRIMARY, JOINT, CROSS
     */
    @Element(name = "ownershipType", required = false)
    private String mOwnershipType;

    /**
     * Nick name of the account
     */
    @Element(name = "nickName", required = false)
    private String mNickName;
    /**
     * Status of the Account.
     */
    @Element(name = "accountStatus", required = false)
    private String mAccountStatus;


    /**
     * Description of the account
     */
    @Element(name = "description", required = false)
    private String mDescription;


    /**
     * Identifier of the account
     */
    @Element(name = "id")
    private String mAccountId;


    /**
     * Display flags of the account
     */
    @Element(name = "displayFlag", required = false)
    private DisplayFlag mDisplayFlag;


    /**
     * Account number for display
     */
    @Element(name = "displayAccountNumber", required = false)
    private String mDisplayAccNumber;

    /**
     * Account Holder's member number .
     */
    @Element(name = "displayPrimaryMemberNumber", required = false)
    private String mDisplayPrimaryMemberNumber;
    /**
     * Current Balance
     */
    @Element(name = "amount", required = false)
    @Path("balance/currentBalance")
    private String mCurrentBalance;

    /**
     * Available Balance
     */
    @Element(name = "amount", required = false)
    @Path("balance/availableBalance")
    private String mAvailableBalance;

    /**
     * hostValue hash value
     */
    private String mHostValueHash;

    /**
     * overdraftAccountHash hash value
     */
    private String mOverdraftAccountHash;

    /**
     * displayOverdraftAccount
     */
    private String mDisplayOverdraftAccount;

    /**
     * hostTransferCount
     */
    @Element(name = "hostTransferCount", required = false)
    @Path("regDLimits")
    private String mHostTransferCount;

    /**
     * maxTransferCount
     */
    @Element(name = "maxTransferCount", required = false)
    @Path("regDLimits")
    private String mMaxTransferCount;

    /**
     * hostTotalRegDCount
     */
    @Element(name = "hostTotalRegDCount", required = false)
    @Path("regDLimits")
    private String mHostTotalRegDCount;

    /**
     * maxRegDCount
     */
    @Element(name = "maxRegDCount", required = false)
    @Path("regDLimits")
    private String mMaxRegDCount;

    /**
     * ACHId
     */
    @Element(name = "achId", required = false)
    private String mAchId;
    /**
     * Micr Number.
     */
    @Element(name = "micrNumber", required = false)
    private String mMicrNumber;
    /**
     * Routing number
     */
    @Element(name = "routingNumber", required = false)
    private String mRoutingNumber;

    /**
     * The masked routing number for display, stored separately from mRoutingNumber.
     */
    @Element(name = "displayRoutingNumber", required = false)
    private String mDisplayRoutingNumber;
    /**
     * Payment rule, see {@link PaymentRule}
     */
    @Element(name = "paymentRule", required = false)
    private String mPaymentRule;

    /**
     * External broker number
     */
    @Element(name = "externalBroker", required = false)
    private String mExternalBroker;
    /**
     * TPV Reference.
     */
    @Element(name = "tpvReference", required = false)
    private String mTPVReference;


    /**
     * TpvProduct code .
     */
    @Element(name = "tpvProductCode", required = false)
    private String mTPVProductCode;

    /**
     * Maturity Date.
     */
    @Element(name = "maturityDate", required = false)
    private String mMaturityDate;


    /**
     * Primary Holder Name
     */
    @Element(name = "primaryHolderName", required = false)
    private String mPrimaryHolderName;
    /**
     * due date
     */
    @Element(name = "nextPaymentDate", required = false)
    private String mDueDate;

    /**
     * Master account number, see getMasterAccountNumber()
     */
    @Element(name = "masterAccountNumber", required = false)
    private String mMasterAccountNumber;

    /**
     * Average daily balance
     */
    @Element(name = "amount", required = false)
    @Path("balance/averageDailyBalance")
    private String mAverageDailyBalance;
    /**
     * creditLineNumber
     */
    @Element(name = "creditLineNumber", required = false)
    private String mCreditLineNumber;

    /**
     * NoteNumber
     */
    @Element(name = "noteNumber", required = false)
    private String mNoteNumber;

    /**
     * AnnualPercentageYield
     */
    @Element(name = "annualPercentageYield", required = false)
    private String mAnnualPercentageYield;

    /**
     * InterestRate
     */
    @Element(name = "interestRate", required = false)
    private String mInterestRate;

    /**
     * interest year to date
     */
    @Element(name = "amount", required = false)
    @Path("interestYearToDate")
    private String mInterestYearToDate;

    /**
     * accrued interest
     */
    @Element(name = "amount", required = false)
    @Path("accruedInterest")
    private String mAccruedInterest;

    /**
     * interestPriorYearToDate
     */
    @Element(name = "amount", required = false)
    @Path("interestPriorYearToDate")
    private String mInterestPriorYearToDate;

    /**
     * The XML name says cycle date, but the getter exposes this as the statement start date.
     */
    @Element(name = "lastStatementCycleDate", required = false)
    private String mLastStatementStartDate;

    @Element(name = "lastStatementThruDate", required = false)
    private String mLastStatementEndDate;
    /**
     * last interest payment amount
     */
    @Element(name = "amount", required = false)
    @Path("lastInterestPaymentAmount")
    private String mLastInterestPaymentAmount;

    /**
     * last interest payment date
     */
    @Element(name = "lastInterestPaymentDate", required = false)
    private String mLastInterestPaymentDate;

    /**
     * last dividend amount
     */
    @Element(name = "amount", required = false)
    @Path("lastDividendAmount")
    private String mLastDividendAmount;

    /**
     * Issue date
     */
    @Element(name = "issueDate", required = false)
    private String mIssueDate;

    /**
     * Issue amount
     */
    @Element(name = "amount", required = false)
    @Path("issueAmount")
    private String mIssueAmount;
    /**
     * Current principal balance.
     */
    @Element(name = "amount", required = false)
    @Path("currentPrincipalBalance")
    private String mPrincipalBalance;

    /**
     * Past due principal amount
     */
    @Element(name = "amount", required = false)
    @Path("pastDuePrincipal")
    private String mPastDuePrincipalAmount;

    /**
     * Past due interest amount
     */
    @Element(name = "amount", required = false)
    @Path("pastDueInterestAmount")
    private String mPastDueInterestAmount;

    /**
     * Past due date
     */
    @Element(name = "pastPrincipalDueDate", required = false)
    private String mPastDueDate;
    /**
     * Last principal payment amount
     */
    @Element(name = "amount", required = false)
    @Path("lastPrincipalPaymentAmount")
    private String mLastPrincipalPaymentAmount;
    /**
     * Original loan amount
     */
    @Element(name = "amount", required = false)
    @Path("originalLoanAmount")
    private String mLoanOriginalAmount;

    /**
     * Loan origination date
     */
    @Element(name = "loanOriginationDate", required = false)
    private String mLoanOriginationDate;


    /**
     * Credit limit amount
     */
    @Element(name = "amount", required = false)
    @Path("lineOfCreditLimit")
    private String mCreditLimit;


    /**
     * Term, see getTerm()
     */
    @Element(name = "term", required = false)
    private String mTerm;

    /**
     * Term type, see getTermType()
     */
    @Element(name = "termType", required = false)
    private String mTermType;


    /**
     * PayoffByDate
     */
    @Element(name = "payOffDate", required = false)
    private String mPayoffByDate;

    /**
     * FiAccountTypeDescription
     */
    @Element(name = "description", required = false)
    @Path("fiAccountType")
    private String mFiAccountTypeDescription;

    /**
     * This field is not mapped from XML. It is set only through the parcel and defaults to false
     * for parsed accounts.
     */
    private boolean mIsHeader;

    @Element(name = "amount", required = false)
    @Path("balance/lastStatementBalance")
    private String mLastStmtBalance;

    /**
     * fiAccountType
     */
    @Element(name = "type", required = false)
    @Path("fiAccountType")
    private String mFiAccountType;
    /**
     * payoff amount
     */
    @Element(name = "amount", required = false)
    @Path("payOffAmount")
    private String mPayOff;

    /**
     * minimum payment amount
     */
    @Element(name = "amount", required = false)
    @Path("minimumPayment")
    private String mMinimumPaymentAmount;

    /**
     * nextPayment amount
     */
    @Element(name = "amount", required = false)
    @Path("nextPaymentAmount")
    private String mNextPayment;

    /**
     * AccountNumber.
     */
    @Element(name = "accountNumber", required = false)
    private AccountNumber mAccountNumber;


    /**
     * overdraft account number
     */
    @Element(name = "hostValue", required = false)
    @Path("overdraftAccountNum")
    private String mOverDraftAccountNumber;

    /**
     * overdraft limit
     */
    @Element(name = "amount", required = false)
    @Path("overdraftLimit")
    private String mOverdraftLimit;


    /**
     * overdraft available amount
     */
    @Element(name = "amount", required = false)
    @Path("overdraftAvailableAmount")
    private String mOverdraftBalance;


    /**
     * escrowBalanceAmount
     */
    @Element(name = "amount", required = false)
    @Path("balance/escrowBalance")
    private String mEscrowBalanceAmount;

    /**
     * escrowInterestAmount
     */
    @Element(name = "amount", required = false)
    @Path("escrowInterest")
    private String mEscrowInterestAmount;

    /**
     * escrowTaxDueDate
     */
    @Element(name = "escrowTaxDueDate", required = false)
    private String mEscrowTaxDueDate;

    /**
     * escrow YTD Interest Amount
     */
    @Element(name = "amount", required = false)
    @Path("escrowYearToDate")
    private String mEscrowYearToDateInterestAmount;

    /**
     * escrow PYTD Interest Amount
     */
    @Element(name = "amount", required = false)
    @Path("escrowPriorYearToDate")
    private String mEscrowPriorYearToDateInterestAmount;

    /**
     * escrowYearToDateTax
     */
    @Element(name = "amount", required = false)
    @Path("taxYearToDate")
    private String mEscrowYearToDateTax;

    /**
     * escrowPriorYearToDateTax
     */
    @Element(name = "amount", required = false)
    @Path("taxPriorYearToDate")
    private String mEscrowPriorYearToDateTax;

    /**
     * lateChargesDue
     */
    @Element(name = "amount", required = false)
    @Path("lateChargesDue")
    private String mLateChargesDue;

    /**
     * cash Advance Limit.
     */
    @Element(name = "amount", required = false)
    @Path("cashAdvanceLimit")
    private String mCashAdvanceLimit;

    /**
     * Available cash advance.
     */
    @Element(name = "amount", required = false)
    @Path("availableCashAdvance")
    private String mAvailableCashAdvance;


    /**
     * Default Constructor .
     */
    public Account()
    {
    }

    /**
     * @return account category enum parsed from the category identifier, or null if there is none
     */
    public AccountCategoryEnum getAccountCategoryEnum()
    {
        // mCategory must be exactly one of the enum constant names, with the same case, or the
        // credit card loan text, which counts as a loan. valueOf accepts no other text.
        return null == mCategory ? null : AccountCategoryEnum.valueOf(ACC_CATEGORY_CREDIT_LOAN
                .equals(mCategory) ? ACC_CATEGORY_LOAN : mCategory);
    }

    /**
     * @return the breakdown of accountNumber
     */
    public AccountNumber getAccountNumber()
    {
        return mAccountNumber;
    }

    /**
     * @return Account ownership enum
     */
    public AccountOwnershipEnum getAccountOwnershipEnum()
    {
        // mOwnershipType must be exactly PRIMARY, JOINT or CROSS. Unlike getAccountTypeEnum, this
        // has no fallback value.
        return AccountOwnershipEnum.valueOf(mOwnershipType);
    }


    /**
     * get status of the account
     */
    public String getAccountStatus()
    {
        return mAccountStatus;
    }

    /**
     * @return String specifying the type of Account
     */
    public final String getAccountType()
    {
        // Because getAccountTypeEnum falls back to UNKNOWN, this can return "UNKNOWN" even though
        // the raw XML held some other text.
        return getAccountTypeEnum().name();
    }

    /**
     * @return {@link AccountTypeEnum}, or UNKNOWN if the type is not recognized
     */
    public AccountTypeEnum getAccountTypeEnum()
    {
        // The default is used whenever mAccountType is not a constant name. The parse failure is
        // logged, not thrown, so callers always get a value.
        AccountTypeEnum accountTypeEnum = AccountTypeEnum.UNKNOWN;
        try
        {
            accountTypeEnum = AccountTypeEnum.valueOf(mAccountType);
        } catch (IllegalArgumentException exception)
        {
            AppUtils.logMessage(TAG, exception.getMessage());
        }
        return accountTypeEnum;
    }

    /**
     * @return Accrued Interest String
     */
    public String getAccruedInterest()
    {
        return mAccruedInterest;
    }

    /**
     * @return String specifying Identifier of Account
     */
    public final String getAcctIdentifier()
    {
        return mAccountId;
    }

    /**
     * @return AchId of the Account
     */
    public String getAchId()
    {
        return mAchId;
    }

    /**
     * @return AnnualPercentageYield String
     */
    public String getAnnualPercentageYield()
    {
        return mAnnualPercentageYield;
    }

    /**
     * @return String specifying availableBalance of Account
     */
    public final String getAvailableBalance()
    {
        // A missing value or the literal text "null", in any case, is replaced by "0.00". Callers
        // cannot tell a zero balance from an absent one here; use hasAvailableBalance for that.
        return hasAvailableBalance() ? mAvailableBalance : ZERO_BALANCE;
    }

    /**
     * @return available cash advance
     */
    public String getAvailableCashAdvance()
    {
        return mAvailableCashAdvance;
    }


    /**
     * @return AverageDailyBalance String, or null if not available
     */
    public final String getAverageDailyBalance()
    {
        // This returns null for both a missing value and the text "null", so callers only need one
        // null check.
        return !(mAverageDailyBalance == null || mAverageDailyBalance.equalsIgnoreCase("null")) ? mAverageDailyBalance : null;
    }

    /**
     * @return cashAdvanceLimit amount
     */
    public String getCashAdvanceLimit()
    {
        return mCashAdvanceLimit;
    }

    /**
     * @return String specifying Category type of Account
     */
    public final String getCategory()
    {
        return mCategory;
    }

    /**
     * @return String specifying Credit Line Limit of Account
     */
    public String getCreditLimit()
    {
        return mCreditLimit;
    }

    /**
     * @return CreditLineNumber String
     */
    public String getCreditLineNumber()
    {
        return mCreditLineNumber;
    }

    /**
     * @return String specifying Current Balance of Account
     */
    public final String getCurrentBalance()
    {
        // Same rule as the available balance: a null value or the text "null" yields ZERO_BALANCE.
        return hasCurrentBalance() ? mCurrentBalance : ZERO_BALANCE;
    }

    /**
     * @return String specifying Description of Account
     */
    public final String getDescription()
    {
        return mDescription;
    }

    /**
     * @return String specifying Display Account Number of Account
     */
    public final String getDisplayAccNumber()
    {
        return mDisplayAccNumber;
    }

    /**
     * @return current {@link DisplayFlag} for this account
     */
    public DisplayFlag getDisplayFlag()
    {
        return mDisplayFlag;
    }

    /**
     * @return displayOverdraftAccount String
     */
    public final String getDisplayOverdraftAccount()
    {
        return mDisplayOverdraftAccount;
    }

    /**
     * @return display primary member number, or empty if member numbers are hidden
     */
    public final String getDisplayPrimaryMemberNumber()
    {
        // When member numbers are hidden, this returns an empty string, never null, whatever the
        // stored value is.
        return BankingHelper.isMemberNumberHidden() ? "" : mDisplayPrimaryMemberNumber;
    }

    /**
     * @return DisplayForRoutingNumber String
     */
    public String getDisplayRoutingNumber()
    {
        return mDisplayRoutingNumber;
    }

    /**
     * @return String specifying Due Date of Account
     */
    public final String getDueDate()
    {
        return mDueDate;
    }

    /**
     * @return EscrowBalanceAmount String
     */
    public String getEscrowBalanceAmount()
    {
        return mEscrowBalanceAmount;
    }

    /**
     * @return EscrowInterestAmount String
     */
    public String getEscrowInterestAmount()
    {
        return mEscrowInterestAmount;
    }

    /**
     * @return EscrowPriorYearToDateInterestAmount String
     */
    public String getEscrowPriorYearToDateInterestAmount()
    {
        return mEscrowPriorYearToDateInterestAmount;
    }

    /**
     * @return EscrowPriorYearToDateTax String
     */
    public String getEscrowPriorYearToDateTax()
    {
        return mEscrowPriorYearToDateTax;
    }

    /**
     * @return EscrowTaxDueDate String
     */
    public String getEscrowTaxDueDate()
    {
        return mEscrowTaxDueDate;
    }

    /**
     * @return EscrowYearToDateInterestAmount String
     */
    public String getEscrowYearToDateInterestAmount()
    {
        return mEscrowYearToDateInterestAmount;
    }

    /**
     * @return EscrowYearToDateTax String
     */
    public String getEscrowYearToDateTax()
    {
        return mEscrowYearToDateTax;
    }

    /**
     * @return externalBroker String
     */
    public String getExternalBroker()
    {
        return mExternalBroker;
    }

    /**
     * @return String specifying the fiAccountType type
     */
    public final String getFiAccountType()
    {
        return mFiAccountType;
    }

    /**
     * @return String specifying FiAccountTypeDescription of Account
     */
    public String getFiAccountTypeDescription()
    {
        return mFiAccountTypeDescription;
    }

    /**
     * @return hostTotalRegDCount
     */
    public String getHostTotalRegDCount()
    {
        return mHostTotalRegDCount;
    }

    /**
     * @return hostTransferCount
     */
    public String getHostTransferCount()
    {
        return mHostTransferCount;
    }

    /**
     * @return hostValueHash
     */
    public final String getHostValueHash()
    {
        return mHostValueHash;
    }

    /**
     * @return InterestPriorYearToDate
     */
    public String getInterestPriorYearToDate()
    {
        return mInterestPriorYearToDate;
    }

    /**
     * @return InterestRate String
     */
    public String getInterestRate()
    {
        return mInterestRate;
    }

    /**
     * @return InterestYearToDate
     */
    public String getInterestYearToDate()
    {
        return mInterestYearToDate;
    }

    /**
     * @return true if this account is a header entry
     */
    public boolean getIsHeader()
    {
        return mIsHeader;
    }

    /**
     * @return Issue Amount
     */
    public String getIssueAmount()
    {
        return mIssueAmount;
    }

    /**
     * @return IssueDate
     */
    public String getIssueDate()
    {
        return mIssueDate;
    }

    /**
     * @return last dividend amount
     */
    public String getLastDividendAmount()
    {
        return mLastDividendAmount;
    }

    /**
     * @return last interest payment amount
     */
    public String getLastInterestPaymentAmount()
    {
        return mLastInterestPaymentAmount;
    }

    /**
     * @return LastInterestPaymentDate String
     */
    public String getLastInterestPaymentDate()
    {
        return mLastInterestPaymentDate;
    }

    /**
     * @return last principal payment amount
     */
    public String getLastPrincipalPaymentAmount()
    {
        return mLastPrincipalPaymentAmount;
    }

    /**
     * @return Balance On Last Statement
     */
    public final String getLastStateMentBal()
    {
        // Null becomes an empty string, so the result can be displayed without a null check. The
        // text "null" is passed through unchanged.
        return null == mLastStmtBalance ? "" : mLastStmtBalance;
    }

    /**
     * @return LastStatementEndDate String
     */
    public String getLastStatementEndDate()
    {
        return mLastStatementEndDate;
    }

    /**
     * @return LastStatementStartDate String
     */
    public String getLastStatementStartDate()
    {
        return mLastStatementStartDate;
    }

    /**
     * @return lateChargesDue
     */
    public String getLateChargesDue()
    {
        return mLateChargesDue;
    }

    /**
     * @return Original Loan Amount String
     */
    public String getLoanOriginalAmount()
    {
        return mLoanOriginalAmount;
    }

    /**
     * @return Loan OriginationDate
     */
    public String getLoanOriginationDate()
    {
        return mLoanOriginationDate;
    }

    /**
     * @return MasterAccountNumber String
     */
    public String getMasterAccountNumber()
    {
        return mMasterAccountNumber;
    }

    /**
     * @return String specifying Maturity Date of Account
     */
    public final String getMaturityDate()
    {
        return mMaturityDate;
    }

    /**
     * @return MaxRegDCount
     */
    public String getMaxRegDCount()
    {
        return mMaxRegDCount;
    }

    /**
     * @return MaxTransferCount
     */
    public String getMaxTransferCount()
    {
        return mMaxTransferCount;
    }

    /**
     * @return MicrNumber String
     */
    public String getMicrNumber()
    {
        return mMicrNumber;
    }

    /**
     * @return minimum amount due
     */
    public final String getMinimumPaymentAmount()
    {
        return mMinimumPaymentAmount;
    }

    /**
     * @return String specifying Next Payment for Account
     */
    public final String getNextPayment()
    {
        // Null is mapped to an empty string. Unlike the balance getters, there is no "0.00"
        // default here.
        return null == mNextPayment ? "" : mNextPayment;
    }

    /**
     * @return String specifying Nick Name associated with Account
     */
    public final String getNickName()
    {
        return mNickName;
    }

    /**
     * @return NoteNumber String
     */
    public String getNoteNumber()
    {
        return mNoteNumber;
    }

    /**
     * @return OverDraftAccount String
     */
    public String getOverDraftAccountNumber()
    {
        return mOverDraftAccountNumber;
    }

    /**
     * @return overdraft account hash String
     */
    public final String getOverdraftAccountHash()
    {
        return mOverdraftAccountHash;
    }

    /**
     * @return OverdraftBalance String
     */
    public final String getOverdraftBalance()
    {
        // Null is mapped to an empty string, while hasOverdraftBalance also treats the text "null"
        // as absent.
        return null == mOverdraftBalance ? "" : mOverdraftBalance;
    }

    /**
     * @return OverdraftLimit String
     */
    public final String getOverdraftLimit()
    {
        // Null is mapped to an empty string, while hasOverdraftLimit also treats the text "null"
        // as absent.
        return null == mOverdraftLimit ? "" : mOverdraftLimit;
    }

    /**
     * @return String specifying Owner Ship Type information of Account
     */
    public String getOwnershipType()
    {
        return mOwnershipType;
    }

    /**
     * @return PastDueDate String
     */
    public String getPastDueDate()
    {
        return mPastDueDate;
    }

    /**
     * @return PastDueInterestAmount String
     */
    public String getPastDueInterestAmount()
    {
        return mPastDueInterestAmount;
    }

    /**
     * @return PastDuePrincipalAmount String
     */
    public String getPastDuePrincipalAmount()
    {
        return mPastDuePrincipalAmount;
    }

    /**
     * @return PayOff Amount String
     */
    public String getPayOffAmount()
    {
        // Null is mapped to an empty string for display.
        return null == mPayOff ? "" : mPayOff;
    }

    /**
     * @return PaymentRule enum {@link PaymentRule}
     */
    public final PaymentRule getPaymentRule()
    {
        // A missing rule and an unrecognised rule both yield UNKNOWN_TO_CLIENT. The null check
        // avoids calling valueOf when no rule was sent.
        PaymentRule paymentRule = PaymentRule.UNKNOWN_TO_CLIENT;
        try
        {
            if (null != mPaymentRule)
            {
                paymentRule = PaymentRule.valueOf(mPaymentRule);
            }
        } catch (IllegalArgumentException e)
        {
            AppUtils.logMessage(TAG, "Failed to get the payment rule");
        }
        return paymentRule;
    }

    /**
     * @return PaymentRule String
     */
    public String getPaymentRuleString()
    {
        return mPaymentRule;
    }

    /**
     * @return PayoffByDate String
     */
    public String getPayoffByDate()
    {
        return mPayoffByDate;
    }

    /**
     * @return String specifying Primary Holder Name  of Account
     */
    public String getPrimaryHolderName()
    {
        return mPrimaryHolderName;
    }

    /**
     * @return PrincipalBalance String
     */
    public String getPrincipalBalance()
    {
        return mPrincipalBalance;
    }

    /**
     * @return the rdcValue from account  number
     */
    public String getRDCAccountValue()
    {
        // This returns an empty string when no account number breakdown was parsed. Otherwise it
        // returns whatever the breakdown holds.
        String rdcValue = "";
        if (mAccountNumber != null)
        {
            rdcValue = mAccountNumber.getRdcValue();
        }
        return rdcValue;
    }

    /**
     * @return RoutingNumber String
     */
    public String getRoutingNumber()
    {
        return mRoutingNumber;
    }

    /**
     * @return String specifying TPVProductCode of Account
     */
    public String getTPVProductCode()
    {
        return mTPVProductCode;
    }

    /**
     * @return String specifying TPVReference of Account
     */
    public String getTPVReference()
    {
        return mTPVReference;
    }

    /**
     * @return Term String
     */
    public String getTerm()
    {
        return mTerm;
    }

    /**
     * @return TermType String
     */
    public String getTermType()
    {
        return mTermType;
    }

    /**
     * validate available balance availability
     */
    public final boolean hasAvailableBalance()
    {
        // The server may send the literal word "null" as text, so that is checked
        // case-insensitively alongside a real null.
        return !(mAvailableBalance == null || mAvailableBalance.equalsIgnoreCase("null"));
    }

    /**
     * @return true if available Cash Advance is not null and not the string "null"
     */
    public final boolean hasAvailableCashAdvance()
    {
        return !(mAvailableCashAdvance == null || mAvailableCashAdvance.equalsIgnoreCase("null"));
    }

    /**
     * validate current balance info amount
     */
    public final boolean hasCurrentBalance()
    {
        return !(mCurrentBalance == null || mCurrentBalance.equalsIgnoreCase("null"));
    }

    /**
     * @return mDisplayOverdraftAccount not null and not empty
     */
    public final boolean hasDisplayOverdraftAccount()
    {
        // An empty string counts as absent here as well as null and "null", unlike the balance
        // checks.
        return !(TextUtils.isEmpty(mDisplayOverdraftAccount) || mDisplayOverdraftAccount.equalsIgnoreCase("null"));
    }

    /**
     * @return true if Host Value is not null and not empty
     */
    public final boolean hasHostValueHash()
    {
        return !(TextUtils.isEmpty(mHostValueHash) || mHostValueHash.equalsIgnoreCase("null"));
    }

    /**
     * @return true if overdraftAccountHash not null and not empty
     */
    public final boolean hasOverdraftAccountHash()
    {
        return !(TextUtils.isEmpty(mOverdraftAccountHash) || mOverdraftAccountHash.equalsIgnoreCase("null"));
    }

    /**
     * validate overdraft balance info amount
     */
    public final boolean hasOverdraftBalance()
    {
        return !(mOverdraftBalance == null || mOverdraftBalance.equalsIgnoreCase("null"));
    }

    /**
     * validate overdraft limit info amount
     */
    public final boolean hasOverdraftLimit()
    {
        return !(mOverdraftLimit == null || mOverdraftLimit.equalsIgnoreCase("null"));
    }

    /**
     * @return true, if mHostTransferCount/ mMaxTransferCount value is available
     */
    public Boolean hasRegDInfo()
    {
        // This is true when at least one of the two counts is non-empty. It is false only when
        // both are null or empty.
        return !(TextUtils.isEmpty(mHostTransferCount) && TextUtils.isEmpty(mMaxTransferCount));
    }

    /**
     * @return true, if mHostTotalRegDCount/ mMaxRegDCount values is available
     */
    public Boolean hasTotalRegDInfo()
    {
        // This is true when either the host total or the max count is non-empty.
        return !(TextUtils.isEmpty(mHostTotalRegDCount) && TextUtils.isEmpty(mMaxRegDCount));
    }

    public final boolean isHistoryEnabled()
    {
        // A missing displayFlag element means history is off.
        return mDisplayFlag != null && mDisplayFlag.isHistoryEnabled();
    }

    public final boolean isSummary()
    {
        // A missing displayFlag element means the account is not a summary.
        return mDisplayFlag != null && mDisplayFlag.isSummary();
    }

    public final boolean isTransferFrom()
    {
        // A missing displayFlag element means the account cannot be a transfer source.
        return mDisplayFlag != null && mDisplayFlag.isTransferFrom();
    }

    public final boolean isTransferTo()
    {
        // A missing displayFlag element means the account cannot be a transfer target.
        return mDisplayFlag != null && mDisplayFlag.isTransferTo();
    }


    /**
     * Any text is accepted. A value that is not an enum name reads back as UNKNOWN.
     */
    public final void setAccountType(String accountType)
    {
        mAccountType = accountType;
    }


    /**
     * The value must be an AccountCategoryEnum name, the credit card loan text or null if the
     * account will be sorted by category.
     */
    public final void setCategory(String category)
    {
        mCategory = category;
    }


    public final void setDescription(String description)
    {
        mDescription = description;
    }

    public final void setDisplayOverdraftAccount(String displayOverdraftAccount)
    {
        mDisplayOverdraftAccount = displayOverdraftAccount;
    }

    public void setHostTotalRegDCount(String hostTotalRegDCount)
    {
        mHostTotalRegDCount = hostTotalRegDCount;
    }

    public void setHostTransferCount(String hostTransferCount)
    {
        mHostTransferCount = hostTransferCount;
    }

    public final void setHostValueHash(String hostValueHash)
    {
        mHostValueHash = hostValueHash;
    }

    public void setMaxRegDCount(String maxRegDCount)
    {
        mMaxRegDCount = maxRegDCount;
    }

    public void setMaxTransferCount(String maxTransferCount)
    {
        mMaxTransferCount = maxTransferCount;
    }

    public final void setOverdraftAccountHash(String overdraftAccountHash)
    {
        mOverdraftAccountHash = overdraftAccountHash;
    }

    /**
     * Account category values from the xml tag
     *
     */
    public enum AccountCategoryEnum
    {
        /**
         * The declaration order defines the category sort order in accountsComparator.
         */
        DEPOSIT,
        /**
         * Loan type account like CreditCardLoan,ConsumerLoan, InstallmentLoan
         */
        LOAN,
        /**
         * tiered loan
         */
        TIERED_LOAN,
        /**
         * Investment Account Type
         */
        INVESTMENT,
        CROSS_USER_ACCOUNT
    }


    /**
     * Account types.Used for XML parsing.
     *
     */
    public enum AccountTypeEnum
    {
        /**
         * The declaration order defines the type sort order in accountsComparator. UNKNOWN must
         * stay a constant, because it is the parse fallback.
         */
        CHECKING,
        /**
         * Savings Account
         */
        SAVINGS,
        /**
         * Money Market Account
         */
        MONEY_MARKET,
        /**
         * Keogh Account
         */
        KEOGH,
        /**
         * 401K Account
         */
        RETIREMENT_401K,
        /**
         * CD Account
         */
        CERT_OF_DEPOSIT,
        /**
         * CSI_CertOfDeposit Accounts
         */
        CSI_CERT_OF_DEPOSIT,

        /**
         * CCL account type
         */
        CREDIT_CARD_LOAN,
        /**
         * Mortgage Loan Account Type
         */
        MORTGAGE_LOAN,
        /**
         *Residential Mortgage Loan
         */
        RESIDENTIAL_MORTGAGE_LOAN,

        /**
         * Home Equity Loan
         */
        HOME_EQUITY_LOAN,
        /**
         * Line of Credit Loan
         */
        LINE_OF_CREDIT_LOAN,
        /**
         * Installment Loan
         */
        INSTALLMENT_LOAN,
        /**
         * Consumer Loan
         */
        CONSUMER_LOAN,
        /**
         * Commercial Loan
         */
        COMMERCIAL_LOAN,
        /**
         * Commercial Refi Loan
         */
        COMMERCIAL_REFI_LOAN,
        /**
         * GL Accounts
         */
        GENERAL_LEDGER_ACCOUNT,
        /**
         * GL codes
         */
        GENERAL_LEDGER_CODE,
        /**
         * TCl Master
         */
        TCL_MASTER,
        /**
         * TCl Credit Line
         */
        TCL_CREDIT_LINE,
        /**
         * TCL Note
         */
        TCL_NOTE,
        RETIREMENT_IRA,
        /**
         * Unknown account type
         */
        UNKNOWN

    }


    /**
     * Account ownership types
     */
    public enum AccountOwnershipEnum
    {
        /**
         * primary account holder
         */
        PRIMARY,

        /**
         * The declaration order (PRIMARY, JOINT, CROSS) defines the ownership sort order.
         */
        JOINT,
        /**
         * Accounts obtained by cross userGuid functionality
         */
        CROSS
    }


    /**
     * Payment rules for loan accounts
     */
    public enum PaymentRule
    {
        /**
         * Loan State Equal or Behind Pay Range
         */
        EQUAL_OR_LESS_LPAY,
        /**
         * Loan State Equal Pay Range
         */
        EQUAL_LPAY,
        /**
         * Loan State Equal or Ahead Pay Range
         */
        EQUAL_OR_MORE_LPAY,
        /**
         * Indicates the payment rule is not known to the client
         */
        UNKNOWN_TO_CLIENT;
    }

    public Account(Parcel in)
    {
        // Fields are read back in exactly the order writeToParcel writes them, because a Parcel
        // has no field names, only positions. Adding, removing or reordering a field here requires
        // the same change in writeToParcel, or every later field will be read from the wrong slot.
        mAccountId = in.readString();
        // The nested parcelables are read with this class's loader, so DisplayFlag and
        // AccountNumber must be loadable from it. A null written by writeParcelable comes back as
        // null here.
        mDisplayFlag = in.readParcelable(Account.class.getClassLoader());
        mDescription = in.readString();
        mDisplayAccNumber = in.readString();
        mDisplayPrimaryMemberNumber = in.readString();
        mPrimaryHolderName = in.readString();
        mCategory = in.readString();
        mAccountType = in.readString();
        mOwnershipType = in.readString();
        mNickName = in.readString();
        mAccountStatus = in.readString();
        mDueDate = in.readString();
        mRoutingNumber = in.readString();
        mDisplayRoutingNumber = in.readString();
        mPaymentRule = in.readString();
        mExternalBroker = in.readString();
        mTPVReference = in.readString();
        mTPVProductCode = in.readString();
        mMaturityDate = in.readString();
        mNextPayment = in.readString();
        mPayOff = in.readString();
        // This sits between mPayOff and mOverDraftAccountNumber because writeToParcel writes it at
        // the same position.
        mAccountNumber = in.readParcelable(Account.class.getClassLoader());
        mOverDraftAccountNumber = in.readString();
        mOverdraftLimit = in.readString();
        mOverdraftBalance = in.readString();
        mFiAccountType = in.readString();
        // The header flag travels as an int, 1 for true and anything else for false, because it is
        // written with writeInt(mIsHeader ? 1 : 0).
        mIsHeader = in.readInt() == 1;
        mCurrentBalance = in.readString();
        mAvailableBalance = in.readString();
        mAverageDailyBalance = in.readString();
        mLastStmtBalance = in.readString();
        mHostValueHash = in.readString();
        mOverdraftAccountHash = in.readString();
        mDisplayOverdraftAccount = in.readString();
        mHostTransferCount = in.readString();
        mMaxTransferCount = in.readString();
        mHostTotalRegDCount = in.readString();
        mMaxRegDCount = in.readString();
        mAchId = in.readString();
        mMicrNumber = in.readString();
        mMasterAccountNumber = in.readString();
        mCreditLineNumber = in.readString();
        mNoteNumber = in.readString();
        mAnnualPercentageYield = in.readString();
        mInterestRate = in.readString();
        mInterestYearToDate = in.readString();
        mAccruedInterest = in.readString();
        mInterestPriorYearToDate = in.readString();
        mLastStatementStartDate = in.readString();
        mLastStatementEndDate = in.readString();
        mLastInterestPaymentAmount = in.readString();
        mLastInterestPaymentDate = in.readString();
        mLastDividendAmount = in.readString();
        mIssueDate = in.readString();
        mIssueAmount = in.readString();
        mPrincipalBalance = in.readString();
        mPastDuePrincipalAmount = in.readString();
        mPastDueInterestAmount = in.readString();
        mPastDueDate = in.readString();
        mLastPrincipalPaymentAmount = in.readString();
        mLoanOriginalAmount = in.readString();
        mLoanOriginationDate = in.readString();
        mCreditLimit = in.readString();
        mTerm = in.readString();
        mTermType = in.readString();
        mPayoffByDate = in.readString();
        mFiAccountTypeDescription = in.readString();
        mEscrowBalanceAmount = in.readString();
        mEscrowInterestAmount = in.readString();
        mEscrowTaxDueDate = in.readString();
        mEscrowYearToDateInterestAmount = in.readString();
        mEscrowPriorYearToDateInterestAmount = in.readString();
        mEscrowYearToDateTax = in.readString();
        mEscrowPriorYearToDateTax = in.readString();
        mLateChargesDue = in.readString();
        mCashAdvanceLimit = in.readString();
        mAvailableCashAdvance = in.readString();
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the read order in Account(Parcel) one for one. Each
        // writeString here pairs with a readString at the same position, and each writeParcelable
        // pairs with a readParcelable.
        dest.writeString(mAccountId);
        dest.writeParcelable(mDisplayFlag, flags);
        dest.writeString(mDescription);
        dest.writeString(mDisplayAccNumber);
        dest.writeString(mDisplayPrimaryMemberNumber);
        dest.writeString(mPrimaryHolderName);
        dest.writeString(mCategory);
        dest.writeString(mAccountType);
        dest.writeString(mOwnershipType);
        dest.writeString(mNickName);
        dest.writeString(mAccountStatus);
        dest.writeString(mDueDate);
        dest.writeString(mRoutingNumber);
        dest.writeString(mDisplayRoutingNumber);
        dest.writeString(mPaymentRule);
        dest.writeString(mExternalBroker);
        dest.writeString(mTPVReference);
        dest.writeString(mTPVProductCode);
        dest.writeString(mMaturityDate);
        dest.writeString(mNextPayment);
        dest.writeString(mPayOff);
        dest.writeParcelable(mAccountNumber, flags);
        dest.writeString(mOverDraftAccountNumber);
        dest.writeString(mOverdraftLimit);
        dest.writeString(mOverdraftBalance);
        dest.writeString(mFiAccountType);
        // Stored as 1 or 0 so that the constructor's readInt() == 1 restores the same boolean.
        dest.writeInt(mIsHeader ? 1 : 0);
        dest.writeString(mCurrentBalance);
        dest.writeString(mAvailableBalance);
        dest.writeString(mAverageDailyBalance);
        dest.writeString(mLastStmtBalance);
        dest.writeString(mHostValueHash);
        dest.writeString(mOverdraftAccountHash);
        dest.writeString(mDisplayOverdraftAccount);
        dest.writeString(mHostTransferCount);
        dest.writeString(mMaxTransferCount);
        dest.writeString(mHostTotalRegDCount);
        dest.writeString(mMaxRegDCount);
        dest.writeString(mAchId);
        dest.writeString(mMicrNumber);
        dest.writeString(mMasterAccountNumber);
        dest.writeString(mCreditLineNumber);
        dest.writeString(mNoteNumber);
        dest.writeString(mAnnualPercentageYield);
        dest.writeString(mInterestRate);
        dest.writeString(mInterestYearToDate);
        dest.writeString(mAccruedInterest);
        dest.writeString(mInterestPriorYearToDate);
        dest.writeString(mLastStatementStartDate);
        dest.writeString(mLastStatementEndDate);
        dest.writeString(mLastInterestPaymentAmount);
        dest.writeString(mLastInterestPaymentDate);
        dest.writeString(mLastDividendAmount);
        dest.writeString(mIssueDate);
        dest.writeString(mIssueAmount);
        dest.writeString(mPrincipalBalance);
        dest.writeString(mPastDuePrincipalAmount);
        dest.writeString(mPastDueInterestAmount);
        dest.writeString(mPastDueDate);
        dest.writeString(mLastPrincipalPaymentAmount);
        dest.writeString(mLoanOriginalAmount);
        dest.writeString(mLoanOriginationDate);
        dest.writeString(mCreditLimit);
        dest.writeString(mTerm);
        dest.writeString(mTermType);
        dest.writeString(mPayoffByDate);
        dest.writeString(mFiAccountTypeDescription);
        dest.writeString(mEscrowBalanceAmount);
        dest.writeString(mEscrowInterestAmount);
        dest.writeString(mEscrowTaxDueDate);
        dest.writeString(mEscrowYearToDateInterestAmount);
        dest.writeString(mEscrowPriorYearToDateInterestAmount);
        dest.writeString(mEscrowYearToDateTax);
        dest.writeString(mEscrowPriorYearToDateTax);
        dest.writeString(mLateChargesDue);
        dest.writeString(mCashAdvanceLimit);
        dest.writeString(mAvailableCashAdvance);
    }

}
