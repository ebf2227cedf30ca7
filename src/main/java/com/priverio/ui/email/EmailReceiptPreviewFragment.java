/*
 * Shows one non-receipt email, with its sender, subject, date, an error banner and an embedded
 * HTML view loaded from its URL. The user can convert the email into a receipt or delete it after
 * confirming in a dialog. Each menu item opens an AlertDialogFragment that targets this fragment
 * with a request code, and the answer returns through onActivityResult. That method shows a
 * progress dialog and calls the email data provider; when the call finishes, it hides the progress
 * dialog and reports the outcome to the host through EmailReceiptPreviewInterface.
 * refreshNetworkUi records the network state, which decides whether the two menu items are
 * enabled.
 */
package com.priverio.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.priverio.core.data.model.NonEmailReceiptPojo;
import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.core.data.provider.UiSafeSimpleDataProviderCallback;
import com.priverio.rest.SBError;
import com.priverio.rest.model.ReceiptStatus;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.receipt.controllers.SBReceiptHtmlFragment;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment;
import com.priverio.ui.widget.AlertDialogFragment;
import com.priverio.ui.widget.ProgressDialogFragment;

import org.apache.commons.lang3.StringUtils;

public class EmailReceiptPreviewFragment extends BaseNetworkPresenterFragment {
    private static final String BUNDLE_ARG_EMAIL_RECEIPT = "bundle_arg_email_receipt";
    private static final String HTML_RECEIPT_FRAG = "html_receipt_fragment";
    /**
     * The two request codes only need to differ from each other, since onActivityResult uses them
     * to tell which dialog answered.
     */
    private static final int DELETE_REQUEST_CODE = 105;
    private static final int CONVERT_REQUEST_CODE = 112;

    public EmailDataProvider mEmailDataProvider;
    private TextView mNoNetworkView;
    private View mErrorMessage;
    /**
     * Starts false, so convert and delete stay disabled until refreshNetworkUi reports a valid
     * network.
     */
    private boolean mHasValidNetwork;
    private NonEmailReceiptPojo mEmailReceipt;
    /**
     * Set in onAttach and cleared in onDetach; the provider callbacks check it for null because a
     * result can arrive after the fragment has detached.
     */
    private EmailReceiptPreviewInterface mListener;

    public EmailReceiptPreviewFragment() {
    }

    /**
     * Joins date and time around the localized sb__text_at string, so date D and time T give "D
     * <at> T". If either part is null or empty, the result is the empty string and the date view
     * shows nothing.
     */
    private String getDisplayDate(String emailDate, String emailTime) {
        String displayDate = "";
        if (!StringUtils.isEmpty(emailDate) && !StringUtils.isEmpty(emailTime)) {

            return new StringBuilder().append(emailDate).append(" ")
                    .append(getString(R.string.sb__text_at)).append(" ")
                    .append(emailTime)
                    .toString();
        }
        return displayDate;
    }

    /**
     * The email is kept in the arguments Bundle, which the fragment manager restores on
     * recreation; a constructor parameter would be lost there.
     */
    public static EmailReceiptPreviewFragment newInstance(NonEmailReceiptPojo emailReceipt) {
        EmailReceiptPreviewFragment fragment = new EmailReceiptPreviewFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(BUNDLE_ARG_EMAIL_RECEIPT, emailReceipt);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void showConvertDialog() {
        AlertDialogFragment.AlertDialogSettings alertDialogSettings = new AlertDialogFragment.AlertDialogSettings();
        alertDialogSettings.mMessage = getString(R.string.sb__non_receipt_email_convert_dialog);
        alertDialogSettings.mPositiveButton = getString(R.string.sb__non_receipt_email_convert_action);
        alertDialogSettings.mNegativeButton = getString(R.string.sb__non_receipt_email_cancel);

        alertDialogSettings.mResourceId = R.layout.sb__dialog_convert_nonemail_receipt;

        AlertDialogFragment fragment = AlertDialogFragment.newInstance(alertDialogSettings);
        // The target fragment and request code route the dialog's answer back to this fragment's
        // onActivityResult.
        fragment.setTargetFragment(this, CONVERT_REQUEST_CODE);
        fragment.show(getFragmentManager(), "convert_fragment_alert");
    }

    private void showDeleteDialog() {
        AlertDialogFragment.AlertDialogSettings alertDialogSettings = new AlertDialogFragment.AlertDialogSettings();
        alertDialogSettings.mMessage = getString(R.string.sb__non_receipt_email_delete_dialog);
        // A quantity of 1 selects the singular form of the delete label from the plurals resource.
        alertDialogSettings.mPositiveButton = getResources().getQuantityString(R.plurals.sb__non_receipt_email_delete_action, 1);
        alertDialogSettings.mNegativeButton = getString(R.string.sb__non_receipt_email_cancel);

        alertDialogSettings.mResourceId = R.layout.sb__dialog_delete_nonemail_receipt;

        AlertDialogFragment fragment = AlertDialogFragment.newInstance(alertDialogSettings);
        fragment.setTargetFragment(this, DELETE_REQUEST_CODE);
        fragment.show(getFragmentManager(), "delete_fragment_alert");
    }

    @Override
    public TextView getNoNetworkTextView() {
        return mNoNetworkView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Deletion proceeds only when the delete dialog returns RESULT_OK and the action is
        // POSITIVE; any other result or action leaves the email untouched.
        if (requestCode == DELETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                AlertDialogFragment.DialogAction result = AlertDialogFragment.getResult(data);
                switch (result) {
                    case POSITIVE: {
                        // The progress dialog opens before the request, and both callbacks hide
                        // it, so it closes whether the deletion succeeds or fails.
                        ProgressDialogFragment.showDialog(getFragmentManager(), getString(R.string.sb__deleting_email));
                        mEmailDataProvider.deleteEmail(mEmailReceipt.mId, new UiSafeSimpleDataProviderCallback(this) {

                            @Override
                            public void onSafeFailure(SBError error) {
                                // A failed delete shows a toast and then tells the host, which in
                                // EmailReceiptPreviewActivity finishes just as it does on success.
                                Toast.makeText(EmailReceiptPreviewFragment.this.getContext(), R.string.sb__failed_to_delete, Toast.LENGTH_SHORT).show();
                                if (mListener != null) {
                                    mListener.onEmailFailedToDelete();
                                }
                                ProgressDialogFragment.hideDialog(EmailReceiptPreviewFragment.this.getFragmentManager());
                            }

                            @Override
                            public void onSafeSuccess() {
                                if (mListener != null) {
                                    mListener.onEmailDeleted();
                                }
                                ProgressDialogFragment.hideDialog(EmailReceiptPreviewFragment.this.getFragmentManager());

                            }
                        });
                        break;
                    }
                }
            }
        } else if (requestCode == CONVERT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            AlertDialogFragment.DialogAction result = AlertDialogFragment.getResult(data);
            switch (result) {
                case POSITIVE: {
                    ProgressDialogFragment.showDialog(getFragmentManager(), getString(R.string.sb__converting_email));

                    mEmailDataProvider.convertEmailToReceipt(mEmailReceipt.mId, new UiSafeDataProviderCallback<ReceiptStatus>(this) {
                        @Override
                        public void onSafeFailure(SBError error) {
                            // Unlike the delete path, a failed conversion shows no toast; only the
                            // host is told.
                            if (mListener != null) {
                                mListener.onEmailFailedToConvert();
                            }
                            ProgressDialogFragment.hideDialog(EmailReceiptPreviewFragment.this.getFragmentManager());
                        }

                        @Override
                        public void onSafeSuccess(ReceiptStatus receiptStatus) {
                            // The error banner is hidden before the host is told of success, so
                            // the view no longer shows an error state.
                            mErrorMessage.setVisibility(View.GONE);
                            if (mListener != null) {
                                mListener.onEmailConverted();
                            }
                            ProgressDialogFragment.hideDialog(EmailReceiptPreviewFragment.this.getFragmentManager());
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the interface fails right away with
        // IllegalStateException instead of failing later at the first callback.
        if (context instanceof EmailReceiptPreviewInterface) {
            mListener = (EmailReceiptPreviewInterface) context;
        } else {
            throw new IllegalStateException(context.toString() + " must implement " +
                    EmailReceiptPreviewInterface.class.getSimpleName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sb__email_receipt_list, menu);
        // Both items follow mHasValidNetwork as it stands when the menu is built; refreshNetworkUi
        // invalidates the menu so that this runs again.
        menu.findItem(R.id.action_convert).setEnabled(mHasValidNetwork);
        menu.findItem(R.id.action_delete).setEnabled(mHasValidNetwork);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            showDeleteDialog();
        } else if (itemId == R.id.action_convert) {
            showConvertDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onSafeCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // setHasOptionsMenu makes the host call onCreateOptionsMenu. Injection here fills
        // mEmailDataProvider before onSafeViewCreated uses it.
        setHasOptionsMenu(true);
        UiDaggerWrapper.getComponent().injectFragment(this);
        return View.inflate(layoutInflater.getContext(), R.layout.sb__fragment_email_preview, null);
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        // The arguments always come from newInstance; without them the view cannot be built, so
        // the fragment throws instead of showing an empty preview.
        if (getArguments() != null) {
            mEmailReceipt = (NonEmailReceiptPojo) getArguments().getSerializable(BUNDLE_ARG_EMAIL_RECEIPT);
            // The provider is told that the email was viewed each time the view is created,
            // including after recreation.
            mEmailDataProvider.onEmailViewed(mEmailReceipt.mId);
        } else {
            throw new IllegalStateException(BUNDLE_ARG_EMAIL_RECEIPT + " is missing");
        }
        mNoNetworkView = (TextView) view.findViewById(R.id.tvNoNetwork);
        mErrorMessage = view.findViewById(R.id.error_mail_message);
        TextView senderNameView = (TextView) view.findViewById(R.id.senderName);
        TextView subjectView = (TextView) view.findViewById(R.id.subjectBody);
        TextView dateView = (TextView) view.findViewById(R.id.date);

        senderNameView.setText(mEmailReceipt.mSender);
        subjectView.setText(mEmailReceipt.mSubject);
        dateView.setText(getDisplayDate(mEmailReceipt.mDate, mEmailReceipt.mTime));
        // mHasError alone decides whether the banner starts visible; a successful conversion can
        // later hide it.
        if (mEmailReceipt.mHasError) {
            mErrorMessage.setVisibility(View.VISIBLE);
        } else {
            mErrorMessage.setVisibility(View.GONE);
        }

        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager restores the HTML fragment after recreation, and the tag
        // lookup stops a second copy from being added.
        if (fm.findFragmentByTag(HTML_RECEIPT_FRAG) == null) {
            SBReceiptHtmlFragment sbReceiptHtmlFragment = SBReceiptHtmlFragment.newInstance(mEmailReceipt.mUrl);
            // Add the HTML receipt fragment to the container
            androidx.fragment.app.FragmentTransaction backStackTransaction = fm.beginTransaction();
            backStackTransaction.add(R.id.flContainer, sbReceiptHtmlFragment, HTML_RECEIPT_FRAG);
            backStackTransaction.commit();
        }
    }

    @Override
    public void refreshNetworkUi(boolean hasValidNetwork) {
        // Stores the network state that onCreateOptionsMenu uses to enable convert and delete, and
        // invalidates the host's menu so that it is rebuilt.
        getActivity().invalidateOptionsMenu();
        mHasValidNetwork = hasValidNetwork;
    }

    /**
     * The host must implement this interface. Each method is called from the matching
     * data-provider callback, and only while the fragment is attached.
     */
    public interface EmailReceiptPreviewInterface {
        void onEmailConverted();

        void onEmailDeleted();

        void onEmailFailedToConvert();

        void onEmailFailedToDelete();
    }
}
