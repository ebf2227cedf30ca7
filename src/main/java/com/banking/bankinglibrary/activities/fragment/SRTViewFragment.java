/*
 * Shows one scheduled transfer. onActivityCreated reads the transfer and the mode name from the
 * host intent, builds an SRTDetailsViewModel, and adopts the mode the view model settles on.
 * bindViewModel then fills the title, rows, custom message and navigation buttons from that view
 * model and sets up the edit and delete buttons for the current mode. The delete confirmation's
 * positive button goes through SRTDeleteClickListener. Both answer paths, the request callback
 * onLoginRequired and the command's onDeleted, end in onTransferDeleted, which sets result 104 and
 * finishes the host.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.viewmodel.SRTDetailsViewModel;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.banking.core.models.response.ErrorResponse;

import app.banking.helpers2.AppUtils;
import app.network.command.DeleteScheduledTransfersCommand;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.surface.EnumLookup;
import app.ui.listeners2.SRTDeleteClickListener;
import app.ui.listeners2.SrtDialogDismissListener;
import app.ui.listeners2.SrtRetryClickListener;
import app.ui.listeners2.StartIntentClickListener;

import java.util.Map;

import kotlin.Unit;

/**
 * Shows one scheduled (recurring) transfer. The host intent carries the transfer
 * ("EDIT_SUBSCRIPTION_KEY", a ScheduledTransferViewModel) and the screen mode
 * ("EDIT_SUBSCRIPTION_MODE_KEY": SUCCESS, ERROR, DETAILS, EXPIRED, UNEDITABLE or UPDATED). The rows,
 * title, custom message and navigation buttons come from SRTDetailsViewModel. In the details modes
 * the transfer can be edited (DETAILS only) or deleted (request REQUEST_DELETE_SCHEDULED_TRANSFER, or the delete command for the
 * epoxy (CBS) API); a delete returns result 104 so the list reloads.
 */
public class SRTViewFragment extends SessionFragment
        implements DeleteScheduledTransfersCommand.DeleteScheduledTransfersListener {

    /** Dialog id of the delete confirmation, opened by the delete button. */
    public static final int DELETE_DIALOG_ID = 100;

    public ScheduledTransferViewModel srtData;
    public SRTDetailsViewModel viewModel;
    /**
     * Default mode 1, one of the success modes, kept when the intent has no mode name or an
     * unknown one.
     */
    public int screenMode = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater lf = getLayoutInflaterWithFactory(inflater);
        rootView = lf.inflate(R.layout.srt_view_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent = getHostIntent();
        // When no transfer is passed, the method returns before a view model exists, so nothing is
        // bound and the inflated layout stays as it is.
        srtData = intent.getParcelableExtra("EDIT_SUBSCRIPTION_KEY");
        String mode = intent.getStringExtra("EDIT_SUBSCRIPTION_MODE_KEY");
        if (mode != null) {
            try {
                // An unknown name throws IllegalArgumentException, which is logged; the default
                // mode stays.
                screenMode = EnumLookup.SRTScreenMode_fromName(mode);
            } catch (IllegalArgumentException e) {
                AppUtils.logMessage("SRTViewFragment", "Unknown screen mode " + mode);
            }
        }
        if (srtData == null) {
            return;
        }
        viewModel = SRTDetailsViewModel.create(screenMode, srtData);
        // Building the rows may turn DETAILS into UNEDITABLE when an account is unknown.
        screenMode = viewModel.screenMode;
        bindViewModel();
    }

    public final void bindViewModel() {
        // Every view is looked up optionally, and any view missing from the layout is skipped.
        TextView title = (TextView) findViewSafe(R.id.srt_view_title);
        if (title != null) {
            title.setText(viewModel.title);
        }

        LinearLayout rows = (LinearLayout) findViewSafe(R.id.srt_view_rows);
        if (rows != null) {
            // Clearing first keeps a repeated bind from duplicating rows.
            rows.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(rows.getContext());
            // Keys are string resource ids used as row labels; rows appear in the map's iteration
            // order.
            for (Map.Entry<Integer, SRTDetailsViewModel.DataEntry> entry : viewModel.dataEntries.entrySet()) {
                View row = inflater.inflate(R.layout.srt_view_row, rows, false);
                ((TextView) row.findViewById(R.id.srt_row_label)).setText(entry.getKey());
                ((TextView) row.findViewById(R.id.srt_row_primary)).setText(entry.getValue().primaryText);
                TextView secondary = row.findViewById(R.id.srt_row_secondary);
                // TextUtils.isEmpty also covers null, so a row without secondary text shows only
                // its primary line.
                if (TextUtils.isEmpty(entry.getValue().secondaryText)) {
                    secondary.setVisibility(View.GONE);
                } else {
                    secondary.setText(entry.getValue().secondaryText);
                }
                rows.addView(row);
            }
        }

        // The FI's custom message is shown on the success screens only.
        TextView message = (TextView) findViewSafe(R.id.srt_view_message);
        if (message != null) {
            LocalizationLabel customMessage = viewModel.localizedMessages.get("TS_CUSTOM_MSG_KEY");
            // Modes 1 and 6 count as success screens; the message also needs a non-empty label
            // string.
            if ((screenMode == 1 || screenMode == 6) && customMessage != null
                    && !TextUtils.isEmpty(customMessage.getString())) {
                message.setText(customMessage.getString());
                message.setVisibility(View.VISIBLE);
            } else {
                message.setVisibility(View.GONE);
            }
        }

        LinearLayout buttons = (LinearLayout) findViewSafe(R.id.srt_view_buttons);
        if (buttons != null) {
            buttons.removeAllViews();
            // Each entry becomes a button labelled by its resource id that starts the paired
            // intent when tapped.
            for (Map.Entry<Integer, Intent> entry : viewModel.buttonIntents.entrySet()) {
                Button button = new Button(buttons.getContext());
                button.setText(entry.getKey());
                button.setOnClickListener(new StartIntentClickListener(this, entry.getValue()));
                buttons.addView(button);
            }
        }

        // Modes 3, 4 and 5 are the details screens, where delete is offered; edit appears in mode
        // 3 only.
        boolean details = screenMode == 3 || screenMode == 4 || screenMode == 5;
        View edit = findViewSafe(R.id.srt_edit_button);
        if (edit != null) {
            if (screenMode == 3) {
                // The edit screen receives the same transfer under the same extra key.
                Intent editIntent = new Intent(appContext, SRTEditSubscriptionActivity.class);
                editIntent.putExtra("EDIT_SUBSCRIPTION_KEY", srtData);
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(new StartIntentClickListener(this, editIntent));
                // The list reloads when this screen closes for the edit.
                getActivity().setResult(104);
            } else {
                edit.setVisibility(View.GONE);
            }
        }
        View delete = findViewSafe(R.id.srt_delete_button);
        if (delete != null) {
            // Delete is visible in all three details modes, unlike edit.
            delete.setVisibility(details ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new SrtRetryClickListener(this));
        }
    }

    @Override
    public Dialog createDialog(int id) {
        if (id == DELETE_DIALOG_ID) {
            // Same confirmation as the scheduled transfer list's cancel dialog.
            SessionFragment.dialogRequestCode = id;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the user must pick confirm or dismiss.
            builder.setTitle(R.string.srt_cancel_title)
                    .setMessage(AppUtils.getStringResource(R.string.srt_cancel_message))
                    .setCancelable(false)
                    .setPositiveButton(AppUtils.getStringResource(R.string.srt_cancel_positive_button), new SRTDeleteClickListener(this))
                    .setNegativeButton(AppUtils.getStringResource(R.string.srt_cancel_negative_button), new SrtDialogDismissListener(this));
            return builder.create();
        }
        // Any other dialog id is left to SessionFragment.
        return super.createDialog(id);
    }

    /**
     * Request REQUEST_DELETE_SCHEDULED_TRANSFER answered: the transfer is deleted.
     */
    @Override
    public void onLoginRequired() {
        // This callback can fire for any request, so only the delete request type closes the
        // screen.
        if (AppSession.getInstance().currentRequestType == BaseRequestCreator.REQUEST_DELETE_SCHEDULED_TRANSFER) {
            onTransferDeleted();
        }
    }

    @Override
    public void onDeleted(Unit scheduledTransfersResponse) {
        // onDone runs before the result is set and the host finishes.
        onDone();
        onTransferDeleted();
    }

    @Override
    public void onError(ErrorResponse error) {
        onDone();
        // Same fallback order as elsewhere: localized message, then plain message, then the
        // generic resource text.
        String message = error.getLocalizedMessage();
        if (TextUtils.isEmpty(message)) {
            message = error.getMessage();
        }
        if (TextUtils.isEmpty(message)) {
            showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
        } else {
            showErrorMessage(message, R.string.AlertTitle_BackendServerError);
        }
    }

    /**
     * Closes the screen with result 104, which makes the scheduled transfer list reload.
     */
    public final void onTransferDeleted() {
        // Requires an attached activity, since getActivity is used without a null check.
        getActivity().setResult(104);
        finishHost();
    }
}
