/*
 * A variant of the check image screen that inflates its own check_display_layout_tab layout. After
 * the base class sets up the check image views, it wires the Btn_Back button to a
 * CheckImageClickListener bound to this fragment.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment;

import app.listeners.CheckImageClickListener;

/**
 * Check image screen with its own back button.
 */
public class CheckImageDisplayFragmentTab extends CheckImageDisplayFragment {

    public final static int TAB_INDEX = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater fragmentInflater = getLayoutInflaterWithFactory(inflater);
        // The container is passed only for layout parameters; attachToRoot is false because the
        // fragment system adds the returned view itself.
        rootView = fragmentInflater.inflate(R.layout.check_display_layout_tab,
                container, false);

        return rootView;
    }

    @Override
    public void initCheckImageViews() {
        super.initCheckImageViews();
        final View BackButton = findViewById(R.id.Btn_Back);
        BackButton.setOnClickListener(new CheckImageClickListener(this));
    }
}
