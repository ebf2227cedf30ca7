package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionDataHolder
import app.transfer.recipients.AccountSelectionListener
import app.transfer.recipients.TinAccountAdapter as TinRecipientAdapter
import app.ui.listeners2.ModelHolder
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing active TIN accounts; the caller must assign both listener delegates before
 * the view is created, since loadTinAccounts reads them. A sheet that the system re-creates (a turn
 * of the phone) with the no-arg constructor has none and closes.
 */
class TinListSheet : BottomSheetDialogFragment {
    lateinit var tinListenerDelegate: AccountSelectionListener
    lateinit var acctListenerDelegate: ModelHolder
    lateinit var recycler: RecyclerView

    /**
     * Consumed once: loadTinAccounts expands the matching group and then clears this back to null.
     */
    var selectedTin: TINAccount? = null

    //100 shows the FROM title, any other value the TO title
    var mode = 100
    private lateinit var adapter: TinRecipientAdapter

    constructor() : super()

    constructor(mode: Int, tinListenerDelegate: AccountSelectionListener, acctListenerDelegate: ModelHolder) : super() {
        this.mode = mode
        this.tinListenerDelegate = tinListenerDelegate
        this.acctListenerDelegate = acctListenerDelegate
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView =
                inflater.inflate(R.layout.tin_choice_bottom_sheet_dialog, container, false)
        recycler = rootView.findViewById<RecyclerView>(R.id.tin_choice_recycler_view)!!
        val titleView = rootView.findViewById<TextView>(R.id.tin_choice_dialog_header)
        // Mode is read here, so it must be set before the view is inflated; a later change does
        // not retitle the sheet.
        titleView?.setText(if (mode == 100) R.string.transfer_sheet_title_from else R.string.transfer_sheet_title_to)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, which is what initialises recycler; calling it earlier would
        // throw on the uninitialised lateinit.
        if (::tinListenerDelegate.isInitialized) loadTinAccounts() else dismiss()
        //Open the bottom sheet in expanded state
        (dialog as? BottomSheetDialog)?.run {
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Rebuilds the adapter from the session's active TIN accounts on every call, so any earlier
     * expansion state is lost.
     */
    fun loadTinAccounts() {
        val accounts =
                SessionDataHolder.getDataStore().tinAccounts.activeTINAccountsForSRT

        adapter = TinRecipientAdapter(
                accounts,
                false,
                mode,
                AccountSelectionCallback(this::wrapTINSelected),
                acctListenerDelegate
        )

        recycler.setAdapter(adapter)
        // Matching uses a substring test on the group title, so several groups can match and all
        // of them end up expanded.
        selectedTin?.run {
            adapter.expandableList.groups.forEach { group ->
                //Expand the selected TIN but collapse all others
                if (group.title.contains(this.locationName!!)) {
                    if (!adapter.isGroupExpanded(group)) {
                        adapter.isExpandedPosition(group)
                    }
                } else {
                    if (adapter.isGroupExpanded(group)) {
                        adapter.isExpandedPosition(group)
                    }
                }
            }
            // Cleared so that a later reload does not re-apply an old selection; wrapTINSelected
            // sets it again on the next pick.
            selectedTin=null
        }

    }

    //Update selected TIN then notify the listener
    private fun wrapTINSelected(tin: TINAccount) {
        // Stored before notifying, so a reload triggered by the listener already sees the new
        // selection.
        selectedTin = tin
        tinListenerDelegate.onAccountSelected(tin)
    }

}
