/*
 * Shows a set of barcodes full screen, one per swipeable page, under a toolbar styled from a
 * TopBar. Callers build the launch intent with newIntent, and onSafeCreate reads those extras,
 * fills the ViewPager through BarcodePagerAdapter and draws one indicator dot per page when there
 * is more than one page. When rotation is enabled, an orientation listener is active from onResume
 * to onStop. It closes the screen with RESULT_OK once the sensor reports the value 1, while the
 * home item closes it with RESULT_CANCELED.
 */
package com.priverio.ui.receipt.controllers.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.priverio.rest.model.BarcodeModel;
import com.priverio.rest.model.TopBar;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.classinjection.interfaces.OrientationSensor;
import com.priverio.ui.classinjection.interfaces.VisualBrightness;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The reciever of onActivityResult should NOT assume that the device was rotated, since it could be closed manually.
 */
public class BarcodeActivity extends DisplayToolbarActivity {

    /**
     * Extra keys shared by newIntent and onSafeCreate; both sides must use the same constants.
     */
    private static final String INTENT_EXTRA_BARCODE = "INTENT_EXTRA_BARCODE";

    private static final String INTENT_EXTRA_TOP_BAR = "INTENT_EXTRA_TOP_BAR";

    private static final String INTENT_EXTRA_ENABLE_ROTATION = "INTENT_EXTRA_ENABLE_ROTATION";

    public OrientationSensor mOrientationSensor;

    /**
     * A single instance is kept so that the listener object onResume adds is the same one onStop
     * removes.
     */
    private OrientationSensor.OrientationChangeListener mOrientationImpl = new OrientationChangeImpl();

    public VisualBrightness mBrightness;

    public ViewPager mViewPager;

    private FragmentStatePagerAdapter mBarcodePagerAdapter;

    /**
     * dots is only allocated when the adapter has more than one page, and dotsCount then equals
     * the page count.
     */
    private ImageView[] dots;
    private int dotsCount;
    private LinearLayout mPagerIndicator;
    /**
     * Application context, used only to load the dot drawables.
     */
    private Context mContext;
    private boolean mEnableRotation;

    public class OrientationChangeImpl implements OrientationSensor.OrientationChangeListener {
        private OrientationChangeImpl() {}

        @Override
        public void onOrientationChanged(int orientation) {
            // Unregisters when the activity is already finishing, but still goes on to check the
            // value below.
            if (isFinishing()) {
                mOrientationSensor.removeOrientationChangeListener(this);
            }
            // The value 1 from the sensor ends the screen: the listener removes itself first so it
            // cannot call finish again, then reports RESULT_OK.
            if (orientation == 1) {
                mOrientationSensor.removeOrientationChangeListener(this);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The barcode list and TopBar travel as Serializable extras, and the rotation flag decides
     * whether the orientation listener is used at all.
     */
    public static Intent newIntent(Context context, BarcodesPojo barcodes, TopBar toolbarStyle, boolean enableRotation) {
        Intent intent = new Intent(context, BarcodeActivity.class);
        intent.putExtra(INTENT_EXTRA_BARCODE, barcodes);
        intent.putExtra(INTENT_EXTRA_TOP_BAR, toolbarStyle);
        intent.putExtra(INTENT_EXTRA_ENABLE_ROTATION, enableRotation);
        return intent;
    }

    /**
     * Builds one ImageView per page in the indicator row, each with 15-pixel side margins. For 3
     * pages it adds 3 dots and gives dots[0] the nonselected drawable, which is the same marking
     * onPageSelected gives the current page. With 0 or 1 page nothing is added and dots stays
     * null.
     */
    private void setUiPageViewController() {

        dotsCount = mBarcodePagerAdapter.getCount();
        if (dotsCount > 1) {
            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(this);
                dots[i].setImageDrawable(mContext.getDrawable(R.drawable.sb__selected_item_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(15, 0, 15, 0);

                mPagerIndicator.addView(dots[i], params);
            }

            dots[0].setImageDrawable(mContext.getDrawable(R.drawable.sb__nonselected_item_dot));
        }

    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // This override does not call the superclass onSafeCreate, so it runs the injection
        // itself; mBrightness and mOrientationSensor are null before this line.
        UiDaggerWrapper.getComponent().injectActivity(this);
        setContentView(R.layout.sb__activity_barcode);

        mBrightness.setBrightness(this.getWindow(), 1);

        mContext = getApplicationContext();

        Intent intent = getIntent();
        // Required: its mBarcodes list is handed straight to the adapter below.
        BarcodesPojo barcodesPojo = (BarcodesPojo)
                intent.getSerializableExtra(INTENT_EXTRA_BARCODE);
        final TopBar topBar = (TopBar) intent.getSerializableExtra(INTENT_EXTRA_TOP_BAR);
        mEnableRotation = intent.getBooleanExtra(INTENT_EXTRA_ENABLE_ROTATION,false);

        // initToolbar must follow setContentView because it looks up the toolbar views in this
        // layout.
        initToolbar();
        updateToolbar(topBar, true);

        if(mEnableRotation) {
            setToolbarTitle(getString(R.string.sb__barcode_toolbar_with_rotation));
        } else {
            setToolbarTitle(getString(R.string.sb__barcode_toolbar));
        }

        // Runs after updateToolbar, so the navigation button tinted there is then removed.
        disableNavigationIcon();

        mViewPager = findViewById(R.id.vpPager);
        mBarcodePagerAdapter = new BarcodePagerAdapter(getSupportFragmentManager(),barcodesPojo.mBarcodes);
        mViewPager.setAdapter(mBarcodePagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Resets every dot, then marks only the selected one. For example, selecting page
                // 2 of 3 leaves dots 0 and 1 with the selected drawable and gives dots[2] the
                // nonselected one.
                for (int dotIndex = 0; dotIndex < dotsCount; dotIndex++) {
                    dots[dotIndex].setImageDrawable(mContext.getDrawable(R.drawable.sb__selected_item_dot));
                }

                dots[position].setImageDrawable(mContext.getDrawable(R.drawable.sb__nonselected_item_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must be found before setUiPageViewController, which adds the dots into it.
        mPagerIndicator = findViewById(R.id.llPagerIndicator);

        setUiPageViewController();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume so the listener is only registered while the screen is in the
        // foreground.
        if(mEnableRotation) {
            mOrientationSensor.removeOrientationChangeListener(mOrientationImpl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOrientationImpl = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Manual close through the home item, which the class comment warns result receivers
            // about.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mEnableRotation) {
            mOrientationSensor.addOrientationChangeListener(mOrientationImpl);
        }
    }

    /**
     * Creates one BarcodeFragment per list entry on demand. FragmentStatePagerAdapter may destroy
     * and recreate pages, so getItem can be called more than once for the same position.
     */
    public static class BarcodePagerAdapter extends FragmentStatePagerAdapter {
        private List<BarcodeModel> mBarcodeList;
        public BarcodePagerAdapter(final FragmentManager fm, List<BarcodeModel> barcodeList) {
            super(fm);
            mBarcodeList = barcodeList;
        }

        @Override
        public int getCount() {
            return mBarcodeList.size();
        }

        @Override
        public Fragment getItem(int position) {
            BarcodeModel barcode = mBarcodeList.get(position);
            return BarcodeFragment.newInstance(barcode);
        }
    }
}
