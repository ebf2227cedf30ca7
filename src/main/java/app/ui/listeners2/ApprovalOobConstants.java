/*
 * Holds a tag taken from ApprovalOOBInitiateFragment's simple class name, and a static, mutable
 * pending state that starts as null.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.ApprovalOOBInitiateFragment;

import java.io.Serializable;

/**
 * Tag and shared pending state for ApprovalOOBInitiateFragment
 */
public final class ApprovalOobConstants {
    public static final String TAG = ApprovalOOBInitiateFragment.class.getSimpleName();
    public static Serializable pendingState = null;

}
