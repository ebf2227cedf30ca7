/*
 * Builds a Yes/No alert that sums up a pending transfer: the from and to accounts, the amount, the
 * transfer type when it is not regular, an optional fee line and an optional configured message.
 * onCreateDialog inflates transfer_dialog, fills it from the lateinit fields, and hands the two
 * buttons to the caller's listeners. The guard at the top tests only fromAccount, so the fields
 * are meant to be set together.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.banking.helpers2.AppUtils
import app.banking.helpers2.TransferDisplayHelper
import app.sso.BankingUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration
import com.banking.bankinglibrary.model.datacontainer.common.Account

/**
 * All lateinit fields must be assigned before the dialog is shown; onCreateDialog reads every one
 * of them. A dialog that the system re-creates (a turn of the phone) has none and closes.
 */
class TransferConfirmDialog : DialogFragment() {
    lateinit var fromAccount: Account
    lateinit var toAccount: Account
    /**
     * A raw amount string that is formatted for display through AppUtils.formatCurrency.
     */
    lateinit var transferAmount: String
    lateinit var selectedPaymentOption: TransferDisplayHelper.TransferType
    /**
     * An empty string hides the fee line; any other value is inserted into the fee message.
     */
    lateinit var transferFee: String
    lateinit var positiveButtonListener: DialogInterface.OnClickListener
    lateinit var negativeButtonListener: DialogInterface.OnClickListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a plain default Dialog because this method must return one even while the
        // fragment dismisses itself.
        if (!::fromAccount.isInitialized) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        val icon = R.drawable.icon_dialog_alert_holo_light
        val myBuilder = AlertDialog.Builder(requireContext())

        // Inflated without a parent and attached later as the builder's custom view.
        val confirmationView = View.inflate(requireContext(), R.layout.transfer_dialog, null)

        val from = confirmationView.findViewById<TextView>(R.id.Txt_DialogFrom)!!
        from.text = TransferDisplayHelper.getAccountDisplayName(fromAccount)

        val fromAccNumberTextView = confirmationView.findViewById<TextView>(R.id.txt_fromAccNumber)!!
        fromAccNumberTextView.text = fromAccount.displayAccNumber

        // Display To Account details
        val toAccNumberTextView = confirmationView.findViewById<TextView>(R.id.txt_toAccNumber)!!
        toAccNumberTextView.visibility = View.VISIBLE
        toAccNumberTextView.text = toAccount.getDisplayAccNumber()

        val to = confirmationView.findViewById<TextView>(R.id.Txt_DialogTo)!!
        to.text = TransferDisplayHelper.getAccountDisplayName(toAccount)


        val amount = confirmationView.findViewById<TextView>(R.id.Txt_DialogAmount)!!
        amount.text = app.banking.helpers2.AppUtils.formatCurrency(transferAmount)

        // The type row changes only for types other than REGULAR; for REGULAR it keeps its layout
        // state.
        if (selectedPaymentOption != TransferDisplayHelper.TransferType.REGULAR) {
            val transferType = confirmationView.findViewById<TextView>(R.id.transfer_type_value)!!
            transferType.text = selectedPaymentOption.toString()
            val transferTypeRow = confirmationView.findViewById<View>(R.id.transfer_confirmation_type_row)!!
            transferTypeRow.visibility = View.VISIBLE
        }


        // A missing view makes this cast throw, because null cannot be cast to the non-null
        // TextView.
        val transferFeeTextView = confirmationView.findViewById<View?>(R.id.transfer_fee_text) as TextView
        if (TextUtils.isEmpty(transferFee)) {
            transferFeeTextView.visibility = View.GONE
        } else {
            transferFeeTextView.visibility = View.VISIBLE
            // The formatted string is parsed as HTML in legacy mode, so markup in the resource is
            // rendered rather than shown as text.
            transferFeeTextView.text = Html.fromHtml(
                app.banking.helpers2.AppUtils.getFormattedString(
                    com.banking.bankinglibrary.R.string.dialog_transfer_fee_text,
                    transferFee
                ), Html.FROM_HTML_MODE_LEGACY
            )

            // SRC_ATOP keeps the icon's shape and alpha but paints it in the transfer_alert_icon
            // color; the icon goes at the start of the text.
            var fee_icon =
                resources.getDrawable(com.banking.bankinglibrary.R.drawable.icon_alert_transfer_fee, null)
            if (fee_icon != null) {
                fee_icon.setColorFilter(
                    requireContext().getColor(
                        com.banking.bankinglibrary.R.color.transfer_alert_icon
                    ), PorterDuff.Mode.SRC_ATOP
                )
                transferFeeTextView.setCompoundDrawablesWithIntrinsicBounds(fee_icon, null, null, null)
            }
        }


        val transferConfirmationMessageTextView =
            confirmationView.findViewById<TextView>(R.id.confirmation_message_text)!!
        val transferConfirmationMessageScrollView = confirmationView.findViewById<View>(R.id.confirmation_message_scroll)!!
        // The message comes from the user configuration; a null or empty message hides both the
        // text and its scroll container.
        val transferConfirmationMessage: String? = BankingUtils.getUserConfiguration(
                TransferConfiguration::class.java
            )
            .confirmationMessage.string
        if (TextUtils.isEmpty(transferConfirmationMessage)) {
            transferConfirmationMessageTextView.visibility = View.GONE
            transferConfirmationMessageScrollView.visibility = View.GONE
        } else {
            transferConfirmationMessageTextView.text = transferConfirmationMessage
            transferConfirmationMessageTextView.visibility = View.VISIBLE
            // In landscape the scroll container is hidden even though the text view is set to
            // VISIBLE.
            transferConfirmationMessageScrollView.visibility =
                if (app.banking.helpers2.AppUtils.isLandscape()) View.GONE else View.VISIBLE
        }

        myBuilder.setView(confirmationView)
        myBuilder.setCancelable(false)
        // Each button only forwards to the caller's listener; AlertDialog closes itself after
        // either button is pressed.
        myBuilder.setPositiveButton(
            app.banking.helpers2.AppUtils.getStringResource(com.banking.bankinglibrary.R.string.AlertButton_Yes),
            positiveButtonListener
        )
        myBuilder.setNegativeButton(
            app.banking.helpers2.AppUtils.getStringResource(com.banking.bankinglibrary.R.string.AlertButton_No),
            negativeButtonListener
        )
        myBuilder.setTitle(
            app.banking.helpers2.AppUtils.getStringResource(com.banking.bankinglibrary.R.string.AlertTitle_EverythingCorrect)
        )
        myBuilder.setIcon(AppUtils.getDrawableForDevice(icon))
        return myBuilder.create()
    }

}
