/*
 * Shows an expandable list with one group per TIN account, titled by the TIN's location name. Each
 * group's children are that TIN's accounts, filtered by the accountType code. A null TIN list
 * becomes an empty list of groups. Binding a group hides it if it has no title; otherwise it gives
 * the holder its TIN and the selection listener. Tapping a group whose TIN has no accounts reports
 * the TIN itself, while tapping a child row passes that account to AccountChooserClickListener.
 * Group holders rotate their arrow and toggle the select prompt in their onBind and onUnbind
 * callbacks.
 */
package app.transfer.recipients

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import app.banking.helpers2.TransferDisplayHelper
import j.e.j.h.expandable.ExpandableAdapter
import app.list.group.ExpandableGroup
import app.list.holder.ClickableViewHolder
import app.list.holder.SimpleViewHolder
import app.ui.listeners2.ModelHolder
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import java.util.Objects

class TinAccountAdapter(
    tins: List<TINAccount>?,
    isFlattenStructure: Boolean,
    val accountType: Int,
    val tinSelectionListener: AccountSelectionListener,
    val accountSelectionListener: ModelHolder
) : ExpandableAdapter<ClickableViewHolder, SimpleViewHolder>(
    (tins ?: emptyList()).map { tinAccount ->
        TinGroup(tinAccount, accountType)
    },
    isFlattenStructure
) {

    // Expects the AccountHolder made by onCreateChildViewHolder and a non-null group whose items
    // are Account objects; otherwise the casts throw.
    override fun onBindChildViewHolder(
        viewHolder: SimpleViewHolder?,
        groupIndex: Int,
        group: ExpandableGroup<*>?,
        itemIndex: Int
    ) = (viewHolder as AccountHolder).run {
        // itemIndex indexes the filtered list from TinGroup.getItems, not the TIN's raw accounts.
        val account = group?.items?.get(itemIndex) as Account

        nameView?.let {
            it.text = account.description
            it.contentDescription = account.description
        }

        acctNumberView?.let {
            it.text = account.displayAccNumber
            it.contentDescription = account.displayAccNumber
        }

        // The balance text depends on the same accountType code that filters the children.
        balanceView?.text = TransferDisplayHelper.getBalanceForCategory(account, accountType)

        // A new listener is set on every bind, so a recycled row always reports the account it
        // currently shows.
        itemView.setOnClickListener(AccountChooserClickListener(this@TinAccountAdapter, account))
    }


    override fun onBindGroupViewHolder(
        viewHolder: ClickableViewHolder?,
        groupIndex: Int,
        group: ExpandableGroup<*>?
    ): Unit = (viewHolder as TinHolder).run {
        // The title is the TIN's location name. A null or empty title hides the row and makes it
        // unclickable.
        if (group == null || TextUtils.isEmpty(group.title)) {
            itemView.visibility = View.GONE
            itemView.isClickable = false
            return@run
        }

        // Stores the TIN so that onClick can check whether the TIN has any accounts.
        tinAccount = (group as TinGroup).tinAccount
        itemView.visibility = View.VISIBLE
        itemView.isClickable = true
        // Copied into the holder because onClick reads the holder's own field.
        tinSelectionListener = this@TinAccountAdapter.tinSelectionListener

        // The prompt is hidden on every bind; onUnbind makes it visible again.
        selectPromptView?.visibility = View.GONE

        nameView?.let {
            it.visibility = View.VISIBLE
            it.text = group.title
            it.contentDescription = group.title
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): AccountHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.transfer_acct_chooser_account_list_row, parent, false)
        return AccountHolder(itemView)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): TinHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.transfer_acct_chooser_tin_list_row, parent, false)
        return TinHolder(itemView)
    }

    inner class TinHolder(itemView: View) : ClickableViewHolder(itemView) {
        var tinAccount: TINAccount? = null
        var tinSelectionListener: AccountSelectionListener? = null
        val nameView = itemView.findViewById<TextView?>(R.id.tin_row_name_text_view)
        val selectPromptView = itemView.findViewById<TextView?>(R.id.tin_row_select_prompt)
        val arrowView = itemView.findViewById<ImageView?>(R.id.tin_row_arrow)

        override fun onClick(view: View) {
            tinAccount?.let {
                val accounts = it.accounts
                // Checks the TIN's raw account list, not the filtered one. Only a TIN with no
                // accounts at all counts as selected directly. super.onClick still runs in every
                // case.
                if (accounts.isNullOrEmpty()) {
                    tinSelectionListener?.onAccountSelected(it)
                }
            }
            super.onClick(view)
        }

        override fun onBind() {
            // Rotates the arrow from 180 to 360 degrees around its centre over 300 ms. fillAfter
            // keeps the final angle after the animation ends.
            val rotate = RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
            rotate.duration = 300
            rotate.fillAfter = true
            arrowView?.animation = rotate

            selectPromptView?.visibility = View.GONE
        }

        override fun onUnbind() {
            // Mirrors onBind, turning the arrow back from 360 to 180 degrees.
            val rotate = RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
            rotate.duration = 300
            rotate.fillAfter = true
            arrowView?.animation = rotate

            selectPromptView?.visibility = View.VISIBLE
        }
    }

    class AccountHolder(itemView: View) : SimpleViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView?>(R.id.acct_row_name_text_view)
        val acctNumberView = itemView.findViewById<TextView?>(R.id.acct_row_acctno_text_view)
        val balanceView = itemView.findViewById<TextView?>(R.id.acct_row_balance_text_view)
    }

    // Pairs a TIN with the transfer type code that decides which of its accounts appear as
    // children.
    class TinGroup(
        val tinAccount: TINAccount,
        val transferType: Int
    ) : ExpandableGroup<Account> {
        override fun getTitle(): String? = tinAccount.locationName
        override fun getIcon(): Drawable? = null

        /**
         * Filters again on every call. For example, take account A (transfer-from only) and
         * account B (both from and to): code 100 gives [A, B], code 101 gives [B], and any other
         * code gives []. A null account list also gives [].
         */
        override fun getItems(): List<Account> {
            val tAccounts = tinAccount.accounts
            return tAccounts?.filter {
                when (transferType) {
                    // transfer-from selection
                    100 -> it.isTransferFrom
                    // transfer-to selection
                    101 -> it.isTransferTo
                    else -> false
                }
            }
                ?: emptyList<Account>()
        }

        /**
         * Reads items, so the filter runs again and the count always matches getItems.
         */
        override fun getItemCount(): Int = items.size

        /**
         * Groups are equal when both the TIN and the transfer type match, so groups rebuilt from
         * the same data compare equal. hashCode uses the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as TinGroup
            return tinAccount == other.tinAccount && transferType == other.transferType
        }

        override fun hashCode(): Int {
            return Objects.hash(tinAccount, transferType)
        }
    }
}
