/*
 * Exposes the fully qualified class name of ApprovalsFragment as a constant, computed once when
 * this class is initialized.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the class name of {@link ApprovalsFragment}.
 */
public final class ApprovalsFragmentTags {
    public static final String fragmentClassName;

    static {
        String className = ApprovalsFragment.class.getName();
        // Kotlin runtime check that throws if getName returned null; the string is only its
        // message.
        Intrinsics.checkNotNullExpressionValue(className, "ApprovalsFragment::class.java.name");
        fragmentClassName = className;
    }
}
