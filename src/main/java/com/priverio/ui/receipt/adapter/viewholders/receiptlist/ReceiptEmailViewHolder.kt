/*
 * Binds a list row that shows either the given email or a create-email row, depending on the
 * presenter's flags. Tapping the email copies it to the clipboard, and the sync button opens
 * SBCreateEmailReceiptActivity.
 */
package com.priverio.ui.receipt.adapter.viewholders.receiptlist

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.priverio.ui.R
import com.priverio.ui.receipt.controllers.SBCreateEmailReceiptActivity

class ReceiptEmailViewHolder(itemView: View) : MainViewHolder<ReceiptEmailItemPresenter>(itemView) {

    /**
     * Each view is looked up once per holder, and the !! makes construction throw if the inflated
     * layout lacks any of these ids.
     */
    private val email: TextView = itemView.findViewById(R.id.tvEmail)!!
    private val emailRow: RelativeLayout = itemView.findViewById(R.id.rlEmailRow)!!
    private val createEmailRow: ConstraintLayout = itemView.findViewById(R.id.rlCreateEmailRow)!!
    private val syncInbox: Button = itemView.findViewById(R.id.btnSyncInbox)!!

    override fun bindItem(item: ReceiptEmailItemPresenter) {
        // Returning early leaves createEmailRow's visibility and both click listeners as an
        // earlier bind of this recycled holder set them.
        if(item.shouldHideEmail) {
            emailRow.visibility = View.GONE
            return
        }

        if(!TextUtils.isEmpty(item.email)) {
            email.text = item.email
        }else{
            emailRow.visibility = View.GONE
            createEmailRow.visibility = View.GONE
        }

        // At most one of the two rows ends up visible, chosen by isCreateEmailReceipt; the email row
        // also stays hidden when there is no email.
        emailRow.visibility = if(item.isCreateEmailReceipt || TextUtils.isEmpty(item.email)) View.GONE else View.VISIBLE
        createEmailRow.visibility = if(item.isCreateEmailReceipt) View.VISIBLE else View.GONE

        // Listeners are set again on every bind and replace the previous ones. The copy takes the
        // TextView's current text under CLIP_DATA_LABEL, then shows a short toast.
        email.setOnClickListener {
            val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(CLIP_DATA_LABEL, email.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(it.context, R.string.sb__copied_to_clipboard, Toast.LENGTH_SHORT).show()
        }

        syncInbox.setOnClickListener {
            it.context.startActivity(SBCreateEmailReceiptActivity.newIntent(it.context))

        }

    }

    companion object {
        private const val CLIP_DATA_LABEL = "EMAIL"
    }
}
