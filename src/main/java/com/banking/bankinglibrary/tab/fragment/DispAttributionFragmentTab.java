/*
 * A variant of the attribution screen that only swaps in the disp_attribution_common_tab layout;
 * onActivityCreated just delegates to the base class.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.DispAttributionFragment;

public class DispAttributionFragmentTab extends DispAttributionFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater fragmentInflater = getLayoutInflaterWithFactory(inflater);
        // The view is inflated with a null parent, so the layout root's own layout parameters are
        // ignored and the container's defaults apply when the view is added.
        rootView = fragmentInflater.inflate(R.layout.disp_attribution_common_tab, null);
        return rootView;
    }
}
