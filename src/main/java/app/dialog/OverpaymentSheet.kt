/*
 * A bottom sheet that lists the overpayment transfer types for one account and hands a row tap to
 * the caller's listener. The caller sets itemClickListener and overpaymentAccount before the view
 * is created, because onCreateView reads both only once.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.banking.helpers2.AppUtils
import app.banking.helpers2.TransferDisplayHelper
import app.sso.BankingUtils
import com.banking.bankinglibrary.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OverpaymentSheet : BottomSheetDialogFragment() {

    /**
     * May stay null; it is passed unchanged to ItemClickDismissListener.
     */
    var itemClickListener: AdapterView.OnItemClickListener? = null
    var overpaymentAccount: String? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.transfer_overpayment_layout, container, false)

        val listView = root.findViewById<ListView>(R.id.list)!!

        val titleView = root.findViewById<TextView>(R.id.title)
        titleView?.run {
            val title = AppUtils.getStringResource(R.string.overpayment_selection_popup_title)
            text = title
            contentDescription = title
            setBackgroundColor(BankingUtils.getDialogHeaderColor())
        }


        // With this constructor, ArrayAdapter requires the row layout to be a TextView and fills
        // it with each type's toString().
        listView.adapter = object : ArrayAdapter<TransferDisplayHelper.TransferType>(
                requireActivity(),
                R.layout.transfer_overpayment_row,
                TransferDisplayHelper.getOverpaymentTypes(overpaymentAccount)
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val type = getItem(position)
                // Sets the spoken description to the same text the row shows.
                row.contentDescription = type?.toString()
                return row
            }
        }

        listView.onItemClickListener = ItemClickDismissListener(this, itemClickListener)

        return root
    }
}
