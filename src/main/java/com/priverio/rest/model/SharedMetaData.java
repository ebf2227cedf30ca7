/*
 * Carries the user's own data on a receipt and builds it for requests. buildMetadata fills the
 * expense type, the note and the folder ids, and leaves receiptCategory null unless
 * setReceiptCategory is called afterwards. getFoldersIds turns SBFolder objects into the id list
 * that buildMetadata takes.
 */
package com.priverio.rest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The user's own data on a receipt: expense type, note, category and folders (ids). */
public class SharedMetaData implements Serializable {
    private String expenseType;
    private String note;
    private String receiptCategory;
    private List<String> folders;

    public static SharedMetaData buildMetadata(String expenseType, String note, List<String> folders) {
        SharedMetaData metaData = new SharedMetaData();
        metaData.expenseType = expenseType;
        metaData.note = note;
        // The list is kept as passed, not copied, so later changes the caller makes to it show up
        // here.
        metaData.folders = folders;
        return metaData;
    }

    /**
     * Returns a new list in input order, e.g. folders with ids "a" and "b" give ["a", "b"]. A null
     * input gives an empty list rather than null.
     */
    public static List<String> getFoldersIds(List<SBFolder> folders) {
        List<String> ids = new ArrayList<>();
        if (folders != null) {
            for (SBFolder folder : folders) {
                ids.add(folder.getId());
            }
        }
        return ids;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public String getNote() {
        return note;
    }

    public String getReceiptCategory() {
        return receiptCategory;
    }

    public void setReceiptCategory(String receiptCategory) {
        this.receiptCategory = receiptCategory;
    }

    public List<String> getFolders() {
        return folders;
    }
}
