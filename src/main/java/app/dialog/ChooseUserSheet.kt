/*
 * A bottom sheet that lets the user pick a saved retail or business user name, or log in as
 * another user, and that can switch into a mode for removing a saved user. onCreateView inflates
 * the layout, and onViewCreated expands the sheet and wires every button. In normal mode, a tap on
 * a user passes a name to onUserNameClicked and closes the sheet. The delete button toggles
 * between normal mode and removal mode, swapping the title, labels, icons and user-button
 * listeners each time. In removal mode, a tap on a user opens a confirmation dialog built by
 * createRemoveDialog.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.banking.helpers2.AppUtils
import com.banking.bankinglibrary.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Either saved name may be null; a null name shows as an empty label and is reported as "", the
 * same value the log-in-another button reports.
 */
class ChooseUserSheet(
        val retailUser:String?=null,
        val businessUser:String?=null,
        val onUserNameClicked: (String) -> Unit,
        val removeSavedUser: (Boolean) -> Unit ) : BottomSheetDialogFragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.choose_user, container, false)
    }

    companion object {
        /**
         * Builds the confirmation shown in removal mode; removeRetailUser is true from the retail
         * button and false from the business button, and the caller must call show() itself.
         */
        fun createRemoveDialog(sheet: ChooseUserSheet, promptMessage: String, removeRetailUser: Boolean): Dialog {
            val builder = AlertDialog.Builder(sheet.context)
            builder
                    .setTitle(R.string.remove_saved_user_popup_title)
                    .setMessage(promptMessage)
                    .setPositiveButton(
                            sheet.getString(R.string.remove_saved_user_positive_button),
                            ActionClickListener(sheet, removeRetailUser)
                    )
                    .setNegativeButton(
                            sheet.getString(R.string.cancel_select_saved_user),
                            DismissClickListener.INSTANCE
                    )

            val dialog = builder.create()
            // With both flags off, the back key and outside taps do nothing, so only the two
            // buttons close the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Set full expansion on this dialog
        BottomSheetBehavior.from(requireView().parent as View).setState(BottomSheetBehavior.STATE_EXPANDED)

        // The !! make a layout lacking any of these ids throw here rather than at the first click.
        val retailButton = view.findViewById<Button>(R.id.retail_user)!!
        val businessButton = view.findViewById<Button>(R.id.business_user)!!
        val loginAnotherButton = view.findViewById<Button>(R.id.login_another_user)!!
        val deleteUserButton = view.findViewById<Button>(R.id.delete_user)!!
        val titleText = view.findViewById<TextView>(R.id.select_user)!!
        retailButton.text=retailUser ?:""
        businessButton.text=businessUser ?:""

        // A local captured by the click lambdas, so it resets to normal mode whenever the view is
        // created again.
        var isNormalMode = true

        // The normal-mode handlers are set here and installed again when leaving removal mode,
        // because removal mode overwrites them.
        retailButton.setOnClickListener {
            onUserNameClicked(retailUser ?:"")
            dismiss()
        }
        businessButton.setOnClickListener {
            onUserNameClicked(businessUser ?:"")
            dismiss()
        }
        loginAnotherButton.setOnClickListener {
            onUserNameClicked("")
            dismiss()
        }


        // Each tap flips the mode; the user-button listeners are replaced in both branches, so the
        // current mode alone decides what a tap on a user does.
        deleteUserButton.setOnClickListener{
            if (isNormalMode) {
                // Entered remove-saved-user sub-dialog mode
                loginAnotherButton.visibility=View.INVISIBLE
                titleText.text = AppUtils.getStringResource(R.string.select_a_user_to_remove)
                deleteUserButton.text = AppUtils.getStringResource(R.string.cancel_select_saved_user)
                // Adds the remove icon as the end drawable and keeps the user icon at the start.
                retailButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_retail_user,0,R.drawable.ic_remove,0)
                businessButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_business_user,0,R.drawable.ic_remove,0)
                retailButton.setOnClickListener {
                    //check that user really wants to remove this saved user
                    var promptMessage = AppUtils.getFormattedString(R.string.remove_saved_user_popup_message,retailUser)
                    // this is the sheet itself, which stays open beneath the dialog.
                    createRemoveDialog(this, promptMessage, true).show()
                }
                businessButton.setOnClickListener {
                    //check that user really wants to remove this saved user
                    var promptMessage = AppUtils.getFormattedString(R.string.remove_saved_user_popup_message,businessUser)
                    createRemoveDialog(this, promptMessage, false).show()
                }
                isNormalMode = false
            } else {
                // Returned to main user-selection mode
                loginAnotherButton.visibility=View.VISIBLE
                titleText.text = AppUtils.getStringResource(R.string.select_a_user)
                deleteUserButton.text= AppUtils.getStringResource(R.string.remove_a_saved_user)
                // A zero end drawable clears the remove icon added on entry to removal mode.
                retailButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_retail_user,0,0,0)
                businessButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_business_user,0,0,0)
                retailButton.setOnClickListener {
                    onUserNameClicked(retailUser ?:"")
                    dismiss()
                }
                businessButton.setOnClickListener {
                    onUserNameClicked(businessUser ?:"")
                    dismiss()
                }
                isNormalMode = true
            }
        }
    }

}
