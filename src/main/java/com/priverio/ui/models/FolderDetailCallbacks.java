/*
 * Title-change callback plus a report of a folder's new content count.
 */
package com.priverio.ui.models;

public interface FolderDetailCallbacks extends TitleFragmentCallback {

    void onFolderContentUpdated(int count);
}
