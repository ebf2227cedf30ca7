package com.priverio.ui.utilities.dialog;

import java.util.List;

public class DialogUtils {

    /**
     * An interface between the Dialog and Listener
     * to notify when delete is confirmed. The ones listening
     * for this interface has to implement its own delete
     * functionality.
     */
    public interface SBBatchDeleteReceiptListenerInterface {
        void batchDeleteReceipt(List<Integer> ids);
    }

    /**
     * Listeners get the ids of the folders confirmed for deletion and must carry out the delete
     * themselves.
     */
    public interface SBBatchDeleteFolderListenerInterface {
        void batchDeleteFolders(List<Integer> ids);
    }

}
