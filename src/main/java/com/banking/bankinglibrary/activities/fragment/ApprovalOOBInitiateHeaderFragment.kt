/*
 * Header part of the out-of-band approval screen: it inflates approval_oob_header_layout, opts out
 * of the shared toolbar and creates no dialogs. It keeps the SelectableItem target across
 * recreation, reading it from the host intent on first creation and from saved state afterwards.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banking.bankinglibrary.R
import app.banking.helpers2.AppUtils
import app.p2p.ui.BaseHostFragment
import app.ui.adapters.item.SelectableItem

class ApprovalOOBInitiateHeaderFragment : BaseHostFragment() {
    var target: SelectableItem? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The intent extra and the saved-state entry use the same string-resource key, so this
        // reads back exactly what onSaveInstanceState wrote.
        val savedTarget: SelectableItem? = (if (savedInstanceState == null) hostIntent.getParcelableExtra<Parcelable>(AppUtils.getStringForId(R.string.target)) else savedInstanceState.getParcelable<Parcelable>(AppUtils.getStringForId(R.string.target))) as SelectableItem?
        target = savedTarget
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(AppUtils.getStringForId(R.string.target), target as Parcelable?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val localInflater = inflater
        rootView = localInflater.inflate(R.layout.approval_oob_header_layout, null)
        return rootView
    }

    override fun usesSharedToolbar(): Boolean {
        return false
    }

    override fun createDialog(id: Int): Dialog? {
        return null
    }
}
