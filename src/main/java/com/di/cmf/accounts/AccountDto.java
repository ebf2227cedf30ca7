package com.di.cmf.accounts;

/**
 * Representation of an account.
 */
public final class AccountDto {
    /**
     * Every field is final and assigned once in the constructor, so an instance is immutable after
     * it is built. Text fields may hold null, because the constructor stores whatever it receives.
     */
    public final String mId;
    public final DisplayFlag mDisplayFlag;
    public final String mAccountDescription;
    public final String mDisplayAccountNumber;
    public final String mPrimaryMemberNumber;
    public final String mPrimaryHolderName;
    public final String mCategory;
    public final AccountType mType;
    public final String mOwnershipType;
    public final String mNickname;
    public final String mStatus;
    public final String mNextPaymentDate;
    public final String mAchNumber;
    public final String mMicrNumber;
    public final String mRoutingNumber;
    public final String mDisplayRoutingNumber;
    public final String mMasterLoanAccountNumber;
    public final String mCreditLineNumber;
    public final String mNoteNumber;
    /**
     * Rates, amounts and dates are kept as the strings received and are never parsed here. Callers
     * must parse them and deal with empty or malformed values.
     */
    public final String mAnnualPercentageYield;
    public final String mInterestRate;
    public final String mInterestYearToDate;
    public final String mAccruedInterest;
    public final String mInterestPriorYearToDate;
    public final String mLastStatementStartDate;
    public final String mLastStatementEndDate;
    public final String mLastInterestPaymentAmount;
    public final String mLastInterestPaymentDate;
    public final String mLastDividendAmount;
    public final String mPaymentRule;
    public final String mExternalBroker;
    public final String mIssueDate;
    public final String mIssueAmount;
    public final String mMaturityDate;
    public final String mNextPaymentAmount;
    public final String mMinimumDueAmount;
    public final String mPrincipalBalance;
    public final String mPastDuePrincipalAmount;
    public final String mPastDueInterestAmount;
    public final String mPastDueDate;
    public final String mLastPrincipalPaymentAmount;
    public final String mLoanOriginalAmount;
    public final String mLoanOriginationDate;
    public final String mCreditLimit;
    public final String mTerm;
    public final String mTermType;
    public final String mPayoffByDate;
    public final String mPayoffAmount;
    public final AccountNumber mAccountNumber;
    public final String mOverDraftAccountNumber;
    public final String mOverDraftLimit;
    public final String mOverDraftAvailableAmount;
    public final String mFiAccountType;
    public final String mFiAccountTypeDescription;
    public final String mCurrentBalance;
    public final String mAvailableBalance;
    public final String mAverageDailyBalance;
    public final String mLastStatementBalance;
    /**
     * The four counts are primitive ints, so they can never be null. A caller gets whatever number
     * was passed in, including zero or a negative value.
     */
    public final int mMaxTransferCount;
    public final int mHostTransferCount;
    public final int mHostTotalRegDCount;
    public final int mMaxRegDCount;
    /**
     * The two hash fields are stored separately from the plain account numbers. This class never
     * derives one from the other.
     */
    public final String mHostAccountNumberHash;
    public final String mOverDraftAccountNumberHash;
    public final String mEscrowBalanceAmount;
    public final String mEscrowInterestAmount;
    public final String mEscrowTaxDueDate;
    public final String mEscrowYearToDateInterestAmount;
    public final String mEscrowPriorYearToDateInterestAmount;
    public final String mEscrowYearToDateTax;
    public final String mEscrowPriorYearToDateTax;
    public final String mLateChargesDue;
    public final String mAvailableCashAdvance;
    public final String mCashAdvanceLimit;

    /**
     * Construct a new instance of an AccountDto.
     */
    public AccountDto(final String id, final DisplayFlag rawDisplayPermission,
                      final String accountDescription, final String displayAccountNumber,
                      final String primaryMemberNumber, final String primaryHolderName,
                      final String category, final AccountType type, final String ownershipType,
                      final String nickname, final String status, final String nextPaymentDate,
                      final String achNumber, final String micrNumber,
                      final String routingNumber, final String displayRoutingNumber,
                      final String masterLoanAccountNumber, final String creditLineNumber,
                      final String noteNumber, final String annualPercentageYield,
                      final String interestRate, final String interestYearToDate,
                      final String accruedInterest, final String interestPriorYearToDate,
                      final String lastStatementStartDate, final String lastStatementEndDate,
                      final String lastInterestPaymentAmount,
                      final String lastInterestPaymentDate, final String lastDividendAmount,
                      final String paymentRule, final String externalBroker, final String issueDate,
                      final String issueAmount, final String maturityDate,
                      final String nextPaymentAmount, final String minimumDueAmount,
                      final String principalBalance, final String pastDuePrincipalAmount,
                      final String pastDueInterestAmount, final String pastDueDate,
                      final String lastPrincipalPaymentAmount, final String loanOriginalAmount,
                      final String loanOriginationDate, final String creditLimit, final String term,
                      final String termType, final String payoffByDate,
                      final String payoffAmount, final AccountNumber accountNumber,
                      final String overDraftAccountNumber, final String overDraftLimit,
                      final String overDraftAvailableAmount,
                      final String financialInstitutionAccountType,
                      final String fiAccountTypeDescription, final String currentBalance,
                      final String availableBalance, final String averageDailyBalance,
                      final String lastStatementBalance, final int maxTransferCount,
                      final int hostTransferCount, final int hostTotalRegDCount,
                      final int maxRegDCount, final String hostAccountNumberHash,
                      final String overDraftAccountNumberHash, final String escrowBalanceAmount,
                      final String escrowInterestAmount, final String escrowTaxDueDate,
                      final String escrowYearToDateInterestAmount,
                      final String escrowPriorYearToDateInterestAmount,
                      final String escrowYearToDateTax, final String escrowPriorYearToDateTax,
                      final String lateChargesDue, final String availableCashAdvance,
                      final String cashAdvanceLimit) {
        // The constructor only assigns fields. It does no validation or null checks, and it does
        // not normalise any value.
        super();
        // Arguments are positional, and most are String, so swapping two neighbouring string
        // arguments still compiles but silently stores values in the wrong fields.
        mId = id;
        // The parameter named rawDisplayPermission is stored as mDisplayFlag and is not converted
        // in any way.
        mDisplayFlag = rawDisplayPermission;
        mAccountDescription = accountDescription;
        mDisplayAccountNumber = displayAccountNumber;
        mPrimaryMemberNumber = primaryMemberNumber;
        mPrimaryHolderName = primaryHolderName;
        mCategory = category;
        mType = type;
        mOwnershipType = ownershipType;
        mNickname = nickname;
        mStatus = status;
        mNextPaymentDate = nextPaymentDate;
        mAchNumber = achNumber;
        mMicrNumber = micrNumber;
        mRoutingNumber = routingNumber;
        mDisplayRoutingNumber = displayRoutingNumber;
        mMasterLoanAccountNumber = masterLoanAccountNumber;
        mCreditLineNumber = creditLineNumber;
        mNoteNumber = noteNumber;
        mAnnualPercentageYield = annualPercentageYield;
        mInterestRate = interestRate;
        mInterestYearToDate = interestYearToDate;
        mAccruedInterest = accruedInterest;
        mInterestPriorYearToDate = interestPriorYearToDate;
        mLastStatementStartDate = lastStatementStartDate;
        mLastStatementEndDate = lastStatementEndDate;
        mLastInterestPaymentAmount = lastInterestPaymentAmount;
        mLastInterestPaymentDate = lastInterestPaymentDate;
        mLastDividendAmount = lastDividendAmount;
        mPaymentRule = paymentRule;
        mExternalBroker = externalBroker;
        mIssueDate = issueDate;
        mIssueAmount = issueAmount;
        mMaturityDate = maturityDate;
        mNextPaymentAmount = nextPaymentAmount;
        mMinimumDueAmount = minimumDueAmount;
        mPrincipalBalance = principalBalance;
        mPastDuePrincipalAmount = pastDuePrincipalAmount;
        mPastDueInterestAmount = pastDueInterestAmount;
        mPastDueDate = pastDueDate;
        mLastPrincipalPaymentAmount = lastPrincipalPaymentAmount;
        mLoanOriginalAmount = loanOriginalAmount;
        mLoanOriginationDate = loanOriginationDate;
        mCreditLimit = creditLimit;
        mTerm = term;
        mTermType = termType;
        mPayoffByDate = payoffByDate;
        mPayoffAmount = payoffAmount;
        // The account number is held as an AccountNumber object, not a String, unlike the
        // overdraft account number on the next line.
        mAccountNumber = accountNumber;
        mOverDraftAccountNumber = overDraftAccountNumber;
        mOverDraftLimit = overDraftLimit;
        mOverDraftAvailableAmount = overDraftAvailableAmount;
        // The parameter financialInstitutionAccountType is stored under the shorter name
        // mFiAccountType.
        mFiAccountType = financialInstitutionAccountType;
        mFiAccountTypeDescription = fiAccountTypeDescription;
        mCurrentBalance = currentBalance;
        mAvailableBalance = availableBalance;
        mAverageDailyBalance = averageDailyBalance;
        mLastStatementBalance = lastStatementBalance;
        // Transfer and RegD counts are copied as given, and no relation between the maximum and
        // the host counts is enforced here.
        mMaxTransferCount = maxTransferCount;
        mHostTransferCount = hostTransferCount;
        mHostTotalRegDCount = hostTotalRegDCount;
        mMaxRegDCount = maxRegDCount;
        mHostAccountNumberHash = hostAccountNumberHash;
        mOverDraftAccountNumberHash = overDraftAccountNumberHash;
        mEscrowBalanceAmount = escrowBalanceAmount;
        mEscrowInterestAmount = escrowInterestAmount;
        mEscrowTaxDueDate = escrowTaxDueDate;
        mEscrowYearToDateInterestAmount = escrowYearToDateInterestAmount;
        mEscrowPriorYearToDateInterestAmount = escrowPriorYearToDateInterestAmount;
        mEscrowYearToDateTax = escrowYearToDateTax;
        mEscrowPriorYearToDateTax = escrowPriorYearToDateTax;
        mLateChargesDue = lateChargesDue;
        mAvailableCashAdvance = availableCashAdvance;
        mCashAdvanceLimit = cashAdvanceLimit;
    }

    /**
     * Retrieve the account dto Id.
     *
     * @return the account dto Id
     */
    public String getId() {
        return mId;
    }

    /**
     * Retrieve the account dto DisplayFlag.
     *
     * @return the account dto DisplayFlag
     */
    public DisplayFlag getDisplayFlag() {
        // Returns the flag exactly as it was passed to the constructor, so it may be null.
        return mDisplayFlag;
    }

    /**
     * Retrieve the account dto AccountDescription.
     *
     * @return the account dto AccountDescription
     */
    public String getAccountDescription() {
        return mAccountDescription;
    }

    /**
     * Retrieve the account dto DisplayAccountNumber.
     *
     * @return the account dto DisplayAccountNumber
     */
    public String getDisplayAccountNumber() {
        return mDisplayAccountNumber;
    }

    /**
     * Retrieve the account dto PrimaryMemberNumber.
     *
     * @return the account dto PrimaryMemberNumber
     */
    public String getPrimaryMemberNumber() {
        return mPrimaryMemberNumber;
    }

    /**
     * Retrieve the primary holder name.
     *
     * @return the primary holder name
     */
    public String getPrimaryHolderName() {
        return mPrimaryHolderName;
    }

    /**
     * Retrieve the account dto Category.
     *
     * @return the account dto Category
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * Retrieve the account dto AccountType.
     *
     * @return the account dto AccountType
     */
    public AccountType getType() {
        return mType;
    }

    /**
     * Retrieve the account dto OwnershipType.
     *
     * @return the account dto OwnershipType
     */
    public String getOwnershipType() {
        return mOwnershipType;
    }

    /**
     * Retrieve the account dto Nickname.
     *
     * @return the account dto Nickname
     */
    public String getNickname() {
        return mNickname;
    }

    /**
     * Retrieve the account dto Status.
     *
     * @return the account dto Status
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * Retrieve the account dto NextPaymentDate.
     *
     * @return the account dto NextPaymentDate
     */
    public String getNextPaymentDate() {
        return mNextPaymentDate;
    }

    /**
     * Retrieve the account dto AchNumber.
     *
     * @return the account dto AchNumber
     */
    public String getAchNumber() {
        return mAchNumber;
    }

    /**
     * Retrieve the account dto MicrNumber.
     *
     * @return the account dto MicrNumber
     */
    public String getMicrNumber() {
        return mMicrNumber;
    }

    /**
     * Retrieve the account dto RoutingNumber.
     *
     * @return the account dto RoutingNumber
     */
    public String getRoutingNumber() {
        return mRoutingNumber;
    }

    /**
     * Retrieve the account dto DisplayRoutingNumber.
     *
     * @return the account dto DisplayRoutingNumber
     */
    public String getDisplayRoutingNumber() {
        return mDisplayRoutingNumber;
    }

    /**
     * Retrieve the account dto MasterLoanAccountNumber.
     *
     * @return the account dto MasterLoanAccountNumber
     */
    public String getMasterLoanAccountNumber() {
        return mMasterLoanAccountNumber;
    }

    /**
     * Retrieve the account dto CreditLineNumber.
     *
     * @return the account dto CreditLineNumber
     */
    public String getCreditLineNumber() {
        return mCreditLineNumber;
    }

    /**
     * Retrieve the account dto NoteNumber.
     *
     * @return the account dto NoteNumber
     */
    public String getNoteNumber() {
        return mNoteNumber;
    }

    /**
     * Retrieve the account dto AnnualPercentageYield.
     *
     * @return the account dto AnnualPercentageYield
     */
    public String getAnnualPercentageYield() {
        return mAnnualPercentageYield;
    }

    /**
     * Retrieve the account dto InterestRate.
     *
     * @return the account dto InterestRate
     */
    public String getInterestRate() {
        return mInterestRate;
    }

    /**
     * Retrieve the account dto InterestYearToDate.
     *
     * @return the account dto InterestYearToDate
     */
    public String getInterestYearToDate() {
        return mInterestYearToDate;
    }

    /**
     * Retrieve the account dto AccruedInterest.
     *
     * @return the account dto AccruedInterest
     */
    public String getAccruedInterest() {
        return mAccruedInterest;
    }

    /**
     * Retrieve the account dto InterestPriorYearToDate.
     *
     * @return the account dto InterestPriorYearToDate
     */
    public String getInterestPriorYearToDate() {
        return mInterestPriorYearToDate;
    }

    /**
     * Retrieve the account dto LastStatementStartDate.
     *
     * @return the account dto LastStatementStartDate
     */
    public String getLastStatementStartDate() {
        return mLastStatementStartDate;
    }

    /**
     * Retrieve the account dto LastStatementEndDate.
     *
     * @return the account dto LastStatementEndDate
     */
    public String getLastStatementEndDate() {
        return mLastStatementEndDate;
    }

    /**
     * Retrieve the account dto LastInterestPaymentAmount.
     *
     * @return the account dto LastInterestPaymentAmount
     */
    public String getLastInterestPaymentAmount() {
        return mLastInterestPaymentAmount;
    }

    /**
     * Retrieve the account dto LastInterestPaymentDate.
     *
     * @return the account dto LastInterestPaymentDate
     */
    public String getLastInterestPaymentDate() {
        return mLastInterestPaymentDate;
    }

    /**
     * Retrieve the account dto LastDividendAmount.
     *
     * @return the account dto LastDividendAmount
     */
    public String getLastDividendAmount() {
        return mLastDividendAmount;
    }

    /**
     * Retrieve the account dto PaymentRule.
     *
     * @return the account dto PaymentRule
     */
    public String getPaymentRule() {
        return mPaymentRule;
    }

    /**
     * Retrieve the account dto ExternalBroker.
     *
     * @return the account dto ExternalBroker
     */
    public String getExternalBroker() {
        return mExternalBroker;
    }

    /**
     * Retrieve the account dto IssueDate.
     *
     * @return the account dto IssueDate
     */
    public String getIssueDate() {
        return mIssueDate;
    }

    /**
     * Retrieve the account dto IssueAmount.
     *
     * @return the account dto IssueAmount
     */
    public String getIssueAmount() {
        return mIssueAmount;
    }

    /**
     * Retrieve the account dto MaturityDate.
     *
     * @return the account dto MaturityDate
     */
    public String getMaturityDate() {
        return mMaturityDate;
    }

    /**
     * Retrieve the account dto NextPaymentAmount.
     *
     * @return the account dto NextPaymentAmount
     */
    public String getNextPaymentAmount() {
        return mNextPaymentAmount;
    }

    /**
     * Retrieve the account dto MinimumDueAmount.
     *
     * @return the account dto MinimumDueAmount
     */
    public String getMinimumDueAmount() {
        return mMinimumDueAmount;
    }

    /**
     * Retrieve the account dto PrincipalBalance.
     *
     * @return the account dto PrincipalBalance
     */
    public String getPrincipalBalance() {
        return mPrincipalBalance;
    }

    /**
     * Retrieve the account dto PastDuePrincipalAmount.
     *
     * @return the account dto PastDuePrincipalAmount
     */
    public String getPastDuePrincipalAmount() {
        return mPastDuePrincipalAmount;
    }

    /**
     * Retrieve the account dto PastDueInterestAmount.
     *
     * @return the account dto PastDueInterestAmount
     */
    public String getPastDueInterestAmount() {
        return mPastDueInterestAmount;
    }

    /**
     * Retrieve the account dto PastDueDate.
     *
     * @return the account dto PastDueDate
     */
    public String getPastDueDate() {
        return mPastDueDate;
    }

    /**
     * Retrieve the account dto LastPrincipalPaymentAmount.
     *
     * @return the account dto LastPrincipalPaymentAmount
     */
    public String getLastPrincipalPaymentAmount() {
        return mLastPrincipalPaymentAmount;
    }

    /**
     * Retrieve the account dto LoanOriginalAmount.
     *
     * @return the account dto LoanOriginalAmount
     */
    public String getLoanOriginalAmount() {
        return mLoanOriginalAmount;
    }

    /**
     * Retrieve the account dto LoanOriginationDate.
     *
     * @return the account dto LoanOriginationDate
     */
    public String getLoanOriginationDate() {
        return mLoanOriginationDate;
    }

    /**
     * Retrieve the account dto CreditLimit.
     *
     * @return the account dto CreditLimit
     */
    public String getCreditLimit() {
        return mCreditLimit;
    }

    /**
     * Retrieve the account dto Term.
     *
     * @return the account dto Term
     */
    public String getTerm() {
        return mTerm;
    }

    /**
     * Retrieve the account dto TermType.
     *
     * @return the account dto TermType
     */
    public String getTermType() {
        return mTermType;
    }

    /**
     * Retrieve the account dto PayoffByDate.
     *
     * @return the account dto PayoffByDate
     */
    public String getPayoffByDate() {
        return mPayoffByDate;
    }

    /**
     * Retrieve the account dto PayoffAmount.
     *
     * @return the account dto PayoffAmount
     */
    public String getPayoffAmount() {
        return mPayoffAmount;
    }

    /**
     * Retrieve the account dto AccountNumber.
     *
     * @return the account dto AccountNumber
     */
    public AccountNumber getAccountNumber() {
        // Returns the same object that was stored, not a copy, so changes made through it by a
        // caller are visible to every holder of this instance.
        return mAccountNumber;
    }

    /**
     * Retrieve the account dto OverDraftAccountNumber.
     *
     * @return the account dto OverDraftAccountNumber
     */
    public String getOverDraftAccountNumber() {
        return mOverDraftAccountNumber;
    }

    /**
     * Retrieve the account dto OverDraftLimit.
     *
     * @return the account dto OverDraftLimit
     */
    public String getOverDraftLimit() {
        return mOverDraftLimit;
    }

    /**
     * Retrieve the account dto OverDraftAvailableAmount.
     *
     * @return the account dto OverDraftAvailableAmount
     */
    public String getOverDraftAvailableAmount() {
        return mOverDraftAvailableAmount;
    }

    /**
     * Retrieve the account dto FiAccountType.
     *
     * @return the account dto FiAccountType
     */
    public String getFiAccountType() {
        return mFiAccountType;
    }

    /**
     * Retrieve the account dto FiAccountTypeDescription.
     *
     * @return the account dto FiAccountTypeDescription
     */
    public String getFiAccountTypeDescription() {
        return mFiAccountTypeDescription;
    }

    /**
     * Retrieve the account dto CurrentBalance.
     *
     * @return the account dto CurrentBalance
     */
    public String getCurrentBalance() {
        return mCurrentBalance;
    }

    /**
     * Retrieve the account dto AvailableBalance.
     *
     * @return the account dto AvailableBalance
     */
    public String getAvailableBalance() {
        return mAvailableBalance;
    }

    /**
     * Retrieve the account dto AverageDailyBalance.
     *
     * @return the account dto AverageDailyBalance
     */
    public String getAverageDailyBalance() {
        return mAverageDailyBalance;
    }

    /**
     * Retrieve the account dto LastStatementBalance.
     *
     * @return the account dto LastStatementBalance
     */
    public String getLastStatementBalance() {
        return mLastStatementBalance;
    }

    /**
     * Retrieve the account dto MaxTransferCount.
     *
     * @return the account dto MaxTransferCount
     */
    public int getMaxTransferCount() {
        // Each count getter returns the stored primitive unchanged. Comparing host counts with the
        // maximum counts is left to the caller.
        return mMaxTransferCount;
    }

    /**
     * Retrieve the account dto HostTransferCount.
     *
     * @return the account dto HostTransferCount
     */
    public int getHostTransferCount() {
        return mHostTransferCount;
    }

    /**
     * Retrieve the account dto HostTotalRegDCount.
     *
     * @return the account dto HostTotalRegDCount
     */
    public int getHostTotalRegDCount() {
        return mHostTotalRegDCount;
    }

    /**
     * Retrieve the account dto MaxRegDCount.
     *
     * @return the account dto MaxRegDCount
     */
    public int getMaxRegDCount() {
        return mMaxRegDCount;
    }

    /**
     * Retrieve the account dto HostAccountNumberHash.
     *
     * @return the account dto HostAccountNumberHash
     */
    public String getHostAccountNumberHash() {
        return mHostAccountNumberHash;
    }

    /**
     * Retrieve the account dto OverDraftAccountNumberHash.
     *
     * @return the account dto OverDraftAccountNumberHash
     */
    public String getOverDraftAccountNumberHash() {
        return mOverDraftAccountNumberHash;
    }

    /**
     * Retrieve the account dto EscrowBalanceAmount.
     *
     * @return the account dto EscrowBalanceAmount
     */
    public String getEscrowBalanceAmount() {
        return mEscrowBalanceAmount;
    }

    /**
     * Retrieve the account dto EscrowInterestAmount.
     *
     * @return the account dto EscrowInterestAmount
     */
    public String getEscrowInterestAmount() {
        return mEscrowInterestAmount;
    }

    /**
     * Retrieve the account dto EscrowTaxDueDate.
     *
     * @return the account dto EscrowTaxDueDate
     */
    public String getEscrowTaxDueDate() {
        return mEscrowTaxDueDate;
    }

    /**
     * Retrieve the account dto EscrowYearToDateInterestAmount.
     *
     * @return the account dto EscrowYearToDateInterestAmount
     */
    public String getEscrowYearToDateInterestAmount() {
        return mEscrowYearToDateInterestAmount;
    }

    /**
     * Retrieve the account dto EscrowPriorYearToDateInterestAmount.
     *
     * @return the account dto EscrowPriorYearToDateInterestAmount
     */
    public String getEscrowPriorYearToDateInterestAmount() {
        return mEscrowPriorYearToDateInterestAmount;
    }

    /**
     * Retrieve the account dto EscrowYearToDateTax.
     *
     * @return the account dto EscrowYearToDateTax
     */
    public String getEscrowYearToDateTax() {
        return mEscrowYearToDateTax;
    }

    /**
     * Retrieve the account dto EscrowPriorYearToDateTax.
     *
     * @return the account dto EscrowPriorYearToDateTax
     */
    public String getEscrowPriorYearToDateTax() {
        return mEscrowPriorYearToDateTax;
    }

    /**
     * Retrieve the account dto LateChargesDue.
     *
     * @return the account dto LateChargesDue
     */
    public String getLateChargesDue() {
        return mLateChargesDue;
    }

    /**
     * Retrieve the account dto AvailableCashAdvance.
     *
     * @return the account dto AvailableCashAdvance
     */
    public String getAvailableCashAdvance() {
        return mAvailableCashAdvance;
    }

    /**
     * Retrieve the account dto CashAdvanceLimit.
     *
     * @return the account dto CashAdvanceLimit
     */
    public String getCashAdvanceLimit() {
        return mCashAdvanceLimit;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. A null text field prints as the word null,
        // because Java string concatenation renders null references that way.
        return "AccountDto{" + "mId=" + mId + "," +
                "mDisplayFlag=" + mDisplayFlag + "," +
                "mAccountDescription=" + mAccountDescription + "," +
                "mDisplayAccountNumber=" + mDisplayAccountNumber + "," +
                "mPrimaryMemberNumber=" + mPrimaryMemberNumber + "," +
                "mPrimaryHolderName=" + mPrimaryHolderName + "," +
                "mCategory=" + mCategory + "," +
                "mType=" + mType + "," +
                "mOwnershipType=" + mOwnershipType + "," +
                "mNickname=" + mNickname + "," +
                "mStatus=" + mStatus + "," +
                "mNextPaymentDate=" + mNextPaymentDate + "," +
                "mAchNumber=" + mAchNumber + "," +
                "mMicrNumber=" + mMicrNumber + "," +
                "mRoutingNumber=" + mRoutingNumber + "," +
                "mDisplayRoutingNumber=" + mDisplayRoutingNumber + "," +
                "mMasterLoanAccountNumber=" + mMasterLoanAccountNumber + "," +
                "mCreditLineNumber=" + mCreditLineNumber + "," +
                "mNoteNumber=" + mNoteNumber + "," +
                "mAnnualPercentageYield=" + mAnnualPercentageYield + "," +
                "mInterestRate=" + mInterestRate + "," +
                "mInterestYearToDate=" + mInterestYearToDate + "," +
                "mAccruedInterest=" + mAccruedInterest + "," +
                "mInterestPriorYearToDate=" + mInterestPriorYearToDate + "," +
                "mLastStatementStartDate=" + mLastStatementStartDate + "," +
                "mLastStatementEndDate=" + mLastStatementEndDate + "," +
                "mLastInterestPaymentAmount=" + mLastInterestPaymentAmount + "," +
                "mLastInterestPaymentDate=" + mLastInterestPaymentDate + "," +
                "mLastDividendAmount=" + mLastDividendAmount + "," +
                "mPaymentRule=" + mPaymentRule + "," +
                "mExternalBroker=" + mExternalBroker + "," +
                "mIssueDate=" + mIssueDate + "," +
                "mIssueAmount=" + mIssueAmount + "," +
                "mMaturityDate=" + mMaturityDate + "," +
                "mNextPaymentAmount=" + mNextPaymentAmount + "," +
                "mMinimumDueAmount=" + mMinimumDueAmount + "," +
                "mPrincipalBalance=" + mPrincipalBalance + "," +
                "mPastDuePrincipalAmount=" + mPastDuePrincipalAmount + "," +
                "mPastDueInterestAmount=" + mPastDueInterestAmount + "," +
                "mPastDueDate=" + mPastDueDate + "," +
                "mLastPrincipalPaymentAmount=" + mLastPrincipalPaymentAmount + "," +
                "mLoanOriginalAmount=" + mLoanOriginalAmount + "," +
                "mLoanOriginationDate=" + mLoanOriginationDate + "," +
                "mCreditLimit=" + mCreditLimit + "," +
                "mTerm=" + mTerm + "," +
                "mTermType=" + mTermType + "," +
                "mPayoffByDate=" + mPayoffByDate + "," +
                "mPayoffAmount=" + mPayoffAmount + "," +
                "mAccountNumber=" + mAccountNumber + "," +
                "mOverDraftAccountNumber=" + mOverDraftAccountNumber + "," +
                "mOverDraftLimit=" + mOverDraftLimit + "," +
                "mOverDraftAvailableAmount=" + mOverDraftAvailableAmount + "," +
                "mFiAccountType=" + mFiAccountType + "," +
                "mFiAccountTypeDescription=" + mFiAccountTypeDescription + "," +
                "mCurrentBalance=" + mCurrentBalance + "," +
                "mAvailableBalance=" + mAvailableBalance + "," +
                "mAverageDailyBalance=" + mAverageDailyBalance + "," +
                "mLastStatementBalance=" + mLastStatementBalance + "," +
                "mMaxTransferCount=" + mMaxTransferCount + "," +
                "mHostTransferCount=" + mHostTransferCount + "," +
                "mHostTotalRegDCount=" + mHostTotalRegDCount + "," +
                "mMaxRegDCount=" + mMaxRegDCount + "," +
                "mHostAccountNumberHash=" + mHostAccountNumberHash + "," +
                "mOverDraftAccountNumberHash=" + mOverDraftAccountNumberHash + "," +
                "mEscrowBalanceAmount=" + mEscrowBalanceAmount + "," +
                "mEscrowInterestAmount=" + mEscrowInterestAmount + "," +
                "mEscrowTaxDueDate=" + mEscrowTaxDueDate + "," +
                "mEscrowYearToDateInterestAmount=" + mEscrowYearToDateInterestAmount + "," +
                "mEscrowPriorYearToDateInterestAmount=" +
                mEscrowPriorYearToDateInterestAmount + "," +
                "mEscrowYearToDateTax=" + mEscrowYearToDateTax + "," +
                "mEscrowPriorYearToDateTax=" + mEscrowPriorYearToDateTax + "," +
                "mLateChargesDue=" + mLateChargesDue + "," +
                "mAvailableCashAdvance=" + mAvailableCashAdvance + "," +
                "mCashAdvanceLimit=" + mCashAdvanceLimit + "}";
    }
}
