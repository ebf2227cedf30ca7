package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.checkimageview.ImageViewTouch;

import app.p2p.ui.SessionFragment;
import ui.zoom.CompletionListener;
import ui.zoom.StepListener;

/**
 * The check image of a history deposit (the one RDCHistoryDetailFragment received), full screen
 * with pinch and double-tap zoom. With no image left (for example after the process was
 * restarted) the screen closes.
 */
public class RDCHistoryDetailFullImageFragment extends SessionFragment implements StepListener, CompletionListener {

    /**
     * Stays null when the screen closes at once for lack of an image.
     */
    public ImageViewTouch imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.rdc_check_history_detail_full_image_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen closes before any view or listener is set up, so nothing here touches a null
        // bitmap.
        if (RDCHistoryDetailFragment.checkImage == null) {
            finishHost();
            return;
        }
        imageView = (ImageViewTouch) findViewSafe(R.id.rdc_full_check_image);
        imageView.setOnFlingNotificationListener(this);
        imageView.setOnSingleTapListener(this);
        imageView.setImageBitmapReset(RDCHistoryDetailFragment.checkImage, 0, true);
    }

    /**
     * A fling over the fitted image does nothing: there is only one image.
     */
    @Override
    public void onStep(float distance) {
    }

    /**
     * Nothing follows a finished fling, for the same reason as onStep.
     */
    @Override
    public void onComplete() {
    }
}
