/*
 * OrmLite-mapped row that implements DraftReceipt; OrmLite builds rows from the table through the
 * public no-argument constructor. Each field maps to one column. The database assigns the id on
 * insert, folders are stored as a serialized ArrayList, and the three enums are stored as
 * integers. Beyond the interface, the class adds setters for transaction id, state, queue state,
 * processing time, note, folders and reminders.
 */
package com.priverio.core.persistence.draftreceipt;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priverio.rest.model.SBFolder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Database row of a draft receipt (table "draft_receipt"). Enum columns hold the ordinal, which
 * the manager's queries compare against.
 */
@DatabaseTable(tableName = "draft_receipt")
public class DraftRowReceipt implements DraftReceipt {

    /**
     * Stays zero until the row is inserted, when the database assigns it; there is no setter.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    /**
     * Indexed, so filtering by user avoids a full table scan.
     */
    @DatabaseField(columnName = "user", index = true)
    private String user;

    @DatabaseField(columnName = "imagePath")
    private String imagePath;

    @DatabaseField(columnName = "externalAccountTransactionId")
    private String externalAccountTransactionId;

    @DatabaseField(columnName = "transactionId")
    private String transactionId;

    @DatabaseField(columnName = "receiptId")
    private String receiptId;

    @DatabaseField(columnName = "expenseType")
    private String expenseType;

    @DatabaseField(columnName = "note")
    private String note;

    /**
     * Stored with Java serialization, so SBFolder must be serializable and the field keeps the
     * Serializable ArrayList type. It starts empty rather than null.
     */
    @DatabaseField(columnName = "folders", dataType = DataType.SERIALIZABLE)
    private ArrayList<SBFolder> folders = new ArrayList<>();

    /**
     * ENUM_INTEGER stores the ordinal, so reordering the DraftReceiptState constants would change
     * what stored rows mean.
     */
    @DatabaseField(columnName = "state", dataType = DataType.ENUM_INTEGER)
    private DraftReceiptState state;

    @DatabaseField(columnName = "processingTime", dataType = DataType.ENUM_INTEGER)
    private ProcessingTime processingTime;

    @DatabaseField(columnName = "queueState", dataType = DataType.ENUM_INTEGER)
    private QueueState queueState;

    /**
     * Boxed, so a row can hold null for each of these three flags.
     */
    @DatabaseField(columnName = "starred")
    private Boolean starred;

    @DatabaseField(columnName = "exchangeReminder")
    private Boolean exchangeReminder;

    @DatabaseField(columnName = "warrantyReminder")
    private Boolean warrantyReminder;

    /**
     * A primitive int, so a new row starts at 0 retries.
     */
    @DatabaseField(columnName = "retries")
    private int retries;

    /**
     * Set to the creation time when the object is built. OrmLite overwrites it with the stored
     * value when it reads a row, and there is no setter.
     */
    @DatabaseField(columnName = "timestamp")
    private Timestamp timestamp = new Timestamp(System.currentTimeMillis());

    public DraftRowReceipt() {
    }

    @Override public long getId() { return id; }

    @Override public String getUser() { return user; }

    @Override public void setUser(String user) { this.user = user; }

    @Override public String getImagePath() { return imagePath; }

    @Override public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    @Override public String getExternalAccountTransactionId() { return externalAccountTransactionId; }

    public void setExternalAccountTransactionId(String id) { this.externalAccountTransactionId = id; }

    @Override public String getTransactionId() { return transactionId; }

    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }

    @Override public String getReceiptId() { return receiptId; }

    @Override public void setReceiptId(String receiptId) { this.receiptId = receiptId; }

    @Override public String getExpenseType() { return expenseType; }

    @Override public void setExpenseType(String expenseType) { this.expenseType = expenseType; }

    @Override public String getNote() { return note; }

    public void setNote(String note) { this.note = note; }

    @Override public List<SBFolder> getFolders() { return folders; }

    public void setFolders(List<SBFolder> folders) {
        // Copies the given list into a new ArrayList, so later changes to the caller's list do not
        // reach the row; null becomes an empty list.
        this.folders = folders == null ? new ArrayList<>() : new ArrayList<>(folders);
    }

    @Override public DraftReceiptState getState() { return state; }

    public void setState(DraftReceiptState state) { this.state = state; }

    /**
     * getProcessingState and getProcessingTime both return the same processingTime field.
     */
    @Override public ProcessingTime getProcessingState() { return processingTime; }

    public ProcessingTime getProcessingTime() { return processingTime; }

    public void setProcessingTime(ProcessingTime processingTime) { this.processingTime = processingTime; }

    @Override public QueueState getQueueState() { return queueState; }

    public void setQueueState(QueueState queueState) { this.queueState = queueState; }

    @Override public Boolean getStarred() { return starred; }

    /**
     * Takes a primitive, so this setter cannot put null back once a value is set.
     */
    @Override public void setStarred(boolean starred) { this.starred = starred; }

    @Override public Boolean getExchangeReminder() { return exchangeReminder; }

    public void setExchangeReminder(Boolean exchangeReminder) { this.exchangeReminder = exchangeReminder; }

    @Override public Boolean getWarrantyReminder() { return warrantyReminder; }

    public void setWarrantyReminder(Boolean warrantyReminder) { this.warrantyReminder = warrantyReminder; }

    @Override public int getRetries() { return retries; }

    @Override public void setRetries(int retries) { this.retries = retries; }

    @Override public Timestamp getTimestamp() { return timestamp; }

    @Override
    public String toString() {
        // Leaves out the image path, user and the other fields.
        return "DraftRowReceipt{id=" + id + ", state=" + state + ", receiptId=" + receiptId
                + ", transactionId=" + transactionId + ", retries=" + retries + "}";
    }
}
