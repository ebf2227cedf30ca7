/*
 * Folder-detail actions: edit, add receipts, export, and a delete that reports back through an
 * AsyncCallBack.
 */
package com.priverio.ui.folders.controller;

import com.priverio.ui.models.AsyncCallBack;

public interface SBFolderDetailInterface {


    void editFolder();

    void addReceiptsToFolder();

    void exportFolder();

    void deleteFolder(AsyncCallBack asyncCallBack);
}
