/*
 * Models one account transaction parsed from an "accountTransaction" XML element, with its amount
 * held in a Money object and its running balance taken from the amount nested under ledgerBalance.
 * The check-image and deposit-slip-image flags are not mapped from XML and stay false until a
 * caller sets them. Transactions order with pending ones first and then by transaction date
 * through AppUtils.compareDates. equals and hashCode cover the same twelve fields, so equal items
 * always hash alike.
 */
package com.banking.bankinglibrary.model.datacontainer.history;

import com.banking.bankinglibrary.model.datacontainer.common.Money;
import com.banking.bankinglibrary.model.datacontainer.epoxy.AccountsTransactionHistoryBase;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "accountTransaction", strict = false)
public class HistoryItem extends AccountsTransactionHistoryBase implements
    Comparable<HistoryItem> {

  private final String TAG = "HistoryItem";

  @Element(name = "transactionDate", required = false)
  private String mTransactionDate;

  /**
   * The top-level "amount" element becomes a Money, while the one inside ledgerBalance is a
   * separate mapping read as a plain string into mRunningBalance.
   */
  @Element(name = "amount", required = false)
  private Money mAmount;

  @Element(name = "pending", required = false)
  private boolean mIsPending;

  @Element(name = "checkNumberStr", required = false)
  private String mCheckNumber;

  @Element(name = "accountId", required = false)
  private String mAccountId;

  @Element(name = "checkImageIdentifier", required = false)
  private String mStrCheckImageIdentifier;

  @Element(name = "depositSlipIdentifier", required = false)
  private String mDepositSlipIdentifier;

  @Element(name = "description", required = false)
  private String mDescription;

  @Element(name = "creditTransaction", required = false)
  private boolean mIsCreditTransaction;

  @Element(name = "displayDescription", required = false)
  private String mDisplayDescription;

  @Element(name = "memo", required = false)
  private String mMemo;

  @Element(name = "amount", required = false)
  @Path("ledgerBalance")
  private String mRunningBalance;

  /**
   * Not annotated, so it is false after parsing until setHasCheckImage is called.
   */
  private boolean mHasCheckImage;

  private boolean mHasDepositSlipIamge;

  public final String getAccountId() {

    return mAccountId;
  }

  /**
   * Needs the amount element to have been parsed, because the value is read through the Money
   * object.
   */
  public final String getAmount() {

    return mAmount.getAmount();
  }

  public String getCheckImageIdentifier() {

    return mStrCheckImageIdentifier;
  }

  public String getCheckNumber() {

    return mCheckNumber;
  }

  public String getDepositSlipIdentifier() {
    return mDepositSlipIdentifier;
  }

  public final String getDescription() {

    return mDescription;
  }

  public final String getDisplayDescription() {

    return mDisplayDescription;
  }

  public final String getMemo() {

    return mMemo;
  }

  public String getRunningBalance() {

    return mRunningBalance;
  }

  public final String getTransactionDate() {

    return mTransactionDate;
  }

  public boolean hasCheckImage() {

    return mHasCheckImage;
  }

  public boolean hasDepositSlipImage() {

    return mHasDepositSlipIamge;
  }

  public boolean isCreditTransaction() {

    return mIsCreditTransaction;
  }

  public final boolean isPending() {

    return mIsPending;
  }

  public final void setAccountId(String accountId) {

    mAccountId = accountId;
  }

  /**
   * Writes into the existing Money, so the amount element must have been parsed first; this setter
   * never creates a Money.
   */
  public final void setAmount(String amount) {

    mAmount.setAmount(amount);
  }

  public final void setCheckNumber(String checkNumber) {

    mCheckNumber = checkNumber;
  }

  public final void setDescription(String description) {

    mDescription = description;
  }

  public final void setDisplayDescription(String displayDescription) {

    mDisplayDescription = displayDescription;
  }

  public void setHasCheckImage(boolean hasCheckImage) {

    mHasCheckImage = hasCheckImage;
  }

  public void setHasDepositSlipImage(boolean hasDepositSlipImage){
    mHasDepositSlipIamge = hasDepositSlipImage;
  }

  public final void setMemo(String memo) {

    mMemo = memo;
  }

  /**
   * The Boolean is unboxed on assignment, so callers must not pass null.
   */
  public final void setPending(Boolean pending) {

    mIsPending = pending;
  }

  /**
   * Returning -1 when only this item is pending puts pending items ahead of posted ones in an
   * ascending sort; two pending items return 0, so a stable sort keeps their incoming order.
   */
  @Override
  public int compareTo(HistoryItem another) {

    // if one of them is pending and the other one isn't then this is automatically the winner
    if (another.isPending() && !isPending())
      return 1;
    if (isPending() && !another.isPending())
      return -1;
    // Two pending items are equal
    if (another.isPending() && isPending())
      return 0;

    // Neither is pending. Compare depending on Transaction Date.
    return AppUtils.compareDates(CommonUtils.parseIsoDate(getTransactionDate()), CommonUtils.parseIsoDate(another.getTransactionDate()),
        1);
  }

  /**
   * Compares every parsed field plus the check-image flag; the deposit slip identifier and the
   * deposit-slip-image flag are not compared, so items differing only in those are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    HistoryItem item = (HistoryItem) o;

    if (mIsPending != item.mIsPending) return false;
    if (mIsCreditTransaction != item.mIsCreditTransaction)
      return false;
    if (mHasCheckImage != item.mHasCheckImage) return false;
    // Amount equality relies on Money.equals; two null amounts count as equal.
    if (mAmount != null ? !mAmount.equals(item.mAmount) : item.mAmount != null) return false;
    if (mMemo != null ? !mMemo.equals(item.mMemo) : item.mMemo != null) return false;
    if (mAccountId != null ? !mAccountId.equals(item.mAccountId) : item.mAccountId != null)
      return false;
    if (mDescription != null ? !mDescription.equals(item.mDescription) : item.mDescription != null)
      return false;
    if (mDisplayDescription != null ? !mDisplayDescription.equals(item.mDisplayDescription)
        : item.mDisplayDescription != null)
      return false;
    if (mCheckNumber != null ? !mCheckNumber.equals(item.mCheckNumber) : item.mCheckNumber != null)
      return false;
    if (mStrCheckImageIdentifier != null ? !mStrCheckImageIdentifier
        .equals(item.mStrCheckImageIdentifier) : item.mStrCheckImageIdentifier != null)
      return false;
    if (mTransactionDate != null ? !mTransactionDate.equals(item.mTransactionDate)
        : item.mTransactionDate != null)
      return false;
    if (mRunningBalance != null ? !mRunningBalance.equals(item.mRunningBalance)
        : item.mRunningBalance != null)
      return false;
   return true;
  }

  @Override
  public int hashCode() {
    // Built from the same twelve fields that equals compares, each null contributing 0 and each
    // boolean 1 or 0, folded with the usual multiplier 31: for example, amount hash 5 and memo
    // hash 7 give 31*5+7 = 162 before the next field.
    int result = mAmount != null ? mAmount.hashCode() : 0;
    result = 31 * result + (mMemo != null ? mMemo.hashCode() : 0);
    result = 31 * result + (mAccountId != null ? mAccountId.hashCode() : 0);
    result = 31 * result + (mIsPending ? 1 : 0);
    result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
    result = 31 * result + (mDisplayDescription != null ? mDisplayDescription.hashCode() : 0);
    result = 31 * result + (mCheckNumber != null ? mCheckNumber.hashCode() : 0);
    result = 31 * result + (mStrCheckImageIdentifier != null ? mStrCheckImageIdentifier.hashCode() : 0);
    result = 31 * result + (mTransactionDate != null ? mTransactionDate.hashCode() : 0);
    result = 31 * result + (mIsCreditTransaction ? 1 : 0);
    result = 31 * result + (mRunningBalance != null ? mRunningBalance.hashCode() : 0);
    result = 31 * result + (mHasCheckImage ? 1 : 0);
    return result;
  }
}
