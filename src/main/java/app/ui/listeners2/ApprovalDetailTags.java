/*
 * Holds a tag string equal to the approval detail fragment's simple class name.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.ApprovalDetailFragment;

public final class ApprovalDetailTags {
    public static final String TAG = ApprovalDetailFragment.class.getSimpleName();
}
