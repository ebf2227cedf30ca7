package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.TinAccountListAdapter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Use newInstance only: the adapter and listener are lateinit and set nowhere else, so a fragment
 * made any other way (the system re-creating a shown sheet, as on a turn of the phone) closes.
 */
class TinChoiceSheet : BottomSheetDialogFragment() {

    private lateinit var adapter: TinAccountListAdapter
    lateinit var selectionListener: TinSelectionListener

    lateinit var recyclerView :RecyclerView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.tin_choice_bottom_sheet_dialog, container, false)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.tin_choice_recycler_view)!!
        // newInstance assigns the adapter before the fragment is shown; a sheet re-created
        // without it closes, and the user opens it again.
        if (::adapter.isInitialized) recyclerView.setAdapter(adapter) else dismiss()
        return rootView
    }

    companion object {
        fun newInstance(
                tinAccounts: List<TINAccount?>,
                selectedAccount: TINAccount?,
                selectionListener: TinSelectionListener
        ): TinChoiceSheet {
            val newFragment = TinChoiceSheet()

            // Picking an account notifies the listener first and then closes the sheet.
            val lambda = fun(selected: TINAccount) {
                newFragment.selectionListener.onTinSelected(selected)
                newFragment.dismiss()
            }

            newFragment.adapter = TinAccountListAdapter(tinAccounts, selectedAccount, lambda)
            newFragment.selectionListener = selectionListener

            return newFragment
        }
    }

    fun interface TinSelectionListener {
        fun onTinSelected(account: TINAccount)
    }
}
