/*
 * Callback that receives the folder whose selection a list row has just changed.
 */
package com.priverio.ui.folders;

import com.priverio.rest.model.SBFolder;

public interface OnFolderSelectionListener {
    void onFolderSelected(SBFolder folder);
}
