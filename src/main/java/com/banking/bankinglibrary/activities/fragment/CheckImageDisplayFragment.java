/*
 * Loads a cleared check's front and back images and shows one side at a time in a zoomable image
 * view. onActivityCreated binds the views, takes the account id and list position from the host
 * intent or saved state, and calls requestCheckImage. That method finds the item in the shared
 * history handler's check list and starts one of two requests, depending on the item's type. When
 * the answer is stored, onLoginRequired decodes both Base64 strings into the images array.
 * updateView then draws the side named by currentSide. Flings, taps and label clicks all run
 * onImageClick and then updateView, so the side state and the screen stay in step.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.checkimageview.ImageViewTouch;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.CheckImageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.CheckImageInfoObj;
import com.banking.core.models.response.ErrorResponse;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.network.command.GetCheckImageCommand;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import ui.zoom.CompletionListener;
import ui.zoom.StepListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the front and back images of one cleared check from the account history. The host intent
 * names the account ("KEY_ACCOUNT_ID") and the check's index in the history handler's check list
 * ("KEY_POSITION"). The images are fetched with request REQUEST_CHECK_IMAGE, or with GetCheckImageCommand when
 * the epoxy (CBS) history is used; a fling, a tap or the side label switches between the sides.
 */
public class CheckImageDisplayFragment extends SessionFragment
        implements View.OnClickListener, CompletionListener, StepListener,
        GetCheckImageCommand.GetCheckImageListener {

    /** The image views are shown. */
    public static final int DISPLAY_MODE_SHOWN = 1;
    /** The image views are hidden until images arrive. */
    public static final int DISPLAY_MODE_HIDDEN = 2;

    /**
     * Bound in initCheckImageViews. imageView is used without null checks, while the other three
     * views are checked, so the layout must contain img_check_image.
     */
    public ImageViewTouch imageView;
    public View sideParent;
    public TextView sideLabel;
    public TextView detailText;

    public String accountId;
    /**
     * -1 means no position was passed; getCheckItem treats any negative value as out of range, so
     * requestCheckImage then shows the backend error.
     */
    public int position = -1;

    /** Base64 images as received. */
    public String frontImage;
    public String backImage;

    /** Decoded front (index 0) and back (index 1) images. */
    public Bitmap[] images;
    /**
     * Holds only "FRONT_SIDE" or "BACK_SIDE", since onImageClick toggles between the two. It is
     * saved and restored so a recreated screen keeps the side it was showing.
     */
    public String currentSide = "FRONT_SIDE";
    /**
     * Starts hidden to match the hideImageViews call in initCheckImageViews; onLoginRequired
     * checks it to decide whether the views must be made visible.
     */
    public int displayMode = DISPLAY_MODE_HIDDEN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater lf = getLayoutInflaterWithFactory(inflater);
        rootView = lf.inflate(R.layout.check_display_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound first, because requestCheckImage calls hideImageViews, which
        // dereferences imageView.
        initCheckImageViews();

        // A fresh screen reads its extras from the host intent. A recreated one reads them from
        // the bundle written in onSaveInstanceState, which also restores the side, defaulting to
        // FRONT_SIDE.
        if (savedInstanceState == null) {
            Intent intent = getHostIntent();
            accountId = intent.getStringExtra("KEY_ACCOUNT_ID");
            position = intent.getIntExtra("KEY_POSITION", -1);
        } else {
            accountId = savedInstanceState.getString("KEY_ACCOUNT_ID");
            position = savedInstanceState.getInt("KEY_POSITION", -1);
            currentSide = savedInstanceState.getString("KEY_CHECK_SIDE", "FRONT_SIDE");
        }
        // Runs on every creation, including after recreation, because the decoded bitmaps are not
        // saved in the bundle.
        requestCheckImage();
    }

    public View findViewById(int viewId) {
        return findViewSafe(viewId);
    }

    public void initCheckImageViews() {
        imageView = (ImageViewTouch) findViewSafe(R.id.img_check_image);
        sideParent = findViewSafe(R.id.check_side_parent);
        sideLabel = (TextView) findViewSafe(R.id.txt_check_side);
        detailText = (TextView) findViewSafe(R.id.txt_check_detail);

        // The fragment listens to its own image view: flings arrive in onStep and single taps in
        // onComplete.
        imageView.setOnFlingNotificationListener(this);
        imageView.setOnSingleTapListener(this);
        if (sideParent != null) {
            sideParent.setOnClickListener(this);
        }
        // The image view and side label stay invisible until both images are decoded.
        hideImageViews();
    }

    /**
     * The history item this screen shows: an EpoxyTransactionHistoryItem when the CBS history is
     * used, a HistoryItem otherwise; null when the position is not in the check list.
     */
    public Object getCheckItem() {
        // Example: with a list of three checks, position 3 or -1 gives null, while position 2
        // returns the last entry.
        TransactionHistoryHandler handler = TransactionHistoryHandler.getAccountHistoryData();
        if (handler == null) {
            return null;
        }
        List<Object> checks = handler.getCheckList();
        if (checks == null || position < 0 || position >= checks.size()) {
            return null;
        }
        return checks.get(position);
    }

    public final void requestCheckImage() {
        Object item = getCheckItem();
        if (item == null) {
            showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
            return;
        }
        // Hiding also resets displayMode, so onLoginRequired shows the views again once the new
        // images arrive.
        hideImageViews();
        if (item instanceof EpoxyTransactionHistoryItem) {
            EpoxyTransactionHistoryItem check = (EpoxyTransactionHistoryItem) item;
            Map<String, String> params = new HashMap<>();
            params.put("checkImageIdentifier", check.getCheckImageIdentifier());
            params.put("dateTransaction", check.getTransactionDate());
            params.put("checkNumber", check.getCheckNumber());
            // The account id from the intent wins; the item's own account id is used only when
            // none was passed.
            params.put("accountId", accountId != null ? accountId : check.getAcctId());
            params.put("allowAccountsCall", "true");
            params.put("fiId", AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid)));
            // The command, the loading message and the request type are handed to onRequestResult.
            onRequestResult(new GetCheckImageCommand(requireContext(), params, this),
                    R.string.Loading_Transaction_Message, BaseRequestCreator.REQUEST_CHECK_IMAGE);
        } else {
            HistoryItem check = (HistoryItem) item;
            CheckImageInfoObj requestObj = new CheckImageInfoObj();
            requestObj.setAccountId(accountId != null ? accountId : check.getAccountId());
            requestObj.setAccountIdType("IB");
            requestObj.setCheckImageIdentifier(check.getCheckImageIdentifier());
            // The transaction date is reformatted to yyyy-MM-dd and then upper-cased before it is
            // sent.
            requestObj.setTransactionDate(CommonUtils.reformatIsoDate(check.getTransactionDate(), "yyyy-MM-dd").toUpperCase());
            requestObj.setCheckNumber(check.getCheckNumber());
            // The user id defaults to the session's selected product guid.
            String productGuid = AppSession.getInstance().getSelectedProductGuid();
            // With TIN enabled, the selected TIN account's user guid replaces the product guid.
            if (AppSession.getInstance().tinEnabled) {
                TINAccount account = AppSession.getInstance().tinAccounts.getSelectedTINAccount();
                if (account != null) {
                    productGuid = account.getProductUserGuid();
                }
            }
            requestObj.setUserId(productGuid);
            // Starts the request; its stored answer is read back from CheckImageDataContainer in
            // onLoginRequired.
            startLoadingRequest(requestObj);
        }
    }

    /**
     * Request REQUEST_CHECK_IMAGE answered: the images are read from the stored check image container.
     */
    @Override
    public void onLoginRequired() {
        // The container is looked up by its class name in the session's data container map and
        // cast only after that lookup.
        BaseDataContainer dataContainer = AppSession.getInstance().dataContainers.get(CheckImageDataContainer.class.getName());
        CheckImageDataContainer container = (CheckImageDataContainer) dataContainer;
        if (container == null) {
            showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
            return;
        }
        // Both strings are kept as received, before they are validated.
        frontImage = container.getChkImageFront();
        backImage = container.getChkImageBack();
        // Both sides must be non-empty. A check with only a front image is reported as a backend
        // error rather than displayed.
        if (frontImage != null && frontImage.length() > 0 && backImage != null && backImage.length() > 0) {
            if (displayMode == DISPLAY_MODE_HIDDEN) {
                showImageViews();
            }
            // Decoding can still leave either entry null; updateView and hasBackImage handle that.
            displayImages(buildImages(frontImage, backImage));
        } else {
            showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
        }
    }

    /**
     * Decodes the two Base64 images; an image that cannot be decoded is null.
     */
    public Bitmap[] buildImages(String front, String back) {
        return new Bitmap[]{decodeImage(front), decodeImage(back)};
    }

    /**
     * Fails soft: Base64.decode throws IllegalArgumentException on malformed input, which is
     * caught and logged. BitmapFactory.decodeByteArray returns null for bytes that are not an
     * image. Both cases yield null.
     */
    public final Bitmap decodeImage(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            AppUtils.logMessage("CheckImageDisplayFragment", "Check image is not valid Base64");
            return null;
        }
    }

    /**
     * Replaces both bitmaps at once and redraws at the current side.
     */
    public void displayImages(Bitmap[] bitmaps) {
        this.images = bitmaps;
        updateView();
    }

    public void showImageViews() {
        displayMode = DISPLAY_MODE_SHOWN;
        imageView.setVisibility(View.VISIBLE);
        if (sideParent != null) {
            sideParent.setVisibility(View.VISIBLE);
        }
    }

    public final void hideImageViews() {
        displayMode = DISPLAY_MODE_HIDDEN;
        imageView.setVisibility(View.INVISIBLE);
        if (sideParent != null) {
            sideParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks only index 1, so a null front image does not block flipping to the back.
     */
    public final boolean hasBackImage() {
        return images != null && images[1] != null;
    }

    /**
     * Switches to the other side, when there is a back image.
     */
    public void onImageClick() {
        // Without a back image the side never changes, so each gesture just redraws the front.
        if (hasBackImage()) {
            currentSide = "FRONT_SIDE".equals(currentSide) ? "BACK_SIDE" : "FRONT_SIDE";
        }
    }

    /**
     * Shows the image of the current side, the side label (naming the side a tap brings up) and
     * the check's amount and date.
     */
    public void updateView() {
        // Until images arrive, gestures and clicks do nothing.
        if (images == null) {
            return;
        }
        boolean front = "FRONT_SIDE".equals(currentSide);
        Bitmap bitmap = front ? images[0] : images[1];
        // The previous bitmap is cleared first. A side that could not be decoded leaves the view
        // empty and disabled.
        imageView.clear();
        if (bitmap != null) {
            imageView.setImageBitmapReset(bitmap, 0, true);
            imageView.setEnabled(true);
        } else {
            imageView.setEnabled(false);
        }
        if (sideLabel != null) {
            // The label names the opposite side: while the front is shown it offers the back,
            // because a tap brings that side up.
            sideLabel.setText(front ? R.string.Txt_view_back_check : R.string.Txt_view_front_check);
        }
        if (detailText != null) {
            // The item is looked up again on every redraw. The epoxy amount goes through
            // String.valueOf before formatting, while the HistoryItem amount is passed as is.
            Object item = getCheckItem();
            if (item instanceof HistoryItem) {
                HistoryItem check = (HistoryItem) item;
                detailText.setText(AppUtils.formatCurrency(check.getAmount()) + " | "
                        + CommonUtils.reformatIsoDate(check.getTransactionDate(), "EEE, MMM d, yyyy"));
            } else if (item instanceof EpoxyTransactionHistoryItem) {
                EpoxyTransactionHistoryItem check = (EpoxyTransactionHistoryItem) item;
                detailText.setText(AppUtils.formatCurrency(String.valueOf(check.getAmount())) + " | "
                        + CommonUtils.reformatIsoDate(check.getTransactionDate(), "EEE, MMM d, yyyy"));
            }
        }
    }

    public void showAlert(int messageRes, int titleRes) {
        showErrorResource(messageRes, titleRes);
    }

    /**
     * Shows the error the check image service returned, or the generic backend message when it
     * sent none.
     */
    public void showErrorResponse(ErrorResponse errorResponse, String tag) {
        // Prefers the localized message, then the plain message, and falls back to the generic
        // resource text when both are empty; String.valueOf lets a null message be logged.
        String message = errorResponse.getLocalizedMessage();
        if (message == null || message.length() == 0) {
            message = errorResponse.getMessage();
        }
        AppUtils.logMessage(tag, String.valueOf(message));
        if (message == null || message.length() == 0) {
            showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
        } else {
            showErrorMessage(message, R.string.AlertTitle_BackendServerError);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the side label flips and redraws the same way a fling or a tap does.
        onImageClick();
        updateView();
    }

    /**
     * Fling notification from the image view.
     */
    @Override
    public void onStep(final float pFlingValue) {
        onImageClick();
        updateView();
    }

    /**
     * Single tap on the image.
     */
    @Override
    public void onComplete() {
        onImageClick();
        updateView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onActivityCreated reads back after recreation.
        super.onSaveInstanceState(outState);
        outState.putString("KEY_ACCOUNT_ID", accountId);
        outState.putInt("KEY_POSITION", position);
        outState.putString("KEY_CHECK_SIDE", currentSide);
    }

    @Override
    public void onDestroy() {
        // Null-checked because the views may never have been bound if the screen was destroyed
        // early.
        if (imageView != null) {
            imageView.clear();
        }
        super.onDestroy();
    }
}
