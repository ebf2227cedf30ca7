/*
 * A Kotlin no-argument function that, when invoked, ends the approval fragment's host activity
 * with result code 5000 and returns Unit.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.ApprovalOOBInitiateFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sets result 5000 and finishes the host activity
 */
public final class ApprovalOobFinishAction extends Lambda implements Function0 {
    public final ApprovalOOBInitiateFragment fragment;

    public ApprovalOobFinishAction(ApprovalOOBInitiateFragment approvalOOBInitiateFragment) {
        super(0);
        this.fragment = approvalOOBInitiateFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The result must be set before finish so that the caller receives it. requireActivity
        // throws IllegalStateException if the fragment is no longer attached.
        this.fragment.requireActivity().setResult(5000);
        this.fragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
