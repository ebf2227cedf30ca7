/*
 * Keeps the wanted state of a support action bar and its menu items and pushes that state onto the
 * bar when one exists. The state covers title, subtitle, icon, home-as-up options, bar visibility
 * and per-item enabled and visible flags. Setters store the value first and then apply it, so
 * values set while the ActionBar or Menu is null are kept and can be applied later by refresh.
 * Registered ScreenListeners get onStep with the resource id each time an icon or custom view is
 * put on the bar. The state can be written to a Parcel and rebuilt; the rebuilt copy has no
 * activity, bar or menu, so its apply methods do nothing.
 */
package com.banking.bankinglibrary.components;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.sso.BankingUtils;
import app.callbacks.ActionView;
import app.callbacks.Dismissable;
import app.callbacks.ScreenListener;
import app.callbacks.SelectionCallback;
import app.banking.helpers2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionBarWrapper implements Parcelable, Dismissable {

    /**
     * Last requested state of one menu item, keyed by item id in itemStates; view is an optional
     * action view kept in step with the flags and is not parcelled.
     */
    public class ItemState {
        public boolean visible;
        public boolean enabled;
        public ActionView view;
    }


    /**
     * -1 marks a resource id as unset, and applyTitle and applyIcon test against it.
     */
    public int homeResId = -1;
    public int menuItemId = -1;
    public int extraResId = -1;
    public int iconRes = -1;
    public int titleRes = -1;
    public int subtitleRes = -1;

    public boolean shown = true;
    public boolean homeUpEnabled = true;
    /**
     * iconDirty gates applyIcon and dirty gates applyTitle. Each flag is cleared once its part has
     * been applied, so repeat calls do nothing until the flag is raised again.
     */
    public boolean iconDirty = false;
    public boolean dirty = true;

    public AppCompatActivity activity;
    public ActionBar actionBar;
    public SparseArray<ItemState> itemStates = new SparseArray<>();
    public String title = null;

    public List<ScreenListener> listeners;

    // Offered, in turn, the selections made in the action views of the bar.
    public List<SelectionCallback> selectionCallbacks = new ArrayList<>();

    public Menu menu;

    public ActionBarWrapper(AppCompatActivity activity) {
        listeners = new ArrayList<>();
        this.activity = activity;
        // Any Throwable from getSupportActionBar leaves the bar null, which turns every apply
        // method into a no-op while setters still store their values.
        try {
            actionBar = activity.getSupportActionBar();
        } catch (Throwable e) {
            actionBar = null;
        }
    }

    public void setItemEnabled(int key, boolean enabled) {
        // A first call for an unknown key creates a state whose visibility matches the enabled
        // flag, so setItemEnabled(id, false) on a new key also records it as hidden. When the item
        // exists in the menu, visibility is then read back from the item.
        ItemState state = itemStates.get(key);
        if (state == null) {
            state = new ItemState();
            state.visible = enabled;

            itemStates.put(key, state);
        }

        state.enabled = enabled;

        if (menu != null) {
            MenuItem item = menu.findItem(key);
            if (item != null) {
                item.setEnabled(state.enabled);
                state.visible = item.isVisible();
            }
            if (state.view != null) {
                state.view.setEnabled(state.enabled);
            }
        }
    }

    public final void applyTitle() {
        if (actionBar != null && dirty) {
            boolean visible = false;
            // A resource title wins over the string title. A subtitle alone also turns title
            // display on, e.g. titleRes -1, title null, subtitleRes set: only the subtitle is
            // applied and display is enabled. With nothing to show, display is switched off.
            if (-1 < titleRes) {
                actionBar.setTitle(titleRes);
                actionBar.setDisplayShowTitleEnabled(true);
                visible = true;
            } else if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
                actionBar.setDisplayShowTitleEnabled(true);
                visible = true;
            }

            if (-1 < subtitleRes) {
                actionBar.setSubtitle(subtitleRes);
                actionBar.setDisplayShowTitleEnabled(true);
                visible = true;
            }

            if (!visible) {
                actionBar.setDisplayShowTitleEnabled(false);
            }

            dirty = false;
        }
    }

    public final void applyIcon() {
        // Runs only while iconDirty is set and an icon id exists; listeners are told the icon id
        // after it is shown.
        if (actionBar != null && iconDirty && -1 != iconRes) {
            actionBar.setIcon(iconRes);
            actionBar.setDisplayShowHomeEnabled(true);
            iconDirty = false;

            for (ScreenListener listener : listeners) {
                listener.onStep(iconRes);
            }
        }
    }

    public final void applyHomeOptions() {
        // Applied on every call regardless of flags, and the up indicator is re-tinted with the
        // current action bar text color each time.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeUpEnabled);
            actionBar.setHomeButtonEnabled(homeUpEnabled);

            actionBar.setHomeAsUpIndicator(CommonUtils.tintUpIndicator(BankingUtils.getActionBarTextColor()));
        }
    }

    public void setHomeUpEnabled(boolean homeUpEnabled) {
        this.homeUpEnabled = homeUpEnabled;
        applyHomeOptions();
    }

    public void setHomeResId(int homeResId) {
        this.homeResId = homeResId;
    }

    /**
     * Applies the stored title, icon and home options to the action bar again.
     */
    public void refresh() {
        // Forcing dirty makes applyTitle run again even if nothing changed; applyIcon still needs
        // iconDirty.
        dirty = true;
        applyTitle();
        applyIcon();
        applyHomeOptions();
    }

    public void setItemVisible(int key, boolean visible) {
        // Mirror of setItemEnabled: a new key starts enabled exactly when it is made visible, and
        // an existing menu item's enabled flag is read back after the change.
        ItemState state = itemStates.get(key);
        if (state == null) {
            state = new ItemState();
            state.enabled = visible;

            itemStates.put(key, state);
        }

        state.visible = visible;

        if (menu != null) {
            MenuItem item = menu.findItem(key);
            if (item != null) {
                item.setVisible(state.visible);
                state.enabled = item.isEnabled();
            }

            if (state.view != null) {
                // Hidden action views use GONE, so they take no room in the bar.
                state.view.setVisibility(state.visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setActionBarShown(boolean shown) {
        this.shown = shown;
        if (actionBar != null) {
            if (shown) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * Shows the given layout as the action bar's custom view, then tells the listeners so they
     * can look up the views in it.
     */
    public void setIconResId(int layoutResId) {
        extraResId = layoutResId;
        if (actionBar != null) {
            actionBar.setCustomView(layoutResId);
            actionBar.setDisplayShowCustomEnabled(true);
            for (ScreenListener listener : listeners) {
                listener.onStep(layoutResId);
            }
        }
    }

    public void setUpIconResource(int iconResId) {
        // The platform's home-as-up image view
        int resId = Resources.getSystem().getIdentifier("up", "id", "android");
        if (0 != resId && activity != null) {
            ImageView view = (ImageView) activity.findViewById(resId);
            if (view != null) {
                view.setImageResource(iconResId);
            }
        }
    }

    public void setMainItemVisible(int value) {
        // VISIBLE shows and enables the main item, while INVISIBLE and GONE both hide and disable
        // it. While menuItemId is still -1 the state is stored under key -1.
        setItemVisible(menuItemId, value == View.VISIBLE);
        setItemEnabled(menuItemId, value == View.VISIBLE);
    }

    public void setTitleRes(int titleRes) {
        // An equal id is a no-op. A new id drops any string title so applyTitle cannot fall back
        // to an old one.
        if (this.titleRes != titleRes) {
            this.titleRes = titleRes;
            title = null;
            dirty = true;

            applyTitle();
        }
    }

    public void setTitle(final String title) {
        // Null or empty strings are ignored rather than clearing the title. Accepting a string
        // resets titleRes to -1, because applyTitle prefers titleRes.
        if (!TextUtils.isEmpty(title) && !TextUtils.equals(this.title, title)) {
            this.title = title;
            titleRes = -1;
            dirty = true;

            applyTitle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. The dirty
        // flags, activity, bar, menu, listeners and callbacks are not written.
        dest.writeInt(homeResId);
        dest.writeInt(menuItemId);
        dest.writeInt(extraResId);
        dest.writeInt(iconRes);
        dest.writeInt(titleRes);
        dest.writeInt(subtitleRes);

        dest.writeByte((byte) (shown ? 1 : 0));
        dest.writeByte((byte) (homeUpEnabled ? 1 : 0));

        // A null itemStates is written as zero entries.
        int size = (null != itemStates ? itemStates.size() : 0);
        dest.writeInt(size);

        for (int i = 0; i < size; i++) {
            dest.writeInt(itemStates.keyAt(i));
            ItemState state = itemStates.valueAt(i);
            dest.writeByte((byte) (state.visible ? 1 : 0));
            dest.writeByte((byte) (state.enabled ? 1 : 0));
        }

        dest.writeString(title);
    }

    /**
     * Field initializers still run for this constructor, so dirty starts true and
     * selectionCallbacks is a new list, while activity and actionBar stay null.
     */
    public ActionBarWrapper(Parcel in) {
        listeners = new ArrayList<>();
        homeResId = in.readInt();
        menuItemId = in.readInt();
        extraResId = in.readInt();
        iconRes = in.readInt();
        titleRes = in.readInt();
        subtitleRes = in.readInt();

        shown = 1 == in.readByte();
        homeUpEnabled = 1 == in.readByte();

        int size = in.readInt();
        // Each entry is read as key, visible byte, enabled byte, in the order writeToParcel wrote
        // them.
        itemStates = new SparseArray<>(size);

        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            ItemState itemState = new ItemState();
            itemState.visible = 1 == in.readByte();
            itemState.enabled = 1 == in.readByte();

            itemStates.put(key, itemState);
        }

        title = in.readString();
    }

    public static final Creator<ActionBarWrapper> CREATOR = new Creator<ActionBarWrapper>() {
        @Override
        public ActionBarWrapper createFromParcel(Parcel in) {
            return new ActionBarWrapper(in);
        }

        @Override
        public ActionBarWrapper[] newArray(int size) {
            return new ActionBarWrapper[size];
        }
    };
}
