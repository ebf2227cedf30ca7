/*
 * Shows the not-enrolled P2P screen and starts registration from its enroll button. onCreateView
 * inflates the layout and makes this fragment the button's click listener. onActivityCreated
 * styles the texts, tints the head drawable with the primary color and places a tinted dollar-sign
 * image in a frame at a column computed from the screen width. It uses enrollButton, which
 * onCreateView must already have set. Tapping enroll records an analytics page view, opens
 * P2PRegistrationActivity with the bottom-navigation flag passed along, and finishes the host.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PRegistrationActivity;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;

public class P2PUnregisteredFragment extends SessionFragment implements View.OnClickListener {
    /**
     * Column of a 12 dp grid computed for the dollar sign in onActivityCreated.
     */
    public int columnIndex;
    /**
     * One column left of columnIndex; this value, not columnIndex, sets the dollar's left margin.
     */
    public int previousColumn;
    public Button enrollButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDialogById(0);
        Typeface titleTypeface = BankingHelper.loadRobotoTypeface(appContext, 13);
        Typeface bodyTypeface = BankingHelper.loadRobotoTypeface(appContext, 9);

        TextView titleTextView = findViewSafe(R.id.text_title);
        titleTextView.setTypeface(titleTypeface);

        TextView topTextView = findViewSafe(R.id.text_top);
        topTextView.setTypeface(bodyTypeface);

        // enrollButton was assigned in onCreateView, which runs before this method.
        enrollButton.setTypeface(bodyTypeface);

        // Colorizing and scaling the head
        final boolean isLandscape = AppUtils.isLandscape();
        int primaryResourceColor = BankingUtils.getPrimaryColor();
        Drawable header = AppUtils.getDrawable(R.drawable.p2p_not_enrolled_head);
        // SRC_IN keeps the drawable's shape and replaces its colors with the primary color.
        header.setColorFilter(primaryResourceColor, PorterDuff.Mode.SRC_IN);
        int intrinsicWidth = header.getIntrinsicWidth();
        ImageView headImage = findViewSafe(R.id.p2p_head);
        headImage.setImageDrawable(header);
        int paddingLeft = headImage.getPaddingLeft();
        // In portrait the left padding grows by a fifth of the drawable's width, so a 200 px head
        // adds 40 px; that padding also feeds the dollar position below.
        if (!isLandscape) {
            paddingLeft += (int) ((intrinsicWidth) * 0.2);
            headImage.setPadding(paddingLeft, headImage.getPaddingTop(), headImage.getPaddingRight(), headImage.getPaddingBottom());
        }

        // Calculate the parameters for drawing in the $-sign
        int columnWidth = dpToPx(12);
        int rowHeight = dpToPx(4);
        final Bitmap dollarSign = BitmapFactory.decodeResource(getResources(), R.drawable.p2p_not_enrolled_dollar_sign);
        int dollarWidth = dollarSign.getWidth();
        // Landscape uses the fixed column 5. Portrait centers the dollar under the head: a 1080 px
        // screen, 200 px head, 40 px padding, 60 px dollar and 36 px columns give 40 + 880/2 - 30
        // = 450, and 450 / 36 = 12 by integer division.
        if (isLandscape) {
            // fixed column in landscape
            columnIndex = 5;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            AppUtils.logMessage("In getWindowManager()", "------->" + getActivity());
            WindowManager windowManager = getActivity() == null ? null : getActivity().getWindowManager();
            // getMetrics fills metrics from the default display; windowManager is null when no
            // activity is attached, so this step needs an attached activity.
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int headWidth = metrics.widthPixels - intrinsicWidth;
            int dollarOffset = paddingLeft + headWidth / 2 - dollarWidth / 2;
            columnIndex = dollarOffset / columnWidth;
        }
        previousColumn = columnIndex - 1;
        FrameLayout dollarHolder = findViewSafe(R.id.p2p_anim_holder);
        Drawable dollarDrawable = new BitmapDrawable(dollarSign.copy(dollarSign.getConfig(), true));
        ImageView dollar = new ImageView(getActivity());
        dollar.setVisibility(View.VISIBLE);
        dollarDrawable.setColorFilter(primaryResourceColor, PorterDuff.Mode.SRC_IN);
        dollar.setImageDrawable(dollarDrawable);

        // The view is sized to the bitmap and pinned left; the margins place it previousColumn
        // columns across and one 4 dp row down, so column 12 gives 11 × 36 = 396 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dollarSign.getWidth(), dollarSign.getHeight(), Gravity.LEFT);
        params.leftMargin = previousColumn * columnWidth;
        params.topMargin = rowHeight;
        dollarHolder.addView(dollar, params);
    }

    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getHostContext().getResources().getDisplayMetrics();
        // Rounds dp times density to the nearest pixel, so 12 dp at density 2.625 is 31.5, which
        // rounds to 32.
        return Math.round(dp * displayMetrics.density);
    }


    @Override
    public void onClick(View v) {
        //start registration
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_USER_REGISTRATION);
        Intent activityIntent = new Intent(getHostContext(), P2PRegistrationActivity.class);

        // pass the bottom navigation flag on from the calling activity
        if (getActivity().getIntent() != null) {
            boolean isBottomNavigationMenuItem = getActivity().getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
            activityIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", isBottomNavigationMenuItem);
        }

        startActivity(activityIntent);
        finishHost();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_unregistered_layout, null);
        enrollButton = findViewSafe(R.id.Btn_P2PEnroll);
        // The fragment is the listener, and onClick ignores which view was clicked, so it handles
        // only this button.
        enrollButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
