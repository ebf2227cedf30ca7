/*
 * Displays a single barcode image with its text, loaded in the background. newInstance stores the
 * BarcodeModel in the fragment arguments. Once the view exists, a progress view is shown, the
 * injected BarcodeCache renders and saves the barcode off the main thread, and the result is
 * posted back to the image view, which replaces the progress view with the image and text. If
 * rendering fails, the bitmap is null or the activity is finishing, the progress view stays on
 * screen.
 */
package com.priverio.ui.receipt.controllers.detail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverio.core.utility.BarcodeCache;
import com.priverio.rest.model.BarcodeModel;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.base.SBBaseFragment;


public class BarcodeFragment extends SBBaseFragment {

    private static final String ARG_BARCODE_MODEL = "ARG_BARCODE_MODEL";
    private ImageView mBarcode;
    private TextView mContent;
    public BarcodeCache mBarcodeCache;
    private View mProgressBar;

    /**
     * Passing the model through arguments lets the framework rebuild the fragment with the same
     * barcode after recreation.
     */
    public static Fragment newInstance(BarcodeModel barcodeModel){
        Fragment fragment = new BarcodeFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_BARCODE_MODEL,barcodeModel);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Switches between the progress view and the barcode content. The views must already be found,
     * so this is only called from onSafeViewCreated onward.
     */
    private void setLoadingVisibility(boolean isLoading){
        if(isLoading){
            mProgressBar.setVisibility(View.VISIBLE);
            mBarcode.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
        } else{
            mProgressBar.setVisibility(View.GONE);
            mBarcode.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes first because the background task in onSafeViewCreated uses
        // mBarcodeCache.
        UiDaggerWrapper.getComponent().injectFragment(this);
        return View.inflate(inflater.getContext(), R.layout.sb__fragment_barcode, null);
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        mProgressBar = view.findViewById(R.id.pbProgressBar);
        mBarcode = view.findViewById(R.id.ivBarcode);
        mContent = view.findViewById(R.id.tvBarcode);
        setLoadingVisibility(true);
        final BarcodeModel barcodeModel = (BarcodeModel) getArguments().getSerializable(ARG_BARCODE_MODEL);
        // With no model nothing is started and the progress view remains.
        if(barcodeModel != null){
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Rendering and lookup both run on a background thread and pass the same
                    // second argument, 2, so the bitmap read back is the one just saved.
                    if(mBarcodeCache.renderAndSave(barcodeModel,2)){
                        Bitmap bitmap = mBarcodeCache.getBitmap(barcodeModel,2);
                        Activity activity = BarcodeFragment.this.getActivity();
                        if(activity != null && !activity.isFinishing() && bitmap != null && mBarcode != null){
                            // View updates are posted to the image view's thread, since this
                            // Runnable runs off the main thread.
                            mBarcode.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBarcode.setImageBitmap(bitmap);
                                    mBarcode.invalidate();
                                    // For text "AB12" the label shows "AB12" and the description
                                    // below becomes "A B 1 2"; the limit of -1 means nothing is
                                    // truncated.
                                    mContent.setText(barcodeModel.getText());
                                    // Space-separated characters so screen readers read the code one character at a time
                                    mContent.setContentDescription(kotlin.collections.ArraysKt.joinToString(barcodeModel.getText().toCharArray(), " ", "", "", -1, "...", null));
                                    setLoadingVisibility(false);
                                }
                            });
                        }
                    }
                }
            });
        }
    }
}
