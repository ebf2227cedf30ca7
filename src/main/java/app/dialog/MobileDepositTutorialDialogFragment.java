/*
 * Full-view tutorial dialog that shows either caller-supplied text or a default built from string
 * resources. newInstance stores the text in arguments, and onCreate turns it into the text field
 * before onCreateView puts it on screen. The Got it button either drives a camera callback through
 * the listener or posts CheckBackTutorialDoneEvent on the default EventBus, then dismisses.
 * onStart makes the window fill the screen on phones, moves focus to the button and makes an
 * accessibility announcement.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BackCheckDialogCallback;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;
import app.banking.core.events.CheckBackTutorialDoneEvent;

public class MobileDepositTutorialDialogFragment extends DialogFragment {

    public String text;
    /**
     * Only assigned in newInstance and never stored in arguments, so a recreated fragment has a
     * null listener and takes the event-bus path.
     */
    public GotItListener listener;
    public View gotItButton;


    public interface GotItListener {
    }

    /**
     * A null listener leaves the field null, which selects the event-bus path on Got it.
     */
    public static MobileDepositTutorialDialogFragment newInstance(String customText, GotItListener listener) {
        MobileDepositTutorialDialogFragment mobileDepositTutorialDialog = new MobileDepositTutorialDialogFragment();
        if (listener != null) {
            mobileDepositTutorialDialog.listener = listener;
        }

        Bundle args = new Bundle();
        // Null or empty custom text is not stored, so onCreate falls back to the default text.
        if (!TextUtils.isEmpty(customText)) {
            args.putString("CUSTOM_TEXT", customText);

        }

        mobileDepositTutorialDialog.setArguments(args);
        mobileDepositTutorialDialog.setCancelable(false);
        return mobileDepositTutorialDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // newInstance always sets a Bundle, so args is non-null when the fragment is made there.
        if (args.containsKey("CUSTOM_TEXT")) {
            text = args.getString("CUSTOM_TEXT");
        } else {
            // The header is trimmed before it is formatted into the deposit message, so its
            // surrounding whitespace does not show.
            String headerText = AppUtils.getString(R.string.IFF_Header_Text).trim();

            text = AppUtils.getFormattedString(R.string.print_mobile_deposit_only, headerText);
        }


        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context mContext = getActivity();
        View view = inflater.inflate(R.layout.misnap_check_back_tutorial_dialog, container, false);

        // The tint is applied only if the drawable loads, and it goes on the endorsement header's
        // start drawable.
        Drawable icon = mContext.getResources().getDrawable(R.drawable.icon_alert_transfer_fee, null);
        if (icon != null) {
            icon.setColorFilter(mContext.getColor(R.color.transfer_alert_icon), PorterDuff.Mode.SRC_ATOP);
            TextView endorsementHeader = view.findViewById(R.id.endorsement_header_id);
            endorsementHeader.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        TextView textView = view.findViewById(R.id.mobile_deposit_text);

        textView.setText(text);

        gotItButton = view.findViewById(R.id.btn_got_it);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener must be a BackCheckDialogCallback, or the cast throws; its owner's
                // camera fragment gets the ghost image for the current side and mode, and its
                // preview is restarted.
                if (listener != null) {
                    BackCheckDialogCallback cb = (BackCheckDialogCallback) listener;
                    cb.owner.cameraFragment.updateGhostImage(cb.owner.cameraFragment.checkSide,
                            cb.mode);

                    cb.owner.cameraFragment.cameraPreview.startPreview(true);
                } else {
                    // Without a listener, completion is signalled to whoever subscribes to this
                    // event on the default bus.
                    CheckBackTutorialDoneEvent result = new CheckBackTutorialDoneEvent();
                    org.greenrobot.eventbus.EventBus.getDefault().post(result);
                }

                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tablets keep the theme's dialog size; other devices stretch the window to match the
        // parent in both directions.
        if (!PlatformUtils.isTabletDevice()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }
            }
        }

        // The button exists only after onCreateView, hence the null check.
        if (gotItButton != null) {
            gotItButton.requestFocus();
        }
        // The announcement is made on each start, so it repeats whenever the dialog returns to the
        // foreground.
        BankingHelper.announceAccessibilityText(getActivity(), R.string.deposit_endorsement_required);
    }
}
