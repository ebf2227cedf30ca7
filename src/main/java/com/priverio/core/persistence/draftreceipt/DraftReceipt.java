package com.priverio.core.persistence.draftreceipt;

import com.priverio.core.persistence.BaseReceipt;
import com.priverio.rest.model.SBFolder;

import java.sql.Timestamp;
import java.util.List;

/**
 * A captured receipt stored on the device until the server has created it, with what the user set
 * on it meanwhile. Null fields mean "not set".
 */
public interface DraftReceipt extends BaseReceipt {
    String getExpenseType();

    String getExternalAccountTransactionId();

    List<SBFolder> getFolders();

    long getId();

    String getImagePath();

    Boolean getExchangeReminder();

    ProcessingTime getProcessingState();

    DraftReceiptState getState();

    Timestamp getTimestamp();

    String getTransactionId();

    QueueState getQueueState();

    String getReceiptId();

    int getRetries();

    Boolean getStarred();

    String getUser();

    Boolean getWarrantyReminder();

    String getNote();

    void setExpenseType(String expenseType);

    void setImagePath(String path);

    void setReceiptId(String receiptId);

    void setRetries(int retries);

    void setStarred(boolean isStarred);

    void setUser(String user);
}
