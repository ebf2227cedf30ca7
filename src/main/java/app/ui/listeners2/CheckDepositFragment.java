/*
 * Runs a check deposit screen: the user picks a deposit account, enters an amount, captures a
 * front image (side 1001) and a back image (side 1002), and submits them to the server. Intents
 * that carry a side and its check result arrive in handleNewIntent, which sets per-side capture
 * and error flags and redraws the rows. The OK button validates the inputs, then sends the front
 * image for processing and chains the deposit, or sends the deposit alone when clearBackOnFront is
 * set. Server replies are routed by pendingRequest in onLoginRequired, and failures mark the
 * failing side through applyFrontError and applyBackError. Much of the flow state is static, so it
 * outlives the fragment instance; resetState clears it on a fresh start and when the flow ends.
 */
package app.ui.listeners2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CameraActivity;
import com.banking.bankinglibrary.activities.CheckDepositConfirmationActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCDepositCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;
import com.vertifi.imageproc.ImageProcessing;

import app.account.viewmodel.ConfirmationData;
import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CaptureError;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.MiSnapUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.p2p.ui.RdcBaseFragment;
import app.p2p.ui.SessionFragment;
import app.scan.state.ScanSession;
import app.scan.state.ScanState;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.adapters.TransferAccountAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * clearBackOnFront, cameraEnabled, retakeAllowed, frontBytes, backBytes, thumbnailBytes, rootView
 * and getBitmap are not declared here, so they come from RdcBaseFragment or its parents.
 * clearBackOnFront picks between two capture and submit flows throughout this class. When it is
 * set, the front image is sent as soon as it is captured. When it is not, the front image is sent
 * on OK and the deposit follows the front reply.
 */
public class CheckDepositFragment extends RdcBaseFragment {

    /**
     * Account and limit values used by the request builders and by validation. They are written by
     * selectAccount and onActivityCreated. Being static, they outlive the fragment, and resetState
     * clears only rdcAccountValue among them. maxDepositAmount keeps the raw server or resource
     * string and is parsed again wherever it is compared.
     */
    public static String rdcAccountValue;
    public static String maxDepositAmount;
    public static String accountId;

    public static String accountNumber;
    public static String accountNickName;


    /**
     * Written by onPause and onResume. While it is true, handleErrorStatus and onSessionExpired
     * store their work in the pendingResult fields, and onResume replays it.
     */
    public static boolean paused;
    /**
     * warningMessages and warningCodes are parallel lists from the image process container, which
     * parseWarnings walks pair by pair. softWarnings, when set, holds exactly two entries: the
     * message paired with the errorcode30011 code, then the message paired with the
     * errorcode300111 code. Dialog 108 reads its second entry as an amount.
     */
    public static List<String> warningMessages;
    public static List<String> warningCodes;
    public static List<String> softWarnings;
    /**
     * warningText is the bullet list shown by dialog 1000, and null means there is no such dialog.
     * softErrorText is a comma-joined summary of the same warnings, which openReviewSnap passes on
     * as KEY_SOFT_ERRORS.
     */
    public static String warningText;
    public static String softErrorText;
    /**
     * Per-side error messages copied from error containers. validateInputs shows them when no
     * verify errors exist, and openReviewSnap passes the one for the opened side as
     * KEY_SERVER_ERRORS.
     */
    public static String frontServerError;
    public static String backServerError;
    /**
     * Request type of the request in flight or just finished, or -1 for none. onLoginRequired,
     * onSessionExpired and shouldHandleNetworkError all branch on it, so it is written right after
     * each request starts.
     */
    public static int pendingRequest;
    /**
     * Remembered row visibility. On phones, onActivityCreated keeps the front and back rows
     * invisible unless these show they were already revealed.
     */
    public static boolean rowsVisible;
    /**
     * Set when a front failure is applied, and after a front process reply unless that reply
     * failed in the clearBackOnFront flow. sendFrontImageRequest uses it to choose
     * startLoadingRequest, and handleNewIntent uses it to keep verify errors for an unprocessed
     * capture.
     */
    public static boolean frontErrorSeen;
    /**
     * Deferred work for onResume: -1 for none, 1001 for a session expiry, and 1002 for an error
     * status whose message and request code sit in the next two fields.
     */
    public static int pendingResultCode;
    public static int pendingResultArg;
    public static String pendingResultMessage;
    /**
     * Set by shouldHandleNetworkError and cleared after a successful front capture or front reply.
     * onSessionExpired reads it together with pendingRequest.
     */
    public static boolean processing;
    public static boolean backImageShown;

    /**
     * View references bound in onActivityCreated through findViewSafe. Listeners and show methods
     * assume these are set, so nothing should touch them before that call.
     */
    public View frontRow;
    public View backRow;
    public View amountRow;
    public View toAccountRow;
    public Button cancelButton;
    public Button okButton;
    public View frontRowError;
    public View backRowError;
    public View frontImageHolder;
    public View backImageHolder;
    public ImageView frontImageView;
    public ImageView backImageView;
    public View backSeparator;
    public View frontSeparator;
    public NestedScrollView scrollLayout;
    public View noDepositLayout;
    public TextView maxLimitText;
    public View limitReachedLayout;
    public View cancelButtonsLayout;

    public MoneyControl amountControl;

    /**
     * The Clicked flags become true once a bitmap for that side has come back. The HasError flags
     * start true on a fresh screen, so isReadyToSubmit stays false until a capture result clears
     * them. The Cleared flags record that a side returned without a bitmap. All six are saved and
     * restored across recreation.
     */
    public boolean frontImageClicked;
    public boolean backImageClicked;
    public boolean frontHasError;
    public boolean backHasError;
    public boolean frontCleared;
    public boolean backCleared;
    /**
     * Verify errors from the capture result for each side. They are static, and their message
     * takes precedence over the matching server error in validateInputs.
     */
    public static CaptureError frontVerifyErrors;
    public static CaptureError backVerifyErrors;
    /**
     * Instance flag saved and restored with the others. updateNextButtons reveals the front row
     * only when it is true and the amount is above zero.
     */
    public boolean amountEntered;
    /**
     * Message for dialog 1001, set just before that dialog is requested by the account or amount
     * click listener.
     */
    public static String alertMessage;

    /**
     * Confirmation data built by openConfirmation. It is saved as a bundle and rebuilt from it
     * after recreation.
     */
    public ConfirmationData successViewModel;
    /**
     * Deposit accounts from loadAccounts, which never returns null. selectedIndex indexes into
     * this list.
     */
    public List<Account> accounts;
    // the index of the selected account.
    public int selectedIndex = -1;
    /**
     * Created on the main thread in onActivityCreated, so it clears the images on that thread when
     * onBeforeDestroy posts to it.
     */
    public Handler clearHandler;
    /**
     * Set when neither the registration container nor the accept registration container supplies a
     * max amount, and the resource default is used instead.
     */
    public boolean maxAmountMissing = false;
    /**
     * Side chosen for the next camera launch. It is stored before a permission prompt so that
     * onRequestPermissionsResult can launch for the same side.
     */
    public int checkSide;


    /**
     * Clears the static flow state: errors, warnings, pending request and result, and row flags.
     * onCreate calls it only on a fresh creation, and onBeforeDestroy calls it when the flow ends.
     * It leaves maxDepositAmount, accountId, accountNumber, accountNickName, paused,
     * warningMessages, warningCodes and the pending result message and argument. Those are
     * overwritten before they are next read.
     */
    public static void resetState() {
        processing = false;
        warningText = null;
        softErrorText = null;
        softWarnings = null;
        frontVerifyErrors = null;
        backVerifyErrors = null;
        frontServerError = null;
        backServerError = null;
        frontErrorSeen = false;
        pendingResultCode = -1;
        rdcAccountValue = null;
        alertMessage = null;
        rowsVisible = false;
        backImageShown = false;
        pendingRequest = -1;
    }


    /*********************/
    // on click listeners
    /*********************/
    public final View.OnClickListener okClickListener = new View.OnClickListener() {

        // After validation, the flow without clearBackOnFront posts request 102 and sends the
        // front image with the typed amount. The deposit follows from the front reply in
        // onLoginRequired. With clearBackOnFront, the front was already sent at capture time, so
        // only the deposit is submitted here.
        @Override
        public void onClick(View v) {
            if (validateInputs()) {
                SessionTracker.trackEvents(AnalyticsEvent.RDC_DEPOSIT_CHECK);
                if (!clearBackOnFront) {
                    startActivityForResultWithCaller(102);
                    sendFrontImageRequest(amountControl.getText().toString());
                } else {
                    submitDeposit(false);
                }
            }
        }

        // Checks inputs in a fixed order and shows the first failure: account chosen, amount at or
        // above the resource minimum, amount at or below the max, both sides captured, front
        // error, front still processing, back error. Returns true only when every check passes.
        private boolean validateInputs() {
            if (selectedIndex == -1) {
                showErrorResource(R.string.RDCAlertMessage_select_account, R.string.Dialog_Information_Title);
            } else {
                // Throws NumberFormatException if the amount field is not numeric; the field is
                // normally kept as at least "0.00". A non-numeric max amount uses the default.
                float maxAmount;
                try {
                    // A non-numeric max is replaced in the shared static by the resource default,
                    // so later readers see the same fallback value.
                    maxAmount = Float.parseFloat(maxDepositAmount.trim());
                } catch (NumberFormatException e) {
                    maxDepositAmount = AppUtils.getString(R.string.deposit_max_amount);
                    maxAmount = Float.parseFloat(maxDepositAmount.trim());
                }
                // Whitespace is removed before parsing, so "1 250.00" becomes "1250.00". With a
                // max of "1000.00", 1250 exceeds 1000 and the formatted max appears in the
                // message.
                float amount = Float.parseFloat(amountControl.getText().toString().trim().replaceAll("\\s", ""));
                if (amount < Float.parseFloat(AppUtils.getString(R.string.transfer_min_amount))) {
                    showErrorResource(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title);
                } else if (amount > maxAmount) {
                    showErrorMessage(AppUtils.getFormattedString(R.string.Invalid_max_ammount_filled,
                            AppUtils.formatCurrency(maxDepositAmount)), R.string.Dialog_Information_Title);
                } else {
                    // Both sides must have returned a bitmap before error states are looked at.
                    if (!frontImageClicked || !backImageClicked) {
                        showErrorResource(R.string.RDCAlertMessage_front_back_image, R.string.Dialog_Information_Title);
                    } else {
                        if (frontHasError) {
                            // A verify error from capture is preferred over a server error. When
                            // both are missing or empty, a generic resource message is shown.
                            String message = (frontVerifyErrors != null) ? frontVerifyErrors.message : frontServerError;
                            if (TextUtils.isEmpty(message)) {
                                showErrorResource(R.string.RDCAlertMessage_network_error_front_image, R.string.Dialog_Information_Title);
                            } else {
                                showErrorMessage(message, R.string.AlertTitle_Error);
                            }
                        } else if (pendingRequest == BaseRequestCreator.REQUEST_RDC_FRONT_IMAGE_PROCESS) {
                            // A front process request still pending blocks submit, so the deposit
                            // is never sent before the front reply.
                            showErrorResource(R.string.RDCAlertMessage_front_processing, R.string.Dialog_Information_Title);
                        } else if (backHasError) {
                            String message = (backVerifyErrors != null) ? backVerifyErrors.message : backServerError;
                            if (TextUtils.isEmpty(message)) {
                                showErrorResource(R.string.RDCAlertMessage_network_error_front_image, R.string.Dialog_Information_Title);
                            } else {
                                showErrorMessage(message, R.string.AlertTitle_Error);
                            }

                        } else {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

    };

    /**
     * Clicks on Cancel go to resetCapture.
     */
    public final View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            resetCapture();
        }
    };

    public final View.OnClickListener accountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // In the clearBackOnFront flow, changing the account after any capture asks the user
            // through dialog 1001, whose Start Over button calls resetCapture. No account list is
            // shown in that case.
            if (clearBackOnFront && (frontImageClicked || backImageClicked)) {
                alertMessage = AppUtils.getString(R.string.AlertMessage_ChangeAccount);
                startActivityForResultWithCaller(1001);
            } else {
                List<Account> depositAccounts = accounts;

                String dialogTitle = getString(R.string.Spn_depositInto);

                // Builds a popup list of the deposit accounts. AccountSelectListener receives the
                // row clicks, and the cancel button dismisses the popup.
                final Dialog dialog = new Dialog(getActivity(), R.style.transfer_popup);
                dialog.setContentView(R.layout.transfer_popup_layout);

                ListView accountList = (ListView) dialog.findViewById(R.id.list);

                TextView titleText = (TextView) dialog.findViewById(R.id.title);
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);

                titleText.setText(dialogTitle);
                titleText.setTextColor(BankingUtils.getActionBarTextColor());

                // With a white primary color, the header shades light grey instead of the dialog
                // header color, so that the title keeps a visible background.
                int colorValue = BankingUtils.getPrimaryColor() == Color.WHITE ? AppUtils.getColor(R.color.lightest_grey) : BankingUtils.getDialogHeaderColor();

                titleText.setBackgroundColor(CommonUtils.shadeColor(colorValue, 8));

                TransferAccountAdapter accountAdapter = new TransferAccountAdapter(getActivity(), R.id.tr_acc_amount, depositAccounts, false);
                accountList.setAdapter(accountAdapter);

                accountList.setOnItemClickListener(new AccountSelectListener(CheckDepositFragment.this, dialog));

                cancelBtn.setOnClickListener(new DismissDialogClickListener(CheckDepositFragment.this, dialog));

                // The window attributes are copied first, so only width and height change. The
                // popup then spans the screen width and sizes to its content.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dialog.getWindow().setAttributes(params);
                dialog.show();
                updateNextButtons();
            }

        }
    };

    /**
     * Re-evaluates the front row on each touch. It returns false so that the scroll view still
     * receives the event and scrolls.
     */
    public final View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            updateNextButtons();
            return false;
        }
    };

    /**
     * Opens the keyboard on the amount field. The same change guard as the account listener
     * applies, with its own message for dialog 1001.
     */
    public final View.OnClickListener amountClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (clearBackOnFront && (frontImageClicked || backImageClicked)) {
                alertMessage = AppUtils.getString(R.string.AlertMessage_ChangeAmount);
                startActivityForResultWithCaller(1001);
            } else {
                // An empty field is set to "0.00" so that the later parses in updateNextButtons
                // and checkCameraPermission get a number.
                if (TextUtils.isEmpty(amountControl.getText().toString())) {
                    amountControl.setAmount("0.00");
                }
                amountControl.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(amountControl, 0);

                updateNextButtons();
            }
        }

    };

    /**
     * Forwards clicks on the money control to the amount row, so both go through
     * amountClickListener and its change guard.
     */
    public final View.OnClickListener amountRowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            amountRow.performClick();
        }
    };


    /**
     * A captured front without errors opens the review screen. A front that is missing or failed
     * goes to a new capture after the amount and permission checks.
     */
    public final View.OnClickListener frontClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (frontImageClicked && !frontHasError) {
                openReviewSnap(1001, frontHasError, frontVerifyErrors);
            } else {
                checkCameraPermission(1001);
            }
        }
    };

    /**
     * Same choice as the front listener, for the back side.
     */
    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (backImageClicked && !backHasError) {
                openReviewSnap(1002, backHasError, backVerifyErrors);
            } else {
                checkCameraPermission(1002);
            }
        }
    };

    /**
     * Saves only instance fields. The static fields live on in the process and are not reset when
     * onCreate receives this bundle. The restore side reads the same keys, including the spelling
     * KEY_AMONNT_ENTERED, so the two must change together.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putBoolean("KEY_BACK_IMAGE_CLICKED", backImageClicked);
        outState.putBoolean("KEY_FRONT_IMAGE_CLICKED", frontImageClicked);
        outState.putBoolean("KEY_FRONT_HAS_ERROR", frontHasError);
        outState.putBoolean("KEY_BACK_HAS_ERROR", backHasError);
        outState.putBoolean("KEY_AMONNT_ENTERED", amountEntered);
        outState.putInt("ITEM_SELECTED", selectedIndex);
        outState.putBoolean("KEY_FRONT_IS_CLEARED", frontCleared);
        outState.putBoolean("KEY_BACK_IS_CLEARED", backCleared);
        if (successViewModel != null) {
            outState.putBundle("KEY_SUCCESS_VIEW_MODEL", successViewModel.toBundle());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * The static state is reset only on a fresh creation. A recreated fragment keeps it, because
     * pending requests and errors may still be in flight.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            resetState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.check_deposit_layout, container, false);
        return rootView;
    }

    /**
     * Binds views and loads the accounts. It then shows one of three layouts: no accounts, deposit
     * limit reached, or the deposit form. For the form it restores or initialises the flags, wires
     * listeners, shows the max amount and redraws any captured sides.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.showDialogById(0);

        backRow = findViewSafe(R.id.check_deposit_back_row);
        frontRow = findViewSafe(R.id.check_deposit_front_row);
        amountRow = findViewSafe(R.id.check_deposit_amount_row);
        toAccountRow = findViewSafe(R.id.check_deposit_to_row);
        amountControl = (MoneyControl) findViewSafe(R.id.check_deposit_amount_ctrl);
        maxLimitText = (TextView) findViewSafe(R.id.check_deposit_max_limit);
        cancelButton = (Button) findViewSafe(R.id.check_deposit_cancel_button);
        okButton = (Button) findViewSafe(R.id.check_deposit_ok_button);
        frontImageHolder = findViewSafe(R.id.check_deposit_front_image_holder);
        backImageHolder = findViewSafe(R.id.check_deposit_back_image_holder);
        frontImageView = (ImageView) findViewSafe(R.id.check_deposit_front_image);
        backImageView = (ImageView) findViewSafe(R.id.check_deposit_back_image);
        frontRowError = findViewSafe(R.id.check_deposit_front_row_error);
        backRowError = findViewSafe(R.id.check_deposit_back_row_error);
        backSeparator = findViewSafe(R.id.check_deposit_back_seperator);
        frontSeparator = findViewSafe(R.id.check_deposit_front_seperator);
        scrollLayout = (NestedScrollView) findViewSafe(R.id.check_deposit_scroll_layout);
        limitReachedLayout = findViewSafe(R.id.rdc_deposit_limit_reached_id);
        noDepositLayout = findViewSafe(R.id.no_deposit_layout);
        cancelButtonsLayout = findViewSafe(R.id.cancel_deposit_buttons_layout_id);

        /**
         * Handler for clearing the background.
         */
        clearHandler = new ClearHandler();

        // Clears focus from the amount field as the screen is set up.
        amountControl.clearFocus();
        accounts = loadAccounts();
        // With no accounts, only the no-data layout shows, its first line is hidden and the second
        // reads the no-account message. Nothing below in this method runs.
        if (accounts.size() <= 0) {
            cancelButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            TextView message = (TextView) findViewSafe(R.id.no_data_line_1);
            TextView message2 = (TextView) findViewSafe(R.id.no_data_line_2);
            message.setVisibility(View.GONE);
            message2.setText(AppUtils.getString(R.string.no_account_found));
            noDepositLayout.setVisibility(View.VISIBLE);
        } else { // if accounts found

            // A fresh screen starts with both error flags true and no captures, so OK stays
            // disabled until real results arrive.
            if (savedInstanceState == null) {
                frontImageClicked = false;
                backImageClicked = false;
                frontHasError = true;
                backHasError = true;
                amountEntered = false;
                alertMessage = null;
                this.selectedIndex = findSelectedAccountIndex(accounts);

                if (amountControl != null) {
                    amountControl.reset();
                }
                frontCleared = false;
                backCleared = false;
                successViewModel = null;
            } else {
                this.backImageClicked = savedInstanceState.getBoolean("KEY_BACK_IMAGE_CLICKED", false);
                this.frontImageClicked = savedInstanceState.getBoolean("KEY_FRONT_IMAGE_CLICKED", false);
                this.frontHasError = savedInstanceState.getBoolean("KEY_FRONT_HAS_ERROR", true);
                this.backHasError = savedInstanceState.getBoolean("KEY_BACK_HAS_ERROR", true);
                this.amountEntered = savedInstanceState.getBoolean("KEY_AMONNT_ENTERED", false);
                // A missing key gives index 0, so the first account is selected.
                this.selectedIndex = savedInstanceState.getInt("ITEM_SELECTED");
                this.frontCleared = savedInstanceState.getBoolean("KEY_FRONT_IS_CLEARED", false);
                this.backCleared = savedInstanceState.getBoolean("KEY_BACK_IS_CLEARED", false);
                Bundle bundle = savedInstanceState.getBundle("KEY_SUCCESS_VIEW_MODEL");
                if (bundle != null) {
                    successViewModel = new ConfirmationData(bundle);
                } else {
                    successViewModel = null;
                }
            }


            // The limit counts as reached only when the registration container's max parses to
            // zero or less. For example, "0.00" shows the limit layout, while an unparseable value
            // is logged and the form shows.
            AppSession appSession = AppSession.getInstance();
            String containerKey = RDCRegistrationDataContainer.class.getName();
            RDCRegistrationDataContainer dataContainer = (RDCRegistrationDataContainer) appSession.dataContainers.get(containerKey);
            boolean isDepositLimitReached = false;
            if (!TextUtils.isEmpty(dataContainer.getMaxDepositAmount())) {
                try {

                    if (Float.parseFloat(dataContainer.getMaxDepositAmount().trim()) <= 0.00f) {
                        isDepositLimitReached = true;
                    }
                } catch (NumberFormatException e) {
                    AppUtils.logMessage("RDCUtils", e.getMessage());

                }
            }

            // max deposit limit reached.
            if (isDepositLimitReached) {
                cancelButtonsLayout.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.GONE);
                limitReachedLayout.setVisibility(View.VISIBLE);
            } else { // show the deposit screen.
                // On phones, rows stay invisible until revealed. Tablets show both rows and
                // disable them instead.
                if (!rowsVisible && !PlatformUtils.isTabletDevice()) {
                    frontRow.setVisibility(View.INVISIBLE);
                }

                if (!backImageShown && !PlatformUtils.isTabletDevice()) {
                    backRow.setVisibility(View.INVISIBLE);
                }

                updateNextButtons();
                amountRow.setOnClickListener(amountClickListener);
                amountControl.setOnClickListener(amountRowClickListener);
                scrollLayout.setOnTouchListener(scrollTouchListener);
                toAccountRow.setOnClickListener(accountClickListener);

                // Amount edits are handed to CheckDepositAmountTextWatcher with this fragment.
                amountControl.addTextChangedListener(new CheckDepositAmountTextWatcher(this));

                // The max amount is looked up in order: the registration container, then the
                // accept registration container, then the resource default. For example, an empty
                // registration max with "2500.00" in the accept container gives "2500.00".
                String maxAmount = AppUtils.getString(R.string.deposit_max_amount);
                appSession = AppSession.getInstance();
                containerKey = RDCRegistrationDataContainer.class.getName();
                dataContainer = (RDCRegistrationDataContainer) appSession.dataContainers.get(containerKey);
                if (dataContainer != null) {
                    if (!TextUtils.isEmpty(dataContainer.getMaxDepositAmount())) {
                        maxAmount = dataContainer.getMaxDepositAmount();
                    } else { // if max deposit not found in registration container

                        RDCAcceptRegistrationDataContainer acceptContainer = (RDCAcceptRegistrationDataContainer) AppSession.getInstance()
                                .dataContainers.get(RDCAcceptRegistrationDataContainer.class.getName());
                        if (acceptContainer != null && !TextUtils.isEmpty(acceptContainer.getMaxDepositAmount())) {
                            maxAmount = acceptContainer.getMaxDepositAmount();
                        } else { // if max deposit not found in accept registration container too.
                            maxAmountMissing = true;
                        }
                    }
                } else { // registration container missing
                    maxAmountMissing = true;
                }

                // Stored before formatting because validateInputs reads the same static value.
                maxDepositAmount = maxAmount;
                String maxLimit = AppUtils.getFormattedString(R.string.Txt_Max_amount,
                        AppUtils.formatCurrency(maxDepositAmount));
                maxLimitText.setText(maxLimit);

                cancelButton.setOnClickListener(cancelClickListener);
                okButton.setOnClickListener(okClickListener);

                int theme = BankingUtils.getButtonColor();
                // On phones, both rows get capture listeners and the theme tint. On tablets, both
                // rows are greyed and disabled, and showFrontImage or handleNewIntent later
                // enables the back row.
                if (!PlatformUtils.isTabletDevice()) {
                    frontImageView.setColorFilter(theme, PorterDuff.Mode.SRC_ATOP);
                    backImageView.setColorFilter(theme, PorterDuff.Mode.SRC_ATOP);
                    backRow.setOnClickListener(backClickListener);
                    frontRow.setOnClickListener(frontClickListener);
                } else {
                    int grey = appContext.getColor(R.color.app_bg_grey);
                    frontImageView.setColorFilter(grey, PorterDuff.Mode.SRC_ATOP);
                    backImageView.setColorFilter(grey, PorterDuff.Mode.SRC_ATOP);
                    backRow.setEnabled(false);
                    frontRow.setEnabled(false);
                }

                // selectAccount runs first so that the static account values are set before the
                // row is drawn.
                if (!accounts.isEmpty()) {
                    selectAccount(this.selectedIndex);
                    bindAccountView(accounts.get(this.selectedIndex), this.selectedIndex);
                }

                // The back image is redrawn only when a front exists, which matches the order in
                // which captures reveal the rows.
                if (this.frontImageClicked) {
                    showFrontImage();
                    if (this.backImageClicked) {
                        showBackImage();
                    }
                }

            }


        }
    }

    /**
     * Marks the fragment paused so that callbacks arriving now are deferred.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Replays work deferred while paused, then clears the marker so it runs only once. A deferred
     * error also clears pendingRequest.
     */
    @Override
    public void onResume() {
        super.onResume();

        paused = false;
        if (pendingResultCode == 1001) {
            checkSessionState(true);
            pendingResultCode = -1;
        } else if (pendingResultCode == 1002) {
            super.handleErrorStatus(pendingResultMessage, pendingResultArg);
            pendingResultCode = -1;
            pendingRequest = -1;
        }

        updateNextButtons();
    }

    /**
     * Request code 4 matches the camera request in checkCameraPermission. The permissionRequested
     * flag is cleared so that a later capture may ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // camera permission asked for the check capture
            case 4:
                PermissionHelper.permissionRequested = false;
                if (PermissionHelper.allGranted(grantResults)) {
                    // launchCamera reads checkSide, which checkCameraPermission stored before it
                    // asked.
                    launchCamera();
                } else {
                    PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.camera_permission_explanation_title, R.string.error_camera_permission_denied, true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Request code 10003 matches launchCamera. Only a cancelled result in the flow without
     * clearBackOnFront passes its data to MiSnapUtils.persistCaptureSettings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10003 && resultCode == Activity.RESULT_CANCELED) {
            if (!clearBackOnFront) {
                MiSnapUtils.persistCaptureSettings(data);
            }
        }
    }

    /**
     * While paused, the error is stored for onResume. Otherwise it is shown now and the pending
     * markers are cleared.
     */
    @Override
    public void handleErrorStatus(String message, int requestCode) {
        if (paused) {
            pendingResultMessage = message;
            pendingResultArg = requestCode;
            pendingResultCode = 1002;
        } else {
            super.handleErrorStatus(message, requestCode);
            pendingResultCode = -1;
            pendingRequest = -1;
        }
    }

    /**
     * Takes a side (1001 when absent) and whether that side's bitmap exists. With a bitmap, it
     * records the error flag and verify errors, starts front processing when needed and redraws.
     * Without one, it clears that side's row and disables OK.
     */
    @Override
    public void handleNewIntent(Intent intent) {

        int checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);
        accounts = loadAccounts();
        // A missing back bitmap always resets the back state and image first, whichever side this
        // intent names.
        if (getBitmap(1002) == null) {
            this.backImageClicked = false;
            this.backHasError = false;
            this.backCleared = false;
            backImageView.setVisibility(View.VISIBLE);
            backImageView.setImageDrawable(null);
            backImageHolder.setBackground(null);
            backImageHolder.setBackgroundColor(Color.TRANSPARENT);
        }

        if (getBitmap(checkSide) != null) {
            // KEY_IMAGE_PROCESSED defaults to true. Only a processed result re-enables the camera
            // and drops the stored server error for that side.
            boolean bitmapProcessed = intent.getBooleanExtra("KEY_IMAGE_PROCESSED", true);

            if (checkSide == 1001) {
                this.frontCleared = false;
                this.frontHasError = intent.getBooleanExtra("KEY_CHECK_ERROR", false);
                if (bitmapProcessed) {
                    cameraEnabled = true;
                    frontServerError = null;
                }

                // Verify errors are kept when the capture failed, or when an unprocessed front
                // follows an earlier front failure. Otherwise the warnings and verify errors are
                // cleared.
                if (frontHasError || (!bitmapProcessed && frontErrorSeen)) {
                    frontVerifyErrors = (CaptureError) intent.getSerializableExtra("KEY_VERTIFY_ERRORS");
                } else {
                    softWarnings = null;
                    // In the clearBackOnFront flow, a good front capture is sent for processing at
                    // once, with the current amount.
                    if (clearBackOnFront) {
                        sendFrontImageRequest(amountControl.getText().toString());
                    }
                    processing = false;
                    frontVerifyErrors = null;
                }
                this.frontImageClicked = true;
                showFrontImage();

                if (this.backImageClicked) {
                    showBackImage();
                }

                // On tablets, the back row becomes tinted and clickable only after a front exists
                // and while no back has been captured.
                if (PlatformUtils.isTabletDevice()) {
                    if (this.frontImageClicked && !this.backImageClicked) {
                        int theme = BankingUtils.getButtonColor();
                        backImageView.setColorFilter(theme, PorterDuff.Mode.SRC_ATOP);
                        backRow.setOnClickListener(backClickListener);
                    }
                }
            } else {
                // A processed back also re-allows retakes, a flag that the front branch leaves
                // alone.
                this.backCleared = false;
                if (bitmapProcessed) {
                    retakeAllowed = true;
                    cameraEnabled = true;
                    backServerError = null;
                }
                this.backHasError = intent.getBooleanExtra("KEY_CHECK_ERROR", false);
                if (backHasError) {
                    backVerifyErrors = (CaptureError) intent.getSerializableExtra("KEY_VERTIFY_ERRORS");
                } else {
                    backVerifyErrors = null;
                }

                this.backImageClicked = true;
                showBackImage();
            }
        } else {
            // No bitmap for the named side: that row is reset to an empty visible holder with no
            // error mark, the side counts as not captured and not failed, and OK is disabled.
            if (checkSide == 1001) {
                this.frontCleared = true;
                frontRow.setVisibility(View.VISIBLE);
                frontImageHolder.setVisibility(View.VISIBLE);
                frontImageHolder.setBackground(null);
                frontImageHolder.setBackgroundColor(Color.TRANSPARENT);
                frontImageView.setImageDrawable(null);
                frontImageView.setVisibility(View.VISIBLE);
                frontRowError.setVisibility(View.GONE);
                this.frontImageClicked = false;
                frontHasError = false;
                okButton.setEnabled(false);
            } else {
                this.backCleared = true;
                backRow.setVisibility(View.VISIBLE);
                backImageHolder.setVisibility(View.VISIBLE);
                backImageHolder.setBackground(null);
                backImageHolder.setBackgroundColor(Color.TRANSPARENT);
                backImageView.setImageDrawable(null);
                backImageView.setVisibility(View.VISIBLE);
                backRowError.setVisibility(View.GONE);
                this.backImageClicked = false;
                backHasError = false;

                okButton.setEnabled(false);
            }
        }

    }

    /**
     * Returns the index of the account whose identifier matches the one saved in the user's
     * preference file, using the first match. Returns 0 when nothing is saved or nothing matches.
     * For example, if the saved id matches the third account, the result is 2. Callers pass a
     * non-empty list.
     */
    public final int findSelectedAccountIndex(final List<Account> list) {

        // read the saved account id from the user's preferences.
        String username = PreferenceUtils.getHashedUsername();

        // The preference file name is built from the hashed username through
        // AppUtils.encodeFileName, so each user has a separate saved selection.
        final SharedPreferences pref = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(username), Context.MODE_PRIVATE);

        String accID = pref.getString("KEY_SELECTED_ACCOUNT_ID", null);

        if (accID != null) {
            for (int i = 0; i < list.size(); i++) {
                Account account = list.get(i);
                AppUtils.logMessage("RDC Secure", "account.getAccountType() " + account.getAcctIdentifier());
                AppUtils.logMessage("RDC Secure", "accID " + accID);
                if (account.getAcctIdentifier().equals(accID)) {
                    AppUtils.logMessage("RDC Secure", "Account ID Matched = " + i);
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Fills dialog 108 with the amount choices. Every dialog is registered as the current request
     * for SessionFragment and dialogHelper, the keyboard is hidden and the key listener is
     * attached.
     */
    @Override
    public void onDialogPrepared(int id, Dialog dialog) {
        if (id == 108) {
            TextView warning = (TextView) dialog.findViewById(R.id.Txt_warning);
            warning.setText(AppUtils.getString(R.string.rdc_amount_mismatch));

            // The first button offers the amount read from the picture, which is the second
            // softWarnings entry. Choosing it writes that amount into the field and resends the
            // front image with it.
            Button fromPictureButton = (Button) dialog.findViewById(R.id.btn_fromPicture);
            String fromPicture = AppUtils.getFormattedString(R.string.btn_fromPicture,
                    AppUtils.formatCurrency(softWarnings.get(1)));
            fromPictureButton.setText(fromPicture);
            fromPictureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onDone();
                    amountControl.setAmount(softWarnings.get(1));
                    sendFrontImageRequest(softWarnings.get(1));
                    cameraEnabled = true;
                }
            });

            Button fromEnteredButton = (Button) dialog.findViewById(R.id.btn_fromEntered);
            String enteredAmount = AppUtils.getFormattedString(R.string.btn_fromEntered,
                    AppUtils.formatCurrency(amountControl.getText().toString()));
            fromEnteredButton.setText(enteredAmount);
            // Keeping the entered amount moves on to the remaining-warnings dialog 1000, but only
            // when parseWarnings left warning text.
            fromEnteredButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onDone();
                    if (warningText != null) {
                        startActivityForResultWithCaller(1000);
                    }
                }
            });

            // The third button zeroes the amount and reopens amount entry through the row's click
            // path.
            Button enterAmountButton = (Button) dialog.findViewById(R.id.btn_enterAmount);
            enterAmountButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onDone();
                    amountControl.setAmount("0.00");
                    amountControl.performClick();
                }
            });
        }
        SessionFragment.dialogRequestCode = id;
        dialogHelper.callController = this;
        hideKeyboard();

        dialog.setOnKeyListener(new app.p2p.ui.DialogKeyListener(this));

    }

    /**
     * Copies the account list out of the registration container's account details. It returns an
     * empty list, never null, when the container, its details or its list is missing, so callers
     * can check size directly.
     */
    public final ArrayList<Account> loadAccounts() {
        ArrayList<Account> depositAccounts = null;

        AppSession appSession = AppSession.getInstance();

        RDCRegistrationDataContainer rdcContainer = (RDCRegistrationDataContainer) appSession
                .dataContainers.get(RDCRegistrationDataContainer.class.getName());

        if (rdcContainer != null) {
            AccountDetailsDataContainer detialsContainer = rdcContainer.getAccountDetailsDataContainer();

            if (detialsContainer != null) {
                List accounts = detialsContainer.getList();
                if (accounts != null)
                    depositAccounts = new ArrayList<Account>(accounts);
            }
        }

        if (depositAccounts == null) {
            depositAccounts = new ArrayList<Account>();
        }
        return depositAccounts;
    }

    /**
     * A failed account refresh after a deposit still opens the confirmation, because the deposit
     * was already accepted by then.
     */
    @Override
    public void handleErrorResponse(Message msg) {

        // The account refresh reply after a deposit means the confirmation opens; other
        // messages go to the base handler after any side errors are applied.
        if (msg.arg2 == BaseRequestCreator.REQUEST_CLEAR_CACHE_ACCOUNT) {
            onDone();
            openConfirmation(getImageProcessContainer());
        } else {
            // Only messages with arg1 2008 are inspected for side errors. The error container's
            // status message names the side: FRONT, BACK or BOTH.
            if (msg.arg1 == 2008) {

                ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2);

                if (errorContainer != null) {
                    String errorReason = errorContainer.getStatusMessage();

                    if (errorReason != null) {
                        if (errorReason.equalsIgnoreCase("FRONT")) {
                            // A front error with no front capture returns here, before the base
                            // handler.
                            if (!frontImageClicked) {
                                return;
                            }
                            applyFrontError(errorContainer);
                        } else if (errorReason.equalsIgnoreCase("BACK")) {
                            applyBackError(errorContainer);

                        } else if (errorReason.equalsIgnoreCase("BOTH")) {
                            applyFrontError(errorContainer);
                            applyBackError(errorContainer);
                        }
                    }
                }
            }
            super.handleErrorResponse(msg);
        }
    }

    /**
     * Applies a network failure to the pending request's side, re-enables the camera and retakes,
     * and returns true in every case. A front process request always marks the front, even with no
     * error container.
     */
    @Override
    public boolean shouldHandleNetworkError() {

        cameraEnabled = true;
        retakeAllowed = true;
        processing = true;
        AppSession appSession = AppSession.getInstance();
        ErrorDataContainer errorContainer = appSession.getErrorContainer(pendingRequest);
        if (pendingRequest == BaseRequestCreator.REQUEST_RDC_FRONT_IMAGE_PROCESS) {
            applyFrontError(errorContainer);
        } else if (errorContainer != null) {
            String reason = errorContainer.getStatusMessage();

            if (reason != null) {
                if (reason.equalsIgnoreCase("FRONT")) {
                    applyFrontError(errorContainer);

                } else if (reason.equalsIgnoreCase("BACK")) {
                    applyBackError(errorContainer);

                } else if (reason.equalsIgnoreCase("BOTH")) {
                    applyFrontError(errorContainer);
                    applyBackError(errorContainer);
                }
            } else if (errorContainer.getErrorCode() != null) {
                // An error that names no side but has the code 30033 resets the amount field.
                if (errorContainer.getErrorCode().equalsIgnoreCase("30033")) {
                    amountControl.reset();
                }
            }
        }
        return true;
    }

    /**
     * Copies the account's identifier, name, masked number and RDC value into the statics that the
     * request builders read. The nickname falls back to the description when it is empty.
     */
    public final void selectAccount(int position) {
        Account account = accounts.get(position);
        accountId = account.getAcctIdentifier();
        accountNickName = account.getNickName();
        if (TextUtils.isEmpty(accountNickName)) {
            accountNickName = account.getDescription();
        }
        accountNumber = account.getDisplayAccNumber();
        accountNumber = AppUtils.maskAccountNumber(accountNumber);
        rdcAccountValue = account.getRDCAccountValue();
        this.selectedIndex = position;
    }

    /**
     * Shows the captured front and its error mark, then reveals the back row. OK is enabled only
     * if isReadyToSubmit holds.
     */
    public final void showFrontImage() {
        frontImageHolder.setVisibility(View.VISIBLE);
        frontImageView.setVisibility(View.VISIBLE);

        frontImageHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The holder click parses the amount without removing inner spaces and needs a
                // value above zero before it reviews or recaptures.
                float amount = Float.parseFloat(amountControl.getText().toString().trim());

                if (amount > 0f) {
                    if (frontImageClicked && !frontHasError) {
                        openReviewSnap(1001, frontHasError, frontVerifyErrors);
                    } else {
                        checkCameraPermission(1001);
                    }
                } else {
                    showErrorResource(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title);
                }
            }
        });

        updateErrorVisibility(1001);

        // The bitmap is read from the same getBitmap store that handleNewIntent checked.
        BitmapDrawable frontDrawable = new BitmapDrawable(requireActivity().getResources(),
                getBitmap(1001));
        // The captured picture shows in the holder's image view, across the row at its own
        // proportions (a background would be stretched to the holder).
        frontImageView.clearColorFilter();
        // The tint is cleared first so that the photo is not coloured by the theme filter.
        frontImageView.setImageDrawable(frontDrawable);

        // The back row is revealed only after a front exists. backImageShown keeps it visible
        // across recreation on phones.
        backRow.setVisibility(View.VISIBLE);
        backSeparator.setVisibility(View.VISIBLE);
        backImageShown = true;

        if (isReadyToSubmit()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }

        // On tablets, the back row is tinted, enabled and given its capture listener only from
        // this point.
        if (PlatformUtils.isTabletDevice()) {
            int theme = BankingUtils.getButtonColor();
            backImageView.setColorFilter(theme, PorterDuff.Mode.SRC_ATOP);
            backRow.setEnabled(true);
            backRow.setOnClickListener(backClickListener);
        }


    }

    /**
     * Same drawing as showFrontImage for the back side, without revealing any further rows.
     */
    public final void showBackImage() {
        backImageHolder.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.VISIBLE);
        backImageHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (backImageClicked && !backHasError) {
                    openReviewSnap(1002, backHasError, backVerifyErrors);
                } else {
                    checkCameraPermission(1002);
                }
            }
        });

        updateErrorVisibility(1002);

        BitmapDrawable backDrawable = new BitmapDrawable(getActivity().getResources(),
                getBitmap(1002));
        backImageView.clearColorFilter();
        backImageView.setImageDrawable(backDrawable);
        if (isReadyToSubmit()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }

    }

    /**
     * Stores the side, then requires an amount above zero before any camera work. For example, ""
     * and "0.00" show the enter-amount message, while "12.50" proceeds. Permission is requested
     * only when it is not granted and no request is outstanding; otherwise the camera launches at
     * once.
     */
    public final void checkCameraPermission(int image) {
        checkSide = image;

        String amountStr = amountControl.getText().toString().trim().replaceAll("\\s", "");
        float amount = (!TextUtils.isEmpty(amountStr)) ? Float.parseFloat(amountStr) : 0f;

        if (amount > 0f) {
            if (!PermissionHelper.permissionRequested && PermissionHelper.isNotGranted(getContext(), Manifest.permission.CAMERA)) {
                PermissionHelper.requestFragmentPermission(this, Manifest.permission.CAMERA, 4);
            } else {
                launchCamera();
            }
        } else {
            showErrorResource(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title);
        }
    }

    /**
     * Requests one warnings dialog: 108 when there are amount soft warnings, otherwise 1000 when
     * there is warning text. Returns whether a dialog was requested.
     */
    public final boolean showWarnings() {

        if (softWarnings != null) {
            startActivityForResultWithCaller(108);
            return true;
        } else if (warningText != null) {
            startActivityForResultWithCaller(1000);
            return true;
        }

        return false;
    }

    @Override
    public Dialog createDialog(int id) {
        // onDone runs before any dialog is built, so each dialog id here starts from a finished
        // previous one.
        onDone();
        // Dialog 108 is only a shell here; onDialogPrepared fills in its text and buttons.
        if (id == 108) {
            FragmentActivity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(LayoutInflater.from(activity).inflate(R.layout.rdc_dialog, null)).setCancelable(false);
            builder.setTitle(AppUtils.getString(R.string.mfa_alert_title_oops));
            return builder.create();
        } else if (id == 1000) {
            // Dialog 1000 lists warningText. Its button reviews the back side when the process
            // container says the back should be shown, and the front otherwise.
            int icon = R.drawable.icon_dialog_alert_holo_light;
            FragmentActivity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.rdc_almost_there_dailog_layout, null);
            ((TextView) view.findViewById(R.id.Txt_can_see)).setText(AppUtils.getString(R.string.RDC_can_you_read));
            ((TextView) view.findViewById(R.id.Txt_components)).setText(warningText);
            builder.setView(view);
            builder.setTitle(AppUtils.getString(R.string.RDC_Almost_there)).setIcon(icon)
                    .setCancelable(false).setPositiveButton(R.string.Look_at, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    onDone();
                    RDCImageProcessDataContainer dataContainer = getImageProcessContainer();
                    if (dataContainer != null && dataContainer.shouldShowBackImage()) {
                        openReviewSnap(1002, backHasError, backVerifyErrors);
                    } else {
                        openReviewSnap(1001, frontHasError, frontVerifyErrors);
                    }
                }
            });
            return builder.create();
        } else if (id == 1001) {
            // Dialog 1001 offers to keep the current capture or start over, using the alertMessage
            // set by the click listener that asked for it.
            FragmentActivity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(alertMessage).setTitle(AppUtils.getString(R.string.AlertTitle_Need_to))
                    .setPositiveButton(R.string.AlertButton_NotChange, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    onDone();
                }
            }).setNegativeButton(R.string.AlertButton_StartOver, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    onDone();
                    resetCapture();
                }
            });
            return builder.create();
        }
        return super.createDialog(id);
    }

    /**
     * Back presses reset the capture when there are accounts, and the base handler still runs
     * afterwards.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            List<Account> depositAccounts = this.accounts;
            if (depositAccounts != null && !depositAccounts.isEmpty()) {
                resetCapture();
            }
        }
        return super.handleKeyEvent(keyCode, event);
    }

    /**
     * Returns the image process container from the session, or null if none is stored.
     */
    public final RDCImageProcessDataContainer getImageProcessContainer() {
        RDCImageProcessDataContainer container = (RDCImageProcessDataContainer) AppSession
                .getInstance().dataContainers.get(RDCImageProcessDataContainer.class.getName());

        return container;

    }

    /**
     * pendingRequest is set so that onLoginRequired routes the reply.
     */
    public final void submitRegistration() {
        RDCRegistrationInfoObj infoObj = new RDCRegistrationInfoObj();
        pendingRequest = infoObj.getRequestType();
        startLoadingRequest(infoObj);
    }

    /**
     * Puts the chosen side's image into the request as Base64 text. In the clearBackOnFront flow,
     * the bitmap is PNG-encoded and extra bytes are added when present. Otherwise, the stored
     * frontBytes or backBytes are sent as they are. Side values other than 1001 or 1002 leave no
     * bytes in the second path.
     */
    public final void attachImageData(RDCCheckInfoObj infoObj, int image) {
        Bitmap bitmap = getBitmap(image);

        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // In this flow, image data comes from the decoded bitmap, so getBitmap must return a
        // bitmap for the side.
        if (clearBackOnFront) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] byteArray = byteArrayBitmapStream.toByteArray();
            byte[] encodedBytes = org.apache.commons.codec.binary.Base64.encodeBase64(byteArray);
            String base64String = new String(encodedBytes);
            infoObj.setImageData(base64String);

            byte[] extraBytes;
            // The front side adds imageBytes; the back side adds thumbnailBytes.
            if (image == 1001) {
                extraBytes = RdcBaseFragment.imageBytes;
            } else {
                extraBytes = thumbnailBytes;
            }

            if (extraBytes != null) {
                extraBytes = org.apache.commons.codec.binary.Base64.encodeBase64(extraBytes);
                base64String = new String(extraBytes);
                infoObj.setAdditionalImageData(base64String);
            }

        } else {

            // The stored byte arrays are encoded without re-compression, so the request carries
            // exactly the captured bytes.
            byte[] imageBytes = null;
            switch (image) {
                case 1001:
                    imageBytes = frontBytes;
                    break;
                case 1002:
                    imageBytes = backBytes;
                    break;
            }

            AppUtils.logMessage("Length", " Length" + imageBytes.length);
            imageBytes = org.apache.commons.codec.binary.Base64.encodeBase64(imageBytes);
            String base64String = new String(imageBytes);
            infoObj.setImageData(base64String);

        }

        // Closing a ByteArrayOutputStream has no effect, so the exception is ignored.
        try {
            byteArrayBitmapStream.close();
        } catch (IOException e) {
        }
    }

    /**
     * Builds the front image process request from the static account values, the given amount and
     * the scan session's library and version. It then clears the front error and warning state so
     * that the reply starts from a clean slate. The caller passes the amount because dialog 108
     * resends with the amount read from the picture.
     */
    public final void sendFrontImageRequest(String amount) {
        RDCCheckInfoObj infoObj = new RDCCheckInfoObj();
        AppUtils.logMessage("sendFrontImageProcessRequest", "" + accountId);
        ScanState state = ScanSession.getInstance(1);
        infoObj.setAccountId(accountId);
        infoObj.setAmount(amount);
        infoObj.setRDCSessionId(AppSession.getInstance().rdcSessionId);
        infoObj.setRDCAccountValue(rdcAccountValue);
        infoObj.setIsVertify(clearBackOnFront);
        infoObj.setImageGenerator(state.getLibrary());
        // An empty version is filled in once and stored on the scan state, so later requests reuse
        // it.
        if (TextUtils.isEmpty(state.imageVersion)) {
            // touches ImageProcessing so the class is loaded
            Object ignored = ImageProcessing.a;
            state.imageVersion = "8.0";
        }
        infoObj.setImageGeneratorVersion(state.imageVersion);

        attachImageData(infoObj, 1001);
        // After the front has already failed once, a repeat send goes through startLoadingRequest;
        // first sends use startNetworkRequest.
        if (frontImageClicked && frontErrorSeen) {
            startLoadingRequest(infoObj);
            softWarnings = null;
        } else {
            startNetworkRequest(infoObj);
        }

        // The clears come after the request starts, and pendingRequest is set so that the reply or
        // a failure is routed to the front.
        frontHasError = false;
        pendingRequest = infoObj.getRequestType();
        softWarnings = null;
        warningMessages = null;
        frontVerifyErrors = null;
        warningText = null;
        softErrorText = null;

    }

    /**
     * Builds the deposit request with the account, amount, camera and retake flags and the scan
     * library version, then attaches the back image. isTimoutRequest selects startNetworkRequest;
     * otherwise startLoadingRequest is used.
     */
    public final void submitDeposit(boolean isTimoutRequest) {

        RDCDepositCheckInfoObj infoObj = new RDCDepositCheckInfoObj();

        infoObj.setAccountId(accountId);
        infoObj.setRDCAccountValue(rdcAccountValue);
        infoObj.setAmount(amountControl.getText().toString());
        // cameraEnabled and retakeAllowed, which parseWarnings and the capture results toggle, are
        // sent as the evaluation and upload flags.
        infoObj.setDoEvaluation(cameraEnabled);
        infoObj.setDoUpload(retakeAllowed);
        infoObj.setRDCSessionId(AppSession.getInstance().rdcSessionId);
        infoObj.setRDCAccountValue(rdcAccountValue);

        ScanState state = ScanSession.getInstance(1);
        infoObj.setImageGenerator(state.getLibrary());
        if (TextUtils.isEmpty(state.imageVersion)) {
            // touches ImageProcessing so the class is loaded
            Object ignored = ImageProcessing.a;
            state.imageVersion = "8.0";
        }
        infoObj.setImageGeneratorVersion(state.imageVersion);

        // Only the back side is attached here. In both flows the front reaches the server through
        // sendFrontImageRequest.
        attachImageData(infoObj, 1002);
        if (isTimoutRequest) {
            startNetworkRequest(infoObj);
        } else {
            startLoadingRequest(infoObj);
        }

        pendingRequest = infoObj.getRequestType();
        warningMessages = null;
    }

    /**
     * Builds the confirmation data before onBeforeDestroy clears the images and static state, then
     * starts the confirmation screen and finishes the host.
     */
    public final void openConfirmation(RDCImageProcessDataContainer dataContainer) {
        successViewModel = new ConfirmationData(dataContainer, accountNickName, accountNumber, amountControl
                .getText().toString());
        Intent intent = new Intent(getHostContext(), CheckDepositConfirmationActivity.class);

        intent.putExtra("KEY_CONFIRMATION_DATA", successViewModel.toBundle());

        onBeforeDestroy();
        startActivity(intent);
        finishHost();
    }

    /**
     * Opens the review screen for one side with its error state. KEY_IMAGE_PROCESSED carries
     * frontImageClicked for either side.
     */
    public final void openReviewSnap(int side, boolean checkError, CaptureError verifyErrors) {
        Intent intent = new Intent(getHostContext(), ReviewSnapActivity.class);

        intent.putExtra("KEY_CHECK_SIDE", side);
        intent.putExtra("KEY_IMAGE_PROCESSED", frontImageClicked);
        intent.putExtra("KEY_CHECK_ERROR", checkError);
        intent.putExtra("KEY_VERTIFY_ERRORS", verifyErrors);

        // Soft errors go only to the side the process container points at: the front when no back
        // image is flagged, and the back when it is.
        if (softErrorText != null) {
            RDCImageProcessDataContainer dataContainer = getImageProcessContainer();
            boolean hasBackImage = (dataContainer != null && dataContainer.shouldShowBackImage());
            if (side == 1001 && !hasBackImage) {
                intent.putExtra("KEY_SOFT_ERRORS", softErrorText);
            } else if (side == 1002 && hasBackImage) {
                intent.putExtra("KEY_SOFT_ERRORS", softErrorText);
            }
        }
        if (side == 1001 && frontServerError != null) {
            intent.putExtra("KEY_SERVER_ERRORS", frontServerError);
        } else if (side == 1002 && backServerError != null) {
            intent.putExtra("KEY_SERVER_ERRORS", backServerError);
        }
        startActivity(intent);

    }

    /**
     * True only when both sides have been captured and neither is marked as failed; this gates the
     * OK button.
     */
    public final boolean isReadyToSubmit() {
        return (frontImageClicked && backImageClicked && !frontHasError && !backHasError);
    }

    /**
     * Decides front row visibility from the amount. On tablets, an unentered or empty amount still
     * shows the row. On phones, it hides the row until a front exists. An entered amount above
     * zero shows the row on both. An entered zero leaves the row as it was.
     */
    public final void updateNextButtons() {

        String amountStr = amountControl.getText().toString().trim().replaceAll("\\s", "");
        Float amount = 0f;
        boolean entered = amountEntered;
        if (!entered || TextUtils.isEmpty(amountStr)) {
            if (PlatformUtils.isTabletDevice()) {
                frontRow.setVisibility(View.VISIBLE);
                frontSeparator.setVisibility(View.VISIBLE);
                rowsVisible = true;
            } else if (!frontImageClicked) {
                frontRow.setVisibility(View.INVISIBLE);
                frontSeparator.setVisibility(View.INVISIBLE);
                rowsVisible = false;
            }
        } else {
            // This parse throws on non-numeric text. The amount listener keeps at least "0.00" in
            // the field.
            amount = Float.valueOf(Float.parseFloat(amountStr));
            if (amount > 0.0) {
                frontRow.setVisibility(View.VISIBLE);
                frontSeparator.setVisibility(View.VISIBLE);
                rowsVisible = true;
            }
        }

    }

    /**
     * Shows or hides one side's error mark from its flag; any side value other than 1001 or 1002
     * does nothing.
     */
    public final void updateErrorVisibility(int side) {
        switch (side) {
            case 1001:
                if (frontHasError) {
                    frontRowError.setVisibility(View.VISIBLE);
                } else {
                    frontRowError.setVisibility(View.GONE);

                }
                break;
            case 1002:
                if (backHasError) {
                    backRowError.setVisibility(View.VISIBLE);
                } else {
                    backRowError.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Needs a non-null container. Unlike applyFrontError, it sets no seen flag.
     */
    public final void applyBackError(final ErrorDataContainer errorContainer) {
        backHasError = true;
        backServerError = errorContainer.getErrorMessage();
        updateErrorVisibility(1002);
    }

    /**
     * Also sets frontErrorSeen, which changes how the next front send starts. A null container
     * keeps the previous server message.
     */
    public final void applyFrontError(final ErrorDataContainer errorContainer) {
        frontHasError = true;
        frontErrorSeen = true;
        if (errorContainer != null) {
            frontServerError = errorContainer.getErrorMessage();
        }
        updateErrorVisibility(1001);
    }

    /**
     * Posts the request to the root view's message queue, so it runs after the current click or
     * callback returns, on the main thread.
     */
    @Override
    public void startActivityForResultWithCaller(final int id) {
        rootView.post(() -> super.startActivityForResultWithCaller(id));
    }

    /**
     * Sorts the warning pairs into three groups: an amount mismatch pair that becomes softWarnings
     * for dialog 108, other warnings that build warningText and softErrorText, and a count of
     * consumed amount warnings. Any warning at all disables the camera and retakes. softErrorText
     * is appended to, not reset, in this method.
     */
    public final void parseWarnings(RDCImageProcessDataContainer imageContainer) {
        warningMessages = imageContainer.getWarningMessage();
        if (warningMessages != null && !warningMessages.isEmpty()) {
            warningCodes = imageContainer.getWarningCodes();

            String amountComponentMismatch = null;
            int consumedWarnings = 0;

            cameraEnabled = false;
            retakeAllowed = false;
            warningText = "";
            Iterator<String> errorCodeIterator = warningCodes.iterator();
            Iterator<String> errorMsgIterator = warningMessages.iterator();

            // The lists are walked in step and stop at the shorter one. The errorcode30011 message
            // must come before the errorcode300111 one, or the first softWarnings slot holds null.
            while (errorCodeIterator.hasNext() && errorMsgIterator.hasNext()) {
                String code = errorCodeIterator.next();
                String message = errorMsgIterator.next();

                if (code.equalsIgnoreCase(AppUtils.getString(R.string.errorcode30011))) {
                    amountComponentMismatch = message;
                    consumedWarnings++;
                } else if (code.equalsIgnoreCase(AppUtils.getString(R.string.errorcode300111))) {
                    consumedWarnings++;
                    softWarnings = new ArrayList<String>();
                    softWarnings.add(amountComponentMismatch);
                    softWarnings.add(message);
                } else {
                    // For example, a single other warning "Blurry" gives warningText "• Blurry\n"
                    // and softErrorText "Blurry".
                    warningText += "\u2022 " + message + "\n";
                    if (softErrorText == null) {
                        softErrorText = message;
                    } else {
                        softErrorText = softErrorText + ", " + message;
                    }

                }
            }

            // if warnings are only about amount mismatch
            // hide near deposit dialog
            if (consumedWarnings == 2 && warningMessages.size() == 2) {
                // When both amount warnings are present and nothing else, dialog 1000 is skipped
                // and only dialog 108 shows.
                warningText = null;
            } else if (consumedWarnings == 1) {
                // only one amount warning was consumed: list the amount first
                warningText = "\u2022 " + AppUtils.getString(R.string.RDC_Amount) + "\n" + warningText;

                // For example, one amount warning with "Blurry" gives softErrorText "<RDC_Amount>,
                // Blurry", with the amount label first.
                if (softErrorText == null) {
                    softErrorText = AppUtils.getString(R.string.RDC_Amount);
                } else {
                    softErrorText = AppUtils.getString(R.string.RDC_Amount) + ", " + softErrorText;
                }
            }
        }

    }


    /**
     * Ends the flow: posts the image clear to the main-thread handler, drops the bitmaps and bytes
     * for both sides, and resets the static state. openConfirmation and logoutAndRestart call it
     * before leaving.
     */
    @Override
    public void onBeforeDestroy() {
        if (clearHandler != null)
            clearHandler.sendEmptyMessage(0);
        clearAllImages();
        clearBytes(1002);
        clearBytes(1001);
        resetState();
    }

    /**
     * While paused, the expiry is stored as 1001 for onResume. Otherwise checkSessionState gets
     * false for request 1016 while processing or for request 1017, and true in all other cases.
     */
    @Override
    public void onSessionExpired() {
        if (paused) {
            pendingResultCode = 1001;
        } else {
            pendingResultCode = -1;
            if (pendingRequest == 1016 && processing) {
                checkSessionState(false);
            } else if (pendingRequest == 1017) {
                checkSessionState(false);
            } else {
                checkSessionState(true);
            }
        }

    }

    @Override
    public void onLoginRequired() {
        // pendingRequest names the request that just finished.
        switch (pendingRequest) {
            // The account details reply leads straight to the RDC registration request.
            case BaseRequestCreator.REQUEST_ACCOUNT_DETAILS:
                submitRegistration();
                break;
            // The front reply parses warnings and shows any dialog. In the flow without
            // clearBackOnFront, the deposit follows at once. The register status is "OK" only when
            // the server accepted the image.
            case BaseRequestCreator.REQUEST_RDC_FRONT_IMAGE_PROCESS:
                parseWarnings(getImageProcessContainer());
                RDCImageProcessDataContainer dataContainer = getImageProcessContainer();
                String status = dataContainer.getRegisterStatus();
                boolean error = true;
                if (status != null && status.equalsIgnoreCase("OK")) {
                    error = false;
                }

                showWarnings();
                frontServerError = null;
                // A failed front in the clearBackOnFront flow leaves frontErrorSeen unchanged;
                // every other outcome marks it.
                if (!error || !clearBackOnFront) {
                    frontErrorSeen = true;
                }
                pendingRequest = -1;
                if (!clearBackOnFront) {
                    processing = false;
                    submitDeposit(false);
                }
                break;
            // The deposit reply shows warnings in the flow without clearBackOnFront. Otherwise it
            // checks the deposit status: ACCEPTED or HELD_FOR_REVIEW with a non-empty confirmation
            // number refreshes the accounts, and anything else shows a backend error.
            case BaseRequestCreator.REQUEST_RDC_DEPOSIT_CHECK_PROCESS:
                parseWarnings(getImageProcessContainer());
                dataContainer = getImageProcessContainer();
                status = dataContainer.getDepositStatus();
                if (!clearBackOnFront && warningMessages != null && !warningMessages.isEmpty()) {
                    showWarnings();
                } else {
                    boolean accepted = (status != null && (status
                            .equalsIgnoreCase("ACCEPTED") ||
                            status.equalsIgnoreCase("HELD_FOR_REVIEW")));
                    if (accepted && getImageProcessContainer().getConfirmationNumber() != null
                            && !getImageProcessContainer().getConfirmationNumber().isEmpty()) {
                        // The deposit history container is dropped unless the history shut-off
                        // switch is on, so the history is fetched fresh next time.
                        RDCConfiguration configuration = BankingUtils.getUserConfiguration(RDCConfiguration.class);
                        if (!configuration.getDepositHistory().isShutOffSwitch()) {
                            AppSession.getInstance().dataContainers.remove(RDCTransactionDataContainer.class.getName());
                        }
                        pendingRequest = -1;
                        AccountDetailsDataContainer accountDetailsContainer = (AccountDetailsDataContainer) AppSession.getInstance()
                                .dataContainers.get(AccountDetailsDataContainer.class.getName());
                        if (accountDetailsContainer != null) {
                            // Account balances are marked stale before they are requested again;
                            // the confirmation opens once that reply arrives.
                            accountDetailsContainer.invalidate(true);
                        }

                        // The refresh uses REQUEST_CLEAR_CACHE_ACCOUNT. Its reply, success or
                        // failure, opens the confirmation.
                        AccountDetailsInfoObj infoObj = new AccountDetailsInfoObj();
                        infoObj.setFIID(AppUtils.getString(R.string.fiid));
                        infoObj.setFICustomerId(AppSession.getInstance().getRdcProductGuid());
                        infoObj.setRequestType(BaseRequestCreator.REQUEST_CLEAR_CACHE_ACCOUNT);
                        pendingRequest = infoObj.getRequestType();
                        startNetworkRequest(infoObj);
                        // Returns early so backServerError is kept and the break below is skipped;
                        // the account refresh reply goes on to the confirmation.
                        return;
                    }
                    showErrorResource(R.string.AlertMessage_BackendServerError,
                            R.string.AlertTitle_Sorry);
                }

                // Reached after warnings or a rejected deposit. It drops the back server error, so
                // a new submission starts without it.
                backServerError = null;
                break;
            case BaseRequestCreator.REQUEST_CLEAR_CACHE_ACCOUNT:
                openConfirmation(getImageProcessContainer());
                break;
            // Registration reloads the accounts, restores the saved selection when there are any,
            // and tells the host through the callback.
            case BaseRequestCreator.REQUEST_RDC_REGISTRATION:
                accounts = loadAccounts();
                if (accounts.size() > 0) {
                    int accountPosition = findSelectedAccountIndex(accounts);
                    selectAccount(accountPosition);
                    Account account = accounts.get(accountPosition);
                    bindAccountView(account, accountPosition);
                }
                callback.onDepositComplete();
                break;
            // Replies of any other type only clear the pending request.
            default:
                pendingRequest = -1;
                break;
        }

    }

    /**
     * Implemented by the host so it hears when registration has finished.
     */
    public interface DepositCallback {

        void onDepositComplete();
    }

    /**
     * Set only when the host is a DepositCheckActivity, and cleared on detach.
     */
    public DepositCallback callback;

    /**
     * The host is cast to DepositCallback only when it is a DepositCheckActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DepositCheckActivity) {
            callback = (DepositCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Clears both holders' backgrounds and both image views on its looper's thread, so the clear
     * runs after the current work on that thread.
     */
    public final class ClearHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            frontImageHolder.setBackground(null);
            backImageHolder.setBackground(null);
            frontImageView.setImageDrawable(null);
            backImageView.setImageDrawable(null);

        }

    }

    /**
     * Clears images and static flow state before the base logout runs.
     */
    @Override
    public void logoutAndRestart() {

        onBeforeDestroy();
        super.logoutAndRestart();
    }

    /**
     * Starts the capture screen for checkSide with request code 10003, which onActivityResult
     * checks. The screen is CameraActivity in the clearBackOnFront flow and MiSnapActivity
     * otherwise. The endorsement text and session timer's elapsed time are always passed.
     */
    public final void launchCamera() {

        RDCConfiguration config = BankingUtils.getUserConfiguration(RDCConfiguration.class);

        Class<?> captureActivity = clearBackOnFront ? CameraActivity.class : MiSnapActivity.class;

        Intent intent = new Intent(appContext, captureActivity);

        intent.putExtra("KEY_CHECK_SIDE", checkSide);
        intent.putExtra("KEY_ENDORSEMENT_MESSAGE", config.getEndorsementInstructions().getString());
        intent.putExtra("KEY_IS_VERTIFY", clearBackOnFront);
        intent.putExtra("KEY_TIMER_TIME_LAPSED", SessionTimeoutManager.getInstance().elapsedMs);
        // Only MiSnapActivity receives the registration container's compression quality, pixel
        // width and image format, plus the MiSnapUtils setup.
        if (!clearBackOnFront) {
            AppSession session = AppSession.getInstance();
            String key = RDCRegistrationDataContainer.class.getName();
            RDCRegistrationDataContainer container = (RDCRegistrationDataContainer) session.dataContainers.get(key);
            if (container != null) {
                intent.putExtra("KEY_ENSENTA_COMPRESSION_QUALITY", container.getCompressionQuality());
                // A pixel width that is not an integer is logged and left out, and the other
                // extras are still added.
                try {
                    intent.putExtra("KEY_ENSENTA_IMAGE_PIXEL_WIDTH", Integer.valueOf(container.getImageMaxPixelWidth()));
                } catch (NumberFormatException e) {
                    AppUtils.logMessage("CheckDepositFragment", "Number format exception: " + e.getMessage());
                }
                intent.putExtra("KEY_ENSENTA_IMAGE_FORMAT", container.getImageFormat());
            }
            MiSnapUtils.prepareCaptureIntent(getActivity(), intent, checkSide);
        }
        // The back capture gets the scan session's crop rectangle as four ints: left, top, right,
        // bottom.
        if (checkSide == 1002) {
            Rect rect = ScanSession.getInstance(1).cropRect;
            intent.putExtra("KEY_RECT_CHECK", new int[]{rect.left, rect.top, rect.right, rect.bottom});
        }
        startActivityForResult(intent, 10003);

    }

    /**
     * Fills the account row's three lines according to the account category, then records the
     * position as the selection. The middle line starts hidden and is shown only when a branch has
     * text for it.
     */
    public final void bindAccountView(Account account, int position) {
        TextView topLine = (TextView) findViewSafe(R.id.check_deposit_top_line);
        TextView middleLine = (TextView) findViewSafe(R.id.check_deposit_middle_line);
        TextView bottomLine = (TextView) findViewSafe(R.id.check_deposit_bottom_line);
        String category = account.getCategory();
        String nextPayment = account.getNextPayment();
        String currentBalance = account.getCurrentBalance();
        String availableBalance = account.getAvailableBalance();
        String lastStateMentBal = account.getLastStateMentBal();
        String dueDate = account.getDueDate();
        String ownershipType = account.getOwnershipType();
        topLine.setText(account.getNickName());
        middleLine.setVisibility(View.GONE);
        // Deposit and investment accounts show the holder name and member number on the middle
        // line only for joint ownership.
        boolean isDeposit = "DEPOSIT".equalsIgnoreCase(category);
        String emptyText = "";
        if (isDeposit) {
            if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownershipType)) {
                middleLine.setVisibility(View.GONE);
                String primaryHolderName = account.getPrimaryHolderName();
                String displayPrimaryMemberNumber = account.getDisplayPrimaryMemberNumber();
                if (!TextUtils.isEmpty(primaryHolderName)) {
                    middleLine.setVisibility(View.VISIBLE);
                    middleLine.setText(String.format("%s %s", primaryHolderName,
                            !TextUtils.isEmpty(displayPrimaryMemberNumber) ? displayPrimaryMemberNumber : emptyText));
                } else if (!TextUtils.isEmpty(displayPrimaryMemberNumber)) {
                    middleLine.setVisibility(View.VISIBLE);
                    middleLine.setText(String.format("%s", displayPrimaryMemberNumber));
                }
            }
            // The available balance is shown unless it is empty or "0.00", in which case the
            // current balance is used. For example, available "0.00" with current "150.25" shows
            // 150.25.
            bottomLine.setText(AmountFormatter.formatCurrency(!TextUtils.isEmpty(availableBalance) && !availableBalance.equals("0.00")
                    ? availableBalance : currentBalance));
        } else if ("LOAN".equalsIgnoreCase(category)
                && account.getAccountTypeEnum() != Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
            // Loans other than credit cards show the due date on the middle line, and the next
            // payment (or the current balance when it is empty) on the bottom line.
            if (!TextUtils.isEmpty(dueDate)) {
                middleLine.setVisibility(View.VISIBLE);
                middleLine.setText(AppUtils.getFormattedString(R.string.due_prefix, CommonUtils.formatDate(dueDate, "MMM d")));
            }
            bottomLine.setText(AmountFormatter.formatCurrency(TextUtils.isEmpty(nextPayment) ? currentBalance : nextPayment));
        } else if ("LOAN".equalsIgnoreCase(category)
                && account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
            // Credit card loans choose one of three messages depending on whether the next payment
            // and the last statement balance are present.
            if (!TextUtils.isEmpty(nextPayment) && !TextUtils.isEmpty(lastStateMentBal)) {
                middleLine.setVisibility(View.VISIBLE);
                middleLine.setText(String.format(getString(R.string.Tranfer_min_due_of_message), nextPayment,
                        lastStateMentBal));
            } else if (TextUtils.isEmpty(nextPayment)) {
                middleLine.setVisibility(View.VISIBLE);
                middleLine.setText(String.format(getString(R.string.Tranfer_stmt_bal_message), lastStateMentBal));
            } else if (TextUtils.isEmpty(lastStateMentBal)) {
                middleLine.setVisibility(View.VISIBLE);
                middleLine.setText(String.format(getString(R.string.Tranfer_min_due_message), nextPayment));
            }
            bottomLine.setText(AmountFormatter.formatCurrency(currentBalance));
        } else if ("INVESTMENT".equalsIgnoreCase(category)) {
            if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownershipType)) {
                middleLine.setVisibility(View.GONE);
                String primaryHolderName = account.getPrimaryHolderName();
                String displayPrimaryMemberNumber = account.getDisplayPrimaryMemberNumber();
                if (!TextUtils.isEmpty(primaryHolderName)) {
                    middleLine.setVisibility(View.VISIBLE);
                    middleLine.setText(String.format("%s %s", primaryHolderName,
                            !TextUtils.isEmpty(displayPrimaryMemberNumber) ? displayPrimaryMemberNumber : emptyText));
                } else if (!TextUtils.isEmpty(displayPrimaryMemberNumber)) {
                    middleLine.setVisibility(View.VISIBLE);
                    middleLine.setText(String.format("%s", displayPrimaryMemberNumber));
                }
            }
            bottomLine.setText(AmountFormatter.formatCurrency(currentBalance));
        } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(category)) {
            // Accounts of another user show only the linked label on the bottom line.
            middleLine.setVisibility(View.GONE);
            bottomLine.setText(getString(R.string.Transfer_linked));
        }
        // Keeps selectedIndex in step with the row just drawn, as selectAccount does.
        this.selectedIndex = position;
    }
}
