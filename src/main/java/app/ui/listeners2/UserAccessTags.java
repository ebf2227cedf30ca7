/*
 * Holds the simple class name of UserAccessFragment for use as a tag.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.UserAccessFragment;

public final class UserAccessTags {
    public static final String TAG = UserAccessFragment.class.getSimpleName();
}
