/*
 * Holds a draft receipt's fields in memory behind the DraftReceipt interface, with plain getters
 * and setters over private fields. The id is fixed by the constructor. The boxed Boolean flags
 * stay null until set, and state, timestamp and transaction id always read as null.
 */
package com.priverio.ui.model;

import com.priverio.core.persistence.draftreceipt.DraftReceipt;
import com.priverio.core.persistence.draftreceipt.DraftReceiptState;
import com.priverio.core.persistence.draftreceipt.ProcessingTime;
import com.priverio.core.persistence.draftreceipt.QueueState;
import com.priverio.rest.model.SBFolder;

import java.sql.Timestamp;
import java.util.List;

public class SBDraftReceiptImpl implements DraftReceipt {

    private long mId;

    private String mExpenseType;

    /**
     * The list is stored and returned as given, so changes the caller makes to it show through
     * getFolders.
     */
    private List<SBFolder> mFolders;

    private String mImagePath;

    private int mRetries;

    private String mUser;

    private String mReceiptId;

    private QueueState mQueueState;

    private ProcessingTime mProcessingTime;

    /**
     * The three Boolean flags are null until a setter runs, so callers unboxing them must handle
     * null.
     */
    private Boolean mStarred;

    private Boolean mExchangeReminder;

    private Boolean mWarrantyReminder;

    private String mNote;

    private String mExternalAccountTransactionId;

    /**
     * Only the id is set here; every other field keeps its Java default, null for objects and 0
     * for mRetries.
     */
    public SBDraftReceiptImpl(long id) {
        this.mId = id;
    }


    @Override
    public String getExpenseType() {
        return mExpenseType;
    }

    @Override
    public String getExternalAccountTransactionId() {
        return mExternalAccountTransactionId;
    }

    @Override
    public List<SBFolder> getFolders() {
        return mFolders;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public Boolean getExchangeReminder() {
        return mExchangeReminder;
    }


    /**
     * Returns the ProcessingTime set through setProcessingState; the getter and field names
     * differ.
     */
    @Override
    public ProcessingTime getProcessingState() {
        return mProcessingTime;
    }

    /**
     * No field backs this; it returns null for every instance.
     */
    @Override
    public DraftReceiptState getState() {
        return null;
    }

    @Override
    public Timestamp getTimestamp() {
        return null;
    }

    @Override
    public String getTransactionId() {
        return null;
    }

    @Override
    public QueueState getQueueState() {
        return mQueueState;
    }

    @Override
    public String getReceiptId() {
        return mReceiptId;
    }

    @Override
    public int getRetries() {
        return mRetries;
    }

    @Override
    public Boolean getStarred() {
        return mStarred;
    }

    @Override
    public String getUser() {
        return mUser;
    }

    @Override
    public Boolean getWarrantyReminder() {
        return mWarrantyReminder;
    }

    @Override
    public String getNote() {
        return mNote;
    }

    public void setExchangeReminder(Boolean exchangeReminder) {
        mExchangeReminder = exchangeReminder;
    }

    @Override
    public void setExpenseType(String expenseType) {
        mExpenseType = expenseType;
    }

    public void setExternalAccountTransactionId(String transactionId) {
        mExternalAccountTransactionId = transactionId;
    }

    public void setFolders(List<SBFolder> folders) {
        mFolders = folders;
    }

    @Override
    public void setImagePath(String path) {
        mImagePath = path;
    }



    public void setProcessingState(ProcessingTime processingState) {
        mProcessingTime = processingState;
    }

    public void setQueueState(QueueState queueState) {
        mQueueState = queueState;
    }

    @Override
    public void setReceiptId(String receiptId) {
        mReceiptId = receiptId;
    }

    /**
     * No range check: any int, including a negative one, is stored.
     */
    @Override
    public void setRetries(int retries) {
        mRetries = retries;
    }

    /**
     * This overload keeps a null argument, while the boolean override below boxes its value and so
     * always stores true or false.
     */
    public void setStarred(Boolean starred) {
        mStarred = starred;
    }

    @Override
    public void setStarred(boolean isStarred) {
        mStarred = isStarred;
    }

    @Override
    public void setUser(String user) {
        mUser = user;
    }

    public void setWarrantyReminder(Boolean warrantyReminder) {
        mWarrantyReminder = warrantyReminder;
    }

    public void setNote(String note) {
        mNote = note;
    }


}
