/*
 * Shows one chosen mobile check deposit and loads its check image. onActivityCreated reads the
 * transaction from the host intent and fills the text rows through bindTransaction and setText. It
 * then shows a no-image message, reuses the static checkImage after recreation, or clears it and
 * sends an image request while the progress bar spins. onLoginRequired reads the reply from
 * AppSession's data containers and decodes it into checkImage, then shows the image or an
 * unavailable message; shouldHandleNetworkError shows that same message. The full image screen
 * reads the static checkImage, so a tap opens it only once a bitmap exists.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCHistoryDetailFullImageActivity;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCGetImageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.model.request.beans.RDCGetImageInfoObj;

import java.util.Date;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;

/**
 * Details of one mobile deposit picked in the check history (the RemoteDepositTransaction sent as
 * "RDC_SELECTED_TRANSACTION"). A deposit with an image gets its check image by request 1052;
 * tapping the image opens it full screen.
 */
public class RDCHistoryDetailFragment extends SessionFragment {

    /**
     * The check image last received; the full image screen shows it.
     */
    public static Bitmap checkImage;

    /**
     * Read from the host intent; when it is null nothing is bound and no image is requested.
     */
    public RemoteDepositTransaction transaction;
    /**
     * Exactly one of this view and imageMessage is left visible, because showCheckImage and
     * showImageMessage each hide the other.
     */
    public ImageView checkImageView;
    public ProgressBar progressBar;
    public TextView imageMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.rdc_check_history_detail_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        checkImageView = (ImageView) findViewSafe(R.id.rdc_detail_check_image);
        progressBar = (ProgressBar) findViewSafe(R.id.rdc_detail_progress);
        imageMessage = (TextView) findViewSafe(R.id.rdc_detail_image_message);
        // The fragment is its own listener; onClick opens the full image only when a bitmap is
        // held.
        checkImageView.setOnClickListener(this);

        // Without a transaction the views keep whatever state the layout gives them.
        transaction = getHostIntent().getParcelableExtra("RDC_SELECTED_TRANSACTION");
        if (transaction == null) {
            return;
        }
        bindTransaction();

        if (!transaction.isHasImage()) {
            showImageMessage(R.string.rdc_check_image_none);
        } else if (savedInstanceState != null && checkImage != null) {
            // After recreation the image already received is shown again without a new request.
            showCheckImage();
        } else {
            // Clearing first means a tap while the request runs cannot open a bitmap left from an
            // earlier deposit, since onClick checks for null.
            checkImage = null;
            RDCGetImageInfoObj request = new RDCGetImageInfoObj();
            // The image is asked for by the deposit's id together with its status.
            request.setRDCCheckId(transaction.getId());
            request.setStatus(transaction.getStatus());
            progressBar.setVisibility(View.VISIBLE);
            startRequest(request, true);
        }
    }

    public final void bindTransaction() {
        // The current amount replaces the submitted one when the bank changed it.
        String amount = null;
        if (transaction.getCurrentAmount() != null) {
            amount = transaction.getCurrentAmount().getAmount();
        } else if (transaction.getSubmittedAmount() != null) {
            amount = transaction.getSubmittedAmount().getAmount();
        }
        // The amount is formatted only when one exists; otherwise setText gets null and hides the
        // row.
        setText(R.id.rdc_detail_amount, amount == null ? null : AppUtils.formatCurrency(amount));

        Date date = transaction.getTransactionDate();
        setText(R.id.rdc_detail_date, date == null ? null : CommonUtils.formatDate(date, "MM/dd/yy"));

        TextView status = (TextView) findViewSafe(R.id.rdc_detail_status);
        // A null status leaves the status row as the layout has it, not hidden, unlike the rows
        // filled through setText.
        if (transaction.getStatus() != null) {
            status.setText(PreferenceUtils.getRdcStatusText(transaction.getStatus()));
            status.setTextColor(PreferenceUtils.getRdcStatusColor(getHostContext(), transaction.getStatus()));
        }

        String account = transaction.getAccountDescription();
        // With description "Checking" and number "1234" the row reads "Checking 1234"; with only
        // the number it reads "1234"; with no number the description stands alone.
        if (!TextUtils.isEmpty(transaction.getDisplayAccountNumber())) {
            account = TextUtils.isEmpty(account) ? transaction.getDisplayAccountNumber()
                    : account + " " + transaction.getDisplayAccountNumber();
        }
        setText(R.id.rdc_detail_account, account);
        setText(R.id.rdc_detail_reference, transaction.getReference());
        setText(R.id.rdc_detail_notes, transaction.getNotes());
    }

    /**
     * An empty value hides its text view.
     */
    public final void setText(int viewId, String value) {
        TextView view = (TextView) findViewSafe(viewId);
        // Null and "" both hide the row.
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
            // Set again so a row hidden for an earlier empty value shows once it has text.
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The image request answered: its Base64 text is decoded and shown.
     */
    @Override
    public void onLoginRequired() {
        progressBar.setVisibility(View.GONE);
        RDCGetImageDataContainer container = (RDCGetImageDataContainer)
                AppSession.getInstance().dataContainers.get(RDCGetImageDataContainer.class.getName());
        // Reset before decoding, so a missing or undecodable reply leaves null and the unavailable
        // message is shown.
        checkImage = null;
        if (container != null && !TextUtils.isEmpty(container.getImage())) {
            try {
                // Text that is not valid Base64 throws IllegalArgumentException, which is caught
                // below.
                byte[] bytes = Base64.decode(container.getImage(), Base64.DEFAULT);
                // Bytes that are not an image give a null bitmap, which also ends in the
                // unavailable message.
                checkImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                AppUtils.logMessage("RDCHistoryDetailFragment", "Bad check image: " + e.getMessage());
            }
        }
        if (checkImage != null) {
            showCheckImage();
        } else {
            showImageMessage(R.string.rdc_check_image_unavailable);
        }
    }

    @Override
    public boolean shouldHandleNetworkError() {
        progressBar.setVisibility(View.GONE);
        showImageMessage(R.string.rdc_check_image_unavailable);
        return false;
    }

    public final void showCheckImage() {
        imageMessage.setVisibility(View.GONE);
        checkImageView.setImageBitmap(checkImage);
        checkImageView.setVisibility(View.VISIBLE);
    }

    public final void showImageMessage(int messageRes) {
        checkImageView.setVisibility(View.GONE);
        imageMessage.setText(messageRes);
        imageMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // With no bitmap, for example while loading or after a failure, the tap does nothing.
        if (view.getId() == R.id.rdc_detail_check_image && checkImage != null) {
            // No extra is passed; the full image screen takes the bitmap from the static
            // checkImage.
            startActivity(new Intent(getHostContext(), RDCHistoryDetailFullImageActivity.class));
        }
    }
}
