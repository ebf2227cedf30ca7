/*
 * Carries an expense type, two lists of folder strings and notes as a serializable value.
 */
package com.priverio.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SBEmailDetail implements Serializable {

    private String mExpenseType;
    private List<String> mFolders;
    private List<String> mFolderNames;
    private String mNotes;

    /**
     * Starts with empty lists and empty strings, so getters return non-null values until a setter
     * is given null.
     */
    public SBEmailDetail() {
        mFolders = new ArrayList<>();
        mFolderNames = new ArrayList<>();
        mExpenseType = "";
        mNotes = "";
    }

    public String getExpenseType() {
        return mExpenseType;
    }

    public List<String> getFolderNames() {
        return mFolderNames;
    }

    public List<String> getFolders() {
        return mFolders;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setExpenseType(String expenseType) {
        mExpenseType = expenseType;
    }

    /**
     * The list reference is stored as given; nothing ties its length to the other folder list.
     */
    public void setFolderNames(List<String> folderNames) {
        mFolderNames = folderNames;
    }

    public void setFolders(List<String> folders) {
        mFolders = folders;
    }

    public void setNotes(String notes) {
        mNotes = notes;
    }
}
