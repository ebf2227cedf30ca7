/*
 * Hosts a single-row grid of login buttons: showInActivity inflates logingrid_layout into this
 * container, asks the shared TabFactory for an adapter, and adds a GridView sized to fit every
 * adapter item into the activity's gridviewcontainer. The numberofelements XML attribute, parsed
 * by the attribute constructors, decides which tab the factory builds. setGridClickListener has to
 * be called before showInActivity, because the listener reaches the factory only during that call.
 */
package com.banking.bankinglibrary.tab.components.slider;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;

import app.callbacks.Filterable;
import app.banking.helpers2.AppUtils;
import app.ui.adapter.LoginSliderAdapter;
import app.tabs.TabFactory;
import app.tabs.grid.GridTabListener;
import app.tabs.grid.GridTabView;

/**
 * Container that shows the login grid of tab buttons inside the given activity.
 */
public class LoginGridContainer extends LinearLayout implements GridTabView {

    public View handleImage;
    /**
     * A value of -1 means the attribute was absent or not an integer; showInActivity compares it
     * only against 1, so every other value selects the same tab.
     */
    public int numberOfElements = -1;
    public Filterable gridClickListener;
    public Activity  activity;

    public LoginGridContainer(Context context) {
        super(context);
    }

    public LoginGridContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(attrs);
    }

    public LoginGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }


    /**
     * Interface method to show slider container in the activity provided
     */
    @Override
    public void showInActivity(int tabId, Activity activity) {

        this.activity = activity;

        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);


        mInflater.inflate(R.layout.logingrid_layout, this, true);

        // The factory is a lazily created process-wide singleton built on the application context,
        // and each container that shows itself overwrites its listener.
        if (TabFactory.instance == null) {
            TabFactory.instance = new TabFactory(AppUtils.appContext);
        }
        TabFactory factory = TabFactory.instance;
        factory.listener = gridClickListener;

        // The lookup goes through the activity, so the first view with this id anywhere in the
        // activity's tree receives the grid.
        ViewGroup tabContainer = (ViewGroup) activity.findViewById(
                R.id.gridviewcontainer);

        GridView gridView = new GridView(activity);

        LoginSliderAdapter adapter;
        if (numberOfElements == 1) {
            adapter = (LoginSliderAdapter) factory.createTab(1004);
        } else {
            adapter = (LoginSliderAdapter) factory.createTab(1003);
        }

        int nofItems = adapter.getCount();
        // Each button is widened by one pixel after the dimension is truncated to int: with 3
        // items and an 80.5px dimension, itemWidth is 81 and the grid is 243px wide.
        int itemWidth = (int) activity.getResources().getDimension(
                R.dimen.login_slider_button_width) + 1;
        int widgetWidth =
                nofItems * itemWidth;

        int itemHeight =
                (int) activity.getResources().getDimension(R.dimen.login_slider_button_height) +
                        1;
        int widgetHeight =
                itemHeight;

        tabContainer.addView(gridView, new LayoutParams(widgetWidth, widgetHeight));
        // One column per adapter item keeps every button on a single row, matching the one-row
        // height computed above.
        gridView.setNumColumns(adapter.getCount());
        gridView.setAdapter(adapter);


    }

    @Override
    public void onAttachedToWindow() {

    }

    public final void parseAttributes(AttributeSet attrs) {
        TypedArray tArr = getContext().obtainStyledAttributes(
                attrs, R.styleable.LoginSliderElements);
        /**
         * Iterate through the attribute values
         */
        String numberofelements;
        // getIndexCount covers only attributes that are actually set, so an absent
        // numberofelements leaves the field unchanged.
        for (int i = 0, nAttrs = tArr.getIndexCount(); i < nAttrs; ++i) {
            int attr = tArr.getIndex(i);
            if (R.styleable.LoginSliderElements_numberofelements == attr) {
                numberofelements = tArr.getString(attr);
                try {
                    // A null string from getString also lands in the catch, because parseInt
                    // throws NumberFormatException for null.
                    numberOfElements = Integer.parseInt(numberofelements);
                } catch (NumberFormatException npe) {
                    numberOfElements = -1;
                }
            }
        }
        tArr.recycle();
    }

    public boolean getMenuState() {
        return false;
    }

    public void setToDefaultState() {
    }

    public View getHandleImage() {
        return handleImage;
    }

    public void setSliderEventChangeListener(GridTabListener listener) {

    }

    @Override
    public void setGridClickListener(Filterable onGridClickListener) {
        this.gridClickListener = onGridClickListener;
    }

    public void setMenuState(boolean isVisible) {
    }

    public void setHandleImage(View handleImage) {
        this.handleImage = handleImage;
    }
}
