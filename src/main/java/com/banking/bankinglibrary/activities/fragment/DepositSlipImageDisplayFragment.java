/*
 * Shows the front and back images of one deposit slip, with its amount and date, inside a
 * session-aware fragment. On a fresh start, onActivityCreated reads the slip details from the host
 * intent and starts a loading request. On a restore it reads them from the saved bundle and shows
 * the front side at once. loadImage decodes the side's image from a file in app-private storage
 * and shows it. The back side becomes reachable only when the shared session data container holds
 * a back image, and clicks or flings then swap sides through toggleSide. The stored files are
 * deleted before destruction or when the progress value is 103.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.checkimageview.ImageViewTouch;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.DepositSlipImageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.beans.DepositSlipImageInfoObj;

import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.p2p.ui.SessionFragment;
import ui.zoom.BitmapScaler;
import ui.zoom.CompletionListener;
import ui.zoom.StepListener;

import java.io.File;
import java.io.IOException;

/**
 * Registered in onActivityCreated as the image view's fling and single-tap listener and as the
 * side panel's click listener.
 */
public class DepositSlipImageDisplayFragment extends SessionFragment
        implements View.OnClickListener, CompletionListener, StepListener
{
    public ImageViewTouch imageView;
    public RelativeLayout sideParent;
    public TextView detailText;
    public TextView sideLabel;

    /**
     * Identifier of deposit slip
     */
    public String slipIdentifier;

    /**
     * Date of deposit slip
     */
    public String slipDate;

    /**
     * Account id associated with deposit slip
     */
    public String accountId;

    /**
     * Amount of deposit slip
     */
    public String depositAmount;

    /**
     * Current side of deposit slip being displayed
     */
    public String currentSide = "FRONT_SIDE";

    /**
     * Boolean value indicate if deposit slip has back image
     */
    public boolean hasBackImage = false;

    @Override
    public void setProgressValue(final int pNewProgressValue)
    {
        // This value is handled here and is not passed to super. The stored files are removed and
        // the host is finished, while every other value goes to the parent fragment.
        if (pNewProgressValue == 103)
        {
            deleteLocalFiles();
            finishHost();
            return;
        }

        super.setProgressValue(pNewProgressValue);

    }

    @Override
    public void onLoginRequired()
    {

        loadImage("FRONT_SIDE");
    }

    @Override
    public void onBeforeDestroy()
    {
        deleteLocalFiles();
    }

    /**
     * Delete deposit slip images
     */
    public void deleteLocalFiles()
    {
        // fileList returns every file in the app's private files directory, so this removes all of
        // them, not only the two slide images.
        String[] fileNames = getActivity().fileList();
        for (String filename : fileNames)
            getActivity().deleteFile(filename);
    }

    /**
     * Helper to display image on image view
     * 
     * @param pSide
     *            Side of image to display
     */
    public final void loadImage(String pSide)
    {
        AppSession session = AppSession.getInstance();
        // The container is keyed by class name and cast without a check. A missing entry gives
        // null, and then getBackimage throws.
        BaseDataContainer dataContainer = session.dataContainers.get(DepositSlipImageDataContainer.class
                .getName());
        DepositSlipImageDataContainer imageContainer = (DepositSlipImageDataContainer) dataContainer;
        if (imageContainer.getBackimage() != null)
        {
            sideParent.setVisibility(View.VISIBLE);
            hasBackImage = true;
        }

        // For example, "FRONT_SIDE" becomes the file name "front_side", which is resolved in the
        // app's private files directory.
        String filename = pSide.toLowerCase();
        File localFile = getActivity().getFileStreamPath(filename);

        this.imageView.clear();

        // Detail line is the formatted amount, a bar, then the slip date as weekday, month, day
        // and year.
        StringBuilder buf = new StringBuilder(AppUtils.formatCurrency(depositAmount));
        buf.append(" | ");
        buf.append(CommonUtils.reformatIsoDate(slipDate, "EEE, MMM d, yyyy"));

        detailText.setText(buf.toString());

        if (localFile != null)
        {
            Uri uri = Uri.fromFile(localFile);
            try
            {
                // Decodes the file with 1024 by 1024 limits passed to the scaler. On an
                // IOException the view, already cleared above, is left disabled.
                Bitmap src = BitmapScaler.decodeScaled(getHostContext(), uri.toString(), 1024, 1024);
                this.imageView.setImageBitmapReset(src, 0, true);
                this.imageView.setEnabled(true);
            }
            catch (IOException ioe)
            {
                this.imageView.setEnabled(false);
            }
        }
    }

    /**
     * Helper function to toggle side display
     */
    public final void toggleSide()
    {
        // The front is shown first. Each call swaps the side and sets the label to name the side
        // the user can switch to next, then reloads.
        if (currentSide.equalsIgnoreCase("FRONT_SIDE"))
        {
            currentSide = "BACK_SIDE";
            sideLabel.setText(R.string.Txt_view_front_check);
        }
        else
        {
            currentSide = "FRONT_SIDE";
            sideLabel.setText(R.string.Txt_view_back_check);
        }

        loadImage(currentSide);
    }

    /**
     * Fling notification from image view
     */
    @Override
    public void onStep(final float pFlingValue)
    {
        if (hasBackImage)
        {
            toggleSide();
        }
    }

    @Override
    public void onComplete()
    {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // These views must be bound before loadImage, toggleSide or the listeners run, because all
        // of them use these fields.
        this.sideParent = (RelativeLayout) this.findViewSafe(R.id.deposit_side_parent);
        this.imageView = (ImageViewTouch) this.findViewSafe(R.id.img_deposit_image);
        this.detailText = (TextView) this.findViewSafe(R.id.txt_deposit_detail);
        this.imageView.setOnFlingNotificationListener(this);
        this.imageView.setOnSingleTapListener(this);

        this.sideLabel = (TextView) this.findViewSafe(R.id.txt_deposit_side);
        // The front is shown first, so the label starts by offering the back.
        this.sideLabel.setText(R.string.Txt_view_back_check);
        this.sideParent.setOnClickListener(this);

        // A null bundle means a fresh start, so the slip details come from intent extras and the
        // image request is made. Otherwise the saved values are reused and no request is sent.
        if (savedInstanceState == null)
        {
            Intent intent = this.getHostIntent();
            slipIdentifier = intent.getStringExtra("DEPOSIT_SLIP_IDENTIFIER");
            slipDate = intent.getStringExtra("DEPOSIT_SLIP_DATE");
            accountId = intent.getStringExtra("DEPOSIT_ACCOUNT_ID");
            depositAmount = intent.getStringExtra("DEPOSIT_SLIP_AMOUNT");

            DepositSlipImageInfoObj requestObj = new DepositSlipImageInfoObj();

            String date;

            // In CBS mode the intent date is parsed as MM/dd/yyyy. Otherwise it is parsed as an
            // ISO date. Both paths produce yyyy-MM-dd for the request.
            if (AppUtils.isCbsEnabled())
            {
                date = CommonUtils.reformatDate(slipDate,
                        "MM/dd/yyyy",
                        "yyyy-MM-dd").toUpperCase();
            }
            else
            {
                date = CommonUtils.reformatIsoDate(slipDate, "yyyy-MM-dd")
                        .toUpperCase();
            }

            requestObj.setAccountId(accountId);
            requestObj.setAccountIdType("IB");
            requestObj.setDepositImageIdentifier(slipIdentifier);
            requestObj.setTransactionDate(date);
            String productGuid = AppSession.getInstance().getSelectedProductGuid();
            // With TIN enabled, the selected TIN account's product user guid replaces the
            // session's product guid, but only when an account is selected.
            if (AppSession.getInstance().tinEnabled)
            {
                TINAccount account = AppSession.getInstance().tinAccounts.getSelectedTINAccount();
                if (account != null)
                {
                    productGuid = account.getProductUserGuid();
                }
            }
            requestObj.setUserId(productGuid);

            this.startLoadingRequest(requestObj);
        }
        else
        {
            // slipIdentifier and currentSide are not saved, so a restore always reloads the front
            // from files already in storage.
            slipDate = savedInstanceState.getString("KEY_DEPOSIT_DATE");
            accountId = savedInstanceState.getString("KEY_ACCOUNT_ID");
            depositAmount = savedInstanceState.getString("KEY_DEPOSIT_AMOUNT");
            loadImage("FRONT_SIDE");
        }
    }

    @Override
    public void onClick(View v)
    {
        if (hasBackImage)
        {
            toggleSide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final LayoutInflater lf = this.getLayoutInflaterWithFactory(inflater);

        rootView = lf.inflate(R.layout.fragment_deposit_slip_image_display, container, false);

        return rootView;
    }

    /**
     * Fragment Lifecycle
     */
    @Override
    public void onDestroy()
    {
        // The image view is cleared before the parent's teardown runs.
        this.imageView.clear();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onActivityCreated's restore branch.
        outState.putString("KEY_ACCOUNT_ID", accountId);
        outState.putString("KEY_DEPOSIT_DATE", slipDate);
        outState.putString("KEY_DEPOSIT_AMOUNT", depositAmount);

    }
}
