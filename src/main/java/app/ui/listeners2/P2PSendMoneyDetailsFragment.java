/*
 * Confirmation screen shown after a P2P payment is sent. onActivityCreated hides the tab bar,
 * reads the payment details from the fragment arguments and fills the labels. It then builds a
 * confirmation message, wires the two buttons, clears the pay tab's back stack and turns on the
 * action bar's up arrow. shouldShowConflict shows the tab bar again and returns false, undoing the
 * hide done at creation.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.components.ActionBarWrapper;

import app.banking.helpers2.AppUtils;
import app.p2p.ui.P2PBaseFragment;

public class P2PSendMoneyDetailsFragment extends P2PBaseFragment implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onActivityCreated. shouldShowConflict dereferences it, so it must not be called
     * before then.
     */
    public P2PActivity activity;

    public P2PSendMoneyDetailsFragment() {
    }


    @Override
    public boolean shouldShowConflict() {
        activity.showTabWidget();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout parameters have no container to
        // resolve against. The inflated view is also stored in rootView.
        return this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_send_money_details, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Hides the Activity Tab Bar
        activity = ((P2PActivity)getActivity());
        activity.hideTabWidget();

        //Get Send Money details from arguments
        Bundle arg = getArguments();
        // Each value is optional: a label keeps its layout text when its value is null or empty.
        String fromAccount = arg.getString("P2P_FROM_ACCOUNT");
        String toFirstName = arg.getString("P2P_TO_FIRSTNAME");
        String toLastName = arg.getString("P2P_TO_LASTNAME");
        String transferAmount = arg.getString("P2P_SENDMONEY_AMOUNT");
        String confirmationNumber = arg.getString("P2P_CONFIRMATION");
        String deliverySpeed = arg.getString("P2P_DELIVERY_SPEED");
        boolean isSharedSecret = arg.getBoolean("P2P_PAYMENT_IS_SHARED_SECRET");

        TextView fromAccountLabel = (TextView) findViewSafe(R.id.ts_from_account);
        TextView toAccountLabel = (TextView) findViewSafe(R.id.ts_to_account);
        TextView amountLabel = (TextView) findViewSafe(R.id.ts_amount);
        TextView confirmationNumberLabel = (TextView) findViewSafe(R.id.ts_confirmation_number);
        TextView additionalInfo = (TextView) findViewSafe(R.id.ts_additional_info);

        String toFullName = "";
        if (!TextUtils.isEmpty(toFirstName)) {
            toFullName = toFullName + toFirstName;
        }

        if (!TextUtils.isEmpty(toLastName)) {
            // Example: first name Ann and last name Lee give "Ann Lee". A last name alone gives "
            // Lee" with a leading space. Neither gives an empty string, so the to-account label is
            // left alone.
            toFullName = toFullName + " " + toLastName;
        }


        if (!TextUtils.isEmpty(fromAccount)) {
            fromAccountLabel.setText(fromAccount);
        }

        if (!TextUtils.isEmpty(toFullName)) {
            toAccountLabel.setText(toFullName);
        }

        if (!TextUtils.isEmpty(transferAmount)) {
            amountLabel.setText(AppUtils.formatCurrency(transferAmount));
        }

        if (!TextUtils.isEmpty(confirmationNumber)) {
            confirmationNumberLabel.setText(confirmationNumber);
        }

        // Shared-secret payments get a message filled with the first name only, while other
        // payments also fill in the delivery speed. Both are rendered with Html.fromHtml, so
        // markup in the resources shows as styled text.
        String messageText = isSharedSecret ? AppUtils.getFormattedString(R.string.p2p_send_money_confirmation_shared_secret, toFirstName) :
                String.format(this.getString(R.string.p2p_send_money_confirmation_add_details_text), toFirstName, deliverySpeed);
        additionalInfo.setText(Html.fromHtml(messageText));

        Button sendMoreBtn = (Button) findViewSafe(R.id.Btn_SendMore);
        sendMoreBtn.setOnClickListener(new StartP2PClickListener(this));
        Button viewActivitiesBtn = (Button) findViewSafe(R.id.Btn_ViewActivities);
        viewActivitiesBtn.setOnClickListener(new SharedSecretActionClickListener(this));

        //Clear the pay tab's back stack
        activity.clearTabStack(AppUtils.getStringResource(R.string.p2p_pay_tab_tag));

        ActionBarWrapper actionBarWrapper = activity.actionBarWrapper;
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
