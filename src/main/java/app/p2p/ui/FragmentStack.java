/*
 * Adds, shows and removes fragments through one FragmentManager for a two-pane screen. The adapter
 * is cast to AccountDetailActivity wherever a tag or pane is needed, so it must be that activity.
 * Each added fragment is tagged by the activity and goes to the primary pane if it is an
 * AccountDetailFragment, or the secondary pane otherwise. It is then pushed on the back stack
 * under the same tag. removeFragment uses that shared name to pop the matching top entry.
 */
package app.p2p.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.activities.AccountDetailActivity;

import app.ui.listeners2.AccountDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentStack {
    public interface StackAdapterHost {

    }

    /**
     * A single entry on the stack.
     */
    public static final class FragmentEntry {

        public final Class<Fragment> fragmentClass;

        public final String restorationKey;

        public FragmentEntry(Class<Fragment> fragmentClass, String restorationKey) {
            this.fragmentClass = fragmentClass;
            this.restorationKey = restorationKey;
        }
    }

    public final StackAdapterHost adapter;

    public final FragmentManager fragmentManager;

    public ArrayList<FragmentEntry> entries;

    public HashMap<String, Fragment.SavedState> savedStates;

    public final void addFragment(Fragment fragment) {
        AccountDetailActivity activity = (AccountDetailActivity) adapter;

        // The same string names both the fragment and its back-stack entry, which is what lets
        // removeFragment match them later.
        String tag = ((AccountDetailActivity)adapter).getFragmentTag(fragment);

        int containerId = getContainerViewId(fragment);
        final androidx.fragment.app.FragmentTransaction fragmentTransaction;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment, tag) ;
        fragmentTransaction.addToBackStack(tag);
        // commit runs later on the main thread, so findFragmentByTag may return null for this tag
        // until the transaction executes.
        fragmentTransaction.commit();
    }

    private int getContainerViewId(Fragment fragment) {
        int containerId;
        if (fragment instanceof AccountDetailFragment) {
            containerId = ((AccountDetailActivity ) adapter).primaryPane.getId();
        } else {
            containerId = ((AccountDetailActivity ) adapter).secondaryPane.getId();
        }
        return containerId;
    }

    public final Fragment findFragmentByTag(String transcationTag) {
        return fragmentManager.findFragmentByTag(transcationTag);
    }

    /**
     * Brings a fragment that is already on the stack back into view in its pane.
     */
    public final void switchTo(Fragment fragment) {
        final androidx.fragment.app.FragmentTransaction fragmentTransaction;
        fragmentTransaction = fragmentManager.beginTransaction();
        // show only makes a hidden fragment visible again; it is not put on the back stack, so
        // Back does not undo it.
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    public final void removeFragment(Fragment fragment) {
        String tag = fragment.getTag();
        final androidx.fragment.app.FragmentTransaction fragmentTransaction;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        // commitNow removes the fragment before the back stack is inspected below.
        fragmentTransaction.commitNow();
        int count = fragmentManager.getBackStackEntryCount();
        // Example: removing the fragment added under tag "A" while "A" is the newest entry pops
        // that entry; if "B" was added after it, the "A" entry stays.
        if (count > 0 && tag != null && tag.equals(fragmentManager.getBackStackEntryAt(count - 1).getName())) {
            fragmentManager.popBackStackImmediate();
        }
    }

    public FragmentStack(StackAdapterHost adapter, FragmentManager fragmentManager) {
        this.adapter = adapter;
        this.fragmentManager = fragmentManager;
        this.entries = new ArrayList<>();
        this.savedStates = new HashMap<String, Fragment.SavedState>();
    }
}
