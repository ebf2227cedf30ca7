/*
 * Shows one-time achievement dialogs and records in default shared preferences that each has been
 * shown. A caller checks shouldDialogShow, then passes createAndShowDialog a view-setup lambda
 * from one of the factory methods. createAndShowDialog marks the type shown, inflates the type's
 * layout, lets the lambda wire buttons against the view and dialog, then shows it with a
 * transparent window background. The layout fields and the preference flags are shared state read
 * by every call.
 */
package com.priverio.ui.utilities.achievementfeedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.priverio.core.configuration.SBFunctionalConfiguration
import com.priverio.ui.R
import com.priverio.ui.folders.controller.FolderDetailActivity
import com.priverio.ui.folders.controller.SBAddOrEditFolderActivity
import com.priverio.ui.receipt.capture.ReceiptCaptureActivityBuilder
import com.priverio.utils.extensions.setVisibility

object AchievementFeedbackDialogManager {
    // Dialog IDs
    var firstFolderFeedbackDialogFromReceiptLayout = R.layout.sb__dialog_achievement_first_folder_from_receipt
    /**
     * These layout fields are vars, so the layout for a type can be swapped before a dialog is
     * created.
     */
    var firstFolderFeedbackDialogFromListLayout = R.layout.sb__dialog_achievement_first_folder_from_list
    var firstReceiptFeedbackDialogLayout = R.layout.sb__dialog_achievement_first_receipt
    var receiptEmailFeedbackDialogLayout = R.layout.sb__dialog_achievement_receipt_email

    /**
     * The when covers every AchievementDialogType with no else branch, so a new constant needs a
     * branch here; the view is inflated with no parent.
     */
    private fun inflateDialogView(type: AchievementDialogType, context: Context): View =
        when (type) {
            AchievementDialogType.FIRST_FOLDER_FROM_RECEIPT -> firstFolderFeedbackDialogFromReceiptLayout
            AchievementDialogType.FIRST_FOLDER_FROM_LIST -> firstFolderFeedbackDialogFromListLayout
            AchievementDialogType.FIRST_RECEIPT -> firstReceiptFeedbackDialogLayout
            AchievementDialogType.RECEIPT_EMAIL -> receiptEmailFeedbackDialogLayout
        }.let {
            LayoutInflater.from(context).inflate(it, null, false)
        }

    fun createAndShowDialog(
            type: AchievementDialogType,
            context: Context,
            viewSetup: (view: View, dialog: AlertDialog) -> Unit
    ): AlertDialog  {
        // The flag is written before inflating or showing, so the type counts as shown even if a
        // later step throws; the two first-folder types share a key, so either one marks both.
        neverShowDialog(type, context)
        val view = inflateDialogView(type, context)

        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        val dialog = builder.create()

        // The lambda runs after create() but before show(), so it binds listeners while the dialog
        // is still hidden.
        viewSetup(view, dialog)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        return dialog
    }

    // Dialog Setup Method Factories
    fun createFirstFolderFromListViewSetupMethod(data: Intent?, lifecycleOwner: LifecycleOwner, functionalConfiguration: SBFunctionalConfiguration):
            (view: View, dialog: AlertDialog) -> Unit {
        // lifecycleOwner must be an Activity or a Fragment, since any other type fails the cast;
        // the context is fixed here, before the lambda runs.
        val context = if (lifecycleOwner is Activity) {
            lifecycleOwner as Context
        } else {
            (lifecycleOwner as Fragment).requireContext()
        }

        return { view, dialog ->
            view.findViewById<View>(R.id.closeButton)?.setOnClickListener {
                dialog.dismiss()
            }

            view.findViewById<View>(R.id.secondaryActionButton)?.also {
                it.setOnClickListener{
                    dialog.dismiss()
                    
                    // With no result Intent or no folder in it, this button only dismisses.
                    val folder = data?.let { data -> SBAddOrEditFolderActivity.result(data) }
                    if (folder != null) {
                        context.startActivity(FolderDetailActivity.newIntent(context, folder))
                    }
                    
                }
                // Visible only once the first-receipt dialog has been marked shown; this is read
                // at setup time, not on click.
                it.setVisibility(!shouldDialogShow(AchievementDialogType.FIRST_RECEIPT, context))
            }

            view.findViewById<View>(R.id.primaryActionButton)?.setOnClickListener {
                dialog.dismiss()
                val intent = ReceiptCaptureActivityBuilder.standardBuilderCreator(functionalConfiguration).build(context)
                // Checked on click: while the first-receipt dialog is pending, capture starts for
                // result with request code 64 so the owner can react; otherwise it starts plainly.
                if (shouldDialogShow(AchievementDialogType.FIRST_RECEIPT, context)) {
                    if (lifecycleOwner is Activity) {
                        lifecycleOwner.startActivityForResult(intent, 64)
                    } else {
                        (lifecycleOwner as Fragment).startActivityForResult(intent, 64)
                    }
                } else {
                    context.startActivity(intent)
                }
            };
        }
    }

    fun createReceiptEmailCreatedViewSetupMethod(emailAddress: String, activity: Activity):
            (view: View, dialog: AlertDialog) -> Unit = { view, dialog ->

        view.findViewById<View>(R.id.closeButton)?.setOnClickListener {
            dialog.dismiss()
            // Both buttons dismiss and finish the activity, so the user leaves the screen
            // whichever one is tapped.
            activity.finish()
        }

        view.findViewById<TextView>(R.id.emailText)?.also {
            it.text = emailAddress
        }

        view.findViewById<View>(R.id.primaryActionButton)?.setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }
    }

    fun createSimpleCloseViewSetupMethod():
            (view: View, dialog: AlertDialog) -> Unit = { view, dialog ->

        view.findViewById<View>(R.id.closeButton)?.setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<View>(R.id.primaryActionButton)?.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun neverShowDialog(type: AchievementDialogType, context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val hasBeenShown = prefs.getBoolean(type.sharedPrefKey, false)
        // Writes only while the flag is false; apply() saves asynchronously but updates the
        // in-memory value at once, so a following shouldDialogShow sees true.
        if (!hasBeenShown) {
            val prefsEditor = prefs.edit()
            prefsEditor.putBoolean(type.sharedPrefKey, true)
            prefsEditor.apply()
        }
    }

    fun shouldDialogShow(
        type: AchievementDialogType,
        context: Context,
        functionalConfiguration: SBFunctionalConfiguration? = null
    ): Boolean {
        // With no configuration the feature counts as on. Example: config null, type enabled, key
        // unset gives true; after neverShowDialog it gives false.
        val desiredEnabled = functionalConfiguration?.enableAchievementFeedback ?: true
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val hasBeenShown = prefs.getBoolean(type.sharedPrefKey, false)
        return desiredEnabled && type.enabled && !hasBeenShown
    }
}
