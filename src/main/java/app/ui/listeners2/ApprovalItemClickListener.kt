/*
 * Handles taps on approval rows in ApprovalsFragment by recording the tapped row as the fragment's
 * selectedRow and then either asking for confirmation or opening a detail screen. An enabled row
 * that is removable or expanded gets a non-cancelable yes/no dialog, which is stored in
 * fragment.pendingDialog and then shown. A disabled row is opened in ApprovalDetailActivity with
 * request code 501.
 */
package app.ui.listeners2

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import app.banking.helpers2.AppUtils
import app.ui.adapters.item.SelectableItem
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ApprovalDetailActivity
import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment
import java.util.Locale

class ApprovalItemClickListener(val fragment: ApprovalsFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // The row comes from the tapped view's tag, not from the adapter at position.
        val row = view.tag as SelectableItem
        fragment.selectedRow = row

        if (row.isEnabled()) {

            // An enabled row that is neither removable nor expanded gets no dialog, and only
            // selectedRow changes.
            if (row.isRemovable() || row.isExpanded()) {
                val alert = AlertDialog.Builder(fragment.activity)
                val message = StringBuilder()
                // Removable wins, so a row that is both removable and expanded gets the Approve
                // wording.
                if (row.isRemovable()) {
                    message.append(AppUtils.getString(R.string.Approve))
                } else if (row.isExpanded()) {
                    message.append(AppUtils.getString(R.string.Decline))
                }
                // Type codes 0, 1 and 2 select the payment, template and user strings, so a
                // removable row of type 1 reads Approve, a space, the lowercased template string
                // and a question mark.
                val typeName = when (row.getType()) {
                    0 -> AppUtils.getString(R.string.payment)
                    1 -> AppUtils.getString(R.string.template)
                    2 -> AppUtils.getString(R.string.user)
                    else -> null
                }
                message.append(
                    StringBuilder(" ")
                        .append(typeName!!.toLowerCase(Locale.ROOT))
                        .append("?")
                        .toString()
                )
                alert.setMessage(message)
                alert.setCancelable(false)
                // Both buttons use ApprovalRowConfirmListener, told apart by 0 for yes and 1 for
                // no.
                alert.setPositiveButton(
                    AppUtils.getString(R.string.AlertButton_Yes),
                    ApprovalRowConfirmListener(0, fragment, row)
                )
                alert.setNegativeButton(
                    AppUtils.getString(R.string.AlertButton_No),
                    ApprovalRowConfirmListener(1, fragment, row)
                )


                fragment.pendingDialog = alert.create()
                // The row is marked removable before the dialog appears, whichever button is later
                // chosen.
                row.setRemovable(true)
                fragment.pendingDialog!!.show()


            }
        } else {

            fragment.selectedRow = row

            val intent =
                Intent(
                    fragment.getHostContext(),
                    ApprovalDetailActivity::class.java
                )
            intent.putExtra(AppUtils.getString(R.string.target), row as android.os.Parcelable)
            // Because the hosting activity starts the detail screen, result 501 reaches that
            // activity's onActivityResult.
            fragment.requireActivity().startActivityForResult(intent, 501)
        }
    }

}
