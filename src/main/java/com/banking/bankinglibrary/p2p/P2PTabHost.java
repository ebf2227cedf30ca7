package com.banking.bankinglibrary.p2p;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * The tab host of the P2P screen (pay and activities tabs). Each tab shows one fragment in the
 * container given to setup(), added under the tab's tag, so the current tab's fragment is found
 * with findFragmentByTag(getCurrentTabTag()). Unlike a plain fragment tab host, the fragment of a
 * tab can be replaced in place (swapTabFragment), which the P2P screens use for their per-tab back
 * stacks.
 */
public class P2PTabHost extends TabHost implements TabHost.OnTabChangeListener {

    public final ArrayList<TabInfo> tabs = new ArrayList<>();
    public Context context;
    public FragmentManager fragmentManager;
    public int containerId;
    public TabHost.OnTabChangeListener onTabChangeListener;
    public TabInfo lastTab;
    public boolean attached;

    public static final class TabInfo {
        public final String tag;
        public final Class<?> fragmentClass;
        public final Bundle args;
        public Fragment fragment;

        public TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /** The tab content is the fragment container, so every tab gets an empty view. */
    public static final class EmptyTabFactory implements TabHost.TabContentFactory {
        public final Context context;

        public EmptyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    public P2PTabHost(Context context) {
        super(context, null);
    }

    public P2PTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // The base setup() must run before tabs are added; the host then listens to itself through
        // the base method, since the override below only stores the caller's listener.
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        // Called from onTabChanged after the fragments change, so callers cannot replace the
        // host's own listener.
        this.onTabChangeListener = listener;
    }

    public void addFragmentTab(TabHost.TabSpec spec, Class<?> fragmentClass, Bundle args) {
        // Uses the context from setup(), so setup must be called first.
        spec.setContent(new EmptyTabFactory(this.context));
        TabInfo info = new TabInfo(spec.getTag(), fragmentClass, args);
        // Before attachment, onAttachedToWindow finds and detaches left-over fragments instead.
        if (this.attached) {
            // A fragment left from a saved state is detached until its tab is shown.
            info.fragment = this.fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                this.fragmentManager.beginTransaction().detach(info.fragment).commit();
            }
        }
        this.tabs.add(info);
        addTab(spec);
    }

    /**
     * Shows toFragment in place of fromFragment in the tab with the given tag; the new fragment is
     * added under the same tag.
     */
    public void swapTabFragment(String tag, Fragment fromFragment, Fragment toFragment) {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        if (fromFragment != null) {
            ft.remove(fromFragment);
        }
        // Remove and add go in one transaction under the same tag, so findFragmentByTag then
        // returns the new fragment.
        ft.add(this.containerId, toFragment, tag);
        if (!tag.equals(getCurrentTabTag())) {
            // A tab that is not shown keeps its fragment detached until it is selected.
            ft.detach(toFragment);
        }
        ft.commit();
        // An unknown tag still adds the fragment, but no tab tracks it.
        TabInfo info = findTab(tag);
        if (info != null) {
            info.fragment = toFragment;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo info : this.tabs) {
            // Fragments survive recreation in the manager, so the tab records are refilled from it
            // by tag.
            info.fragment = this.fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                if (info.tag.equals(currentTag)) {
                    // The shown tab's fragment is already attached, so doTabChanged below leaves
                    // it alone.
                    this.lastTab = info;
                } else {
                    if (ft == null) {
                        ft = this.fragmentManager.beginTransaction();
                    }
                    ft.detach(info.fragment);
                }
            }
        }
        this.attached = true;
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Runs the commit at once so the shown tab's fragment exists when attachment returns.
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attachment the fragments are switched later by onAttachedToWindow; the caller's
        // listener is told either way.
        if (this.attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (this.onTabChangeListener != null) {
            this.onTabChangeListener.onTabChanged(tabId);
        }
    }

    public TabInfo findTab(String tag) {
        for (TabInfo info : this.tabs) {
            if (info.tag.equals(tag)) {
                return info;
            }
        }
        return null;
    }

    public FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = findTab(tag);
        // Returns the given transaction unchanged, possibly null, when the tab did not change.
        if (this.lastTab != newTab) {
            if (ft == null) {
                ft = this.fragmentManager.beginTransaction();
            }
            if (this.lastTab != null && this.lastTab.fragment != null) {
                ft.detach(this.lastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // Built once per tab through the fragment factory and added under the tab's
                    // tag, so later lookups find it.
                    newTab.fragment = this.fragmentManager.getFragmentFactory()
                            .instantiate(this.context.getClassLoader(), newTab.fragmentClass.getName());
                    newTab.fragment.setArguments(newTab.args);
                    ft.add(this.containerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }
            // An unknown tag leaves no tab current, after detaching the previous one.
            this.lastTab = newTab;
        }
        return ft;
    }
}
