/*
 * Reads the sticky TextValue event, resolves its text to a navigation shortcut and asks the
 * navigation manager to open it with the fragment's current activity. Nothing happens when there
 * is no sticky event, when its value is null or empty, or when the activity is not an
 * IFSActivityController.
 */
package app.ui.listeners2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.controller.IFSActivityController;

import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.navigation.NavigationMenuHelper;
import model.TextValue;

/**
 * Opens the navigation shortcut named by a TextValue taken from EventBus.getDefault().
 */
public final class OpenSharedItemRunnable implements Runnable {
    public final AccountDetailFragment fragment;

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        // getStickyEvent reads the event without removing it, so a later run finds the same value
        // again.
        TextValue textValue = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(TextValue.class);
        if (textValue != null) {
            String value = textValue.value;
            if (!TextUtils.isEmpty(value)) {
                BaseNavigationItem item = NavigationMenuHelper.findShortcut(value);
                if (fragment.getActivity() instanceof IFSActivityController) {
                    NavigationManager.getInstance().openItem((IFSActivityController) fragment.getActivity(), item);
                }
            }
        }
    }

    public OpenSharedItemRunnable(AccountDetailFragment fragment) {
        this.fragment = fragment;
    }
}
