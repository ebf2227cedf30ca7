/*
 * Binds a ReceiptItemPresenter to one receipt list row and sends taps on the row and its swipe
 * buttons to strategies from the injected factory. bindItem must run first. It stores the line
 * item and select-list mode that onClick reads, fills texts, colors, folder dots and visibility,
 * and registers this holder as the click listener. onClick then maps the tapped view's id to a
 * strategy and hands it the stored line item.
 */
package com.priverio.ui.receipt.adapter.viewholders.receiptlist

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.priverio.core.utility.PerformanceTestHelper
import com.priverio.ui.R
import com.priverio.ui.receipt.adapter.strategies.receiptlist.ClickReceiptEventStrategy
import com.priverio.ui.receipt.adapter.strategies.receiptlist.ReceiptListClickStrategyFactory
import com.priverio.ui.utilities.helperclasses.SBReceiptLineItem
import com.priverio.ui.utilities.swipe.SBSwipeLayout
import com.priverio.utils.extensions.setVisibility

internal class ReceiptViewHolder(
    itemView: View,
    private val clickStrategyFactory: ReceiptListClickStrategyFactory
) : MainViewHolder<ReceiptItemPresenter>(itemView), View.OnClickListener {

    /**
     * Each lookup uses !!, so a layout that lacks any of these ids makes construction throw.
     */
    private val folderContainer: View = itemView.findViewById(R.id.folderContainer)!!
    private val folderColor1: ImageView = itemView.findViewById(R.id.ivFolderColor1)!!
    private val folderColor2: ImageView = itemView.findViewById(R.id.ivFolderColor2)!!
    private val folderColor3: ImageView = itemView.findViewById(R.id.ivFolderColor3)!!
    private val merchantNameText: TextView = itemView.findViewById(R.id.tvMerchantName)!!
    private val receiptDateText: TextView = itemView.findViewById(R.id.tvReceiptDate)!!
    private val amountText: TextView = itemView.findViewById(R.id.tvAmount)!!
    private val deleteButton: TextView = itemView.findViewById(R.id.tvDelete)!!
    private val exportButton: TextView = itemView.findViewById(R.id.tvExport)!!

    private val backgroundView: ConstraintLayout = itemView.findViewById(R.id.rlBackgroundView)!!
    private val selectTransparentButton: AppCompatCheckBox = itemView.findViewById(R.id.bSelectTransparentButton)!!

    private val addToFolder: TextView = itemView.findViewById(R.id.tvAddToFolder)!!
    private val editReceipt: TextView = itemView.findViewById(R.id.tvEdit)!!
    private val checkboxButtonContainer: RelativeLayout = itemView.findViewById(R.id.buttonContainer)!!

    val swipeLayout: SBSwipeLayout = itemView.findViewById(R.id.swipe_menu)!!
    val swipeMenuLeft: LinearLayout = itemView.findViewById(R.id.swipe_menu_left)!!
    val swipeMenuRight: LinearLayout = itemView.findViewById(R.id.swipe_menu_right)!!
    /**
     * This is assigned in bindItem, and reading it earlier throws. onClick cannot read it early
     * because listeners are only attached during binding.
     */
    private lateinit var receiptLineItem: SBReceiptLineItem
    private var isSelectList = false

    /**
     * Shows up to three folder dots, and any border colors past the third are ignored. With
     * folders disabled the container is hidden and the dots are left untouched. For example, the
     * colors "FF0000" and "00FF00" show dots one and two tinted red and green, and hide dot three.
     */
    private fun setFolderColors(model: ReceiptItemPresenter) {
        folderContainer.setVisibility(model.isFolderEnabled())
        if (!model.isFolderEnabled()) return

        val borderColors = model.getBorderColors()
        val numberColors = borderColors?.size ?: 0
        folderColor1.setVisibility(numberColors > 0)
        folderColor2.setVisibility(numberColors > 1)
        folderColor3.setVisibility(numberColors > 2)
        if (borderColors != null && numberColors != 0){
            // A # is prefixed before parsing, so entries must be bare hex such as RRGGBB.
            // Color.parseColor throws IllegalArgumentException on anything else.
            if (numberColors > 0) setImageTint(folderColor1, Color.parseColor("#".plus(borderColors[0])))
            if (numberColors > 1) setImageTint(folderColor2, Color.parseColor("#".plus(borderColors[1])))
            if (numberColors > 2) setImageTint(folderColor3, Color.parseColor("#".plus(borderColors[2])))
        }
    }

    private fun setImageTint(v: ImageView, color: Int) {
        val tintList = ColorStateList.valueOf(color)
        v.imageTintList = tintList
    }

    // The delete button's tag decides between deleting the receipt and removing it from the folder
    private fun getReceiptListClickStrategy(v: View): ClickReceiptEventStrategy? =
        when (v.id) {
            R.id.tvDelete -> if (deleteButton.tag == ReceiptItemPresenter.TAG_DELETE) clickStrategyFactory.deleteReceiptStrategy
            else clickStrategyFactory.removeReceiptToFolderStrategy
            R.id.tvExport -> clickStrategyFactory.exportReceiptStrategy
            R.id.tvAddToFolder -> clickStrategyFactory.addReceiptToFolderStrategy
            R.id.tvEdit -> clickStrategyFactory.editReceiptStrategy
            // In select-list mode the checkbox is flipped before the select strategy is returned
            // and invoked. Otherwise a tap on the row opens the receipt.
            R.id.rlBackgroundView -> {
                PerformanceTestHelper.log("ACTION_RECEIPT_ITEM_PRESSED")
                if (isSelectList) {
                    selectTransparentButton.toggle()
                    clickStrategyFactory.selectReceiptStrategy
                } else {
                    clickStrategyFactory.openReceiptStrategy
                }
            }
            else -> null
        }

    override fun onClick(v: View) {
        // Drops taps on a row that has no adapter position, such as one being removed.
        if (adapterPosition == RecyclerView.NO_POSITION) return

        val strategy = getReceiptListClickStrategy(v)
        // A view without a mapped id yields null, and the tap is ignored.
        strategy?.handleClick(receiptLineItem)
    }

    public override fun bindItem(item: ReceiptItemPresenter) {
        // This is reset on every bind because recycled rows keep view state from earlier items.
        editReceipt.visibility = View.VISIBLE
        isSelectList = item.isSelectList
        receiptLineItem = item.receiptLineItem

        merchantNameText.text = item.getMerchantName()
        receiptDateText.text = item.getReceiptDate()
        amountText.text = item.getAmount()

        // The color is applied only when it resolves. Otherwise the row keeps the text color from
        // an earlier bind.
        item.getTextColor()?.let {
            merchantNameText.setTextColor(it)
            amountText.setTextColor(it)
            receiptDateText.setTextColor(it)
        }

        item.getDeleteButtonText()?.let { deleteButton.text = it }
        // getReceiptListClickStrategy reads this tag later to choose delete or remove.
        item.getDeleteButtonTag()?.let { deleteButton.tag = it }

        setFolderColors(item)

        checkboxButtonContainer.setVisibility(isSelectList)
        selectTransparentButton.setVisibility(isSelectList)
        // The checked state comes from the receipt only in select-list mode, where the checkbox is
        // shown.
        if (isSelectList) selectTransparentButton.isChecked = item.isReceiptSelected()

        swipeMenuLeft.setVisibility(item.isFolderEnabled())
        exportButton.setVisibility(item.isExportEnabled())

        // This holder dispatches all five views through onClick, and they are re-attached on each
        // bind.
        backgroundView.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        exportButton.setOnClickListener(this)
        addToFolder.setOnClickListener(this)
        editReceipt.setOnClickListener(this)
    }
}
