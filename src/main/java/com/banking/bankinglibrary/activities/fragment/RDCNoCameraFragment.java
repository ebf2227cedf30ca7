package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;

import app.p2p.ui.SessionFragment;

/**
 * Shown in place of mobile deposit on a device without a camera: says that a deposit needs one.
 */
public class RDCNoCameraFragment extends SessionFragment {

    /**
     * Only inflates the message layout. There is no request, listener or intent extra to read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.rdc_no_camera_fragment, container, false);
        return rootView;
    }
}
