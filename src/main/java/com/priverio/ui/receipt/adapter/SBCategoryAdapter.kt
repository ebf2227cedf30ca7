/*
 * Shows ReceiptCategory rows in a RecyclerView as radio-button rows or checkbox rows, chosen by
 * the flag passed to the adapter. One holder class serves both layouts: it looks up every view it
 * might use and branches on the same flag for label, state and clicks. Binding gets each
 * category's name and icon through CategoriesHelper and attaches an observer that passes the
 * clicked category to CategoryChangeListener. The adapter never changes a category's isSelected
 * itself, so the listener owns selection and must supply updated data through setData.
 */
package com.priverio.ui.receipt.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.priverio.rest.model.ReceiptCategory
import com.priverio.ui.R
import com.priverio.ui.utilities.CategoriesHelper

class SBCategoryAdapter (private val mIsMultiSelect : Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    private var mReceiptCategories:List<ReceiptCategory> = listOf()
    private var mCategoryChangeListener : CategoryChangeListener?= null


    interface CategoryRowHolder {
        fun setCategoryIcon(icon: Drawable)
    }

    /**
     * One class serves both layouts; mIsMultiSelect decides which of the looked-up views each
     * method uses.
     */
    class CategoryRowViewHolder(private val mParent: View, private val mIsMultiSelect : Boolean) : RecyclerView.ViewHolder(mParent),
        CategoryRowHolder, SBSelectorViewHolder {

        var mRowActionObserver : RowActionObserver ?= null

        /**
         * Each lookup is nullable because a layout need not contain every id; the methods below
         * choose views by mode.
         */
        val mRadioButton: RadioButton? = itemView.findViewById<RadioButton>(R.id.radioButton)
        val mItemContainer: ConstraintLayout? = itemView.findViewById<ConstraintLayout>(R.id.clItemContainer)
        val mItemIcon: ImageView? = itemView.findViewById<ImageView>(R.id.ivIcon)
        val mItemLabel: TextView? = itemView.findViewById<TextView>(R.id.tvItemLabel)

        val mCheckBox: CheckBox? = itemView.findViewById<CheckBox>(R.id.cbItemCheckbox)

        init {
            // The checkbox toggles before the observer runs, but the observer reports the category
            // without reading this checkbox state.
            mItemContainer?.setOnClickListener {
                mCheckBox?.let { mCheckBox -> mCheckBox.toggle() }
                mRowActionObserver?.onRowClicked()
            }

            // In single-select mode the radio button checks itself on click before the observer is
            // told.
            if(!mIsMultiSelect){
                mRadioButton?.setOnClickListener {
                    mRowActionObserver?.onRowClicked()
                }
            }

        }

        /**
         * Multi-select returns the clickable container; single-select returns the whole row view.
         */
        override fun getHolderView(): View {
            return if (mIsMultiSelect) {
                mItemContainer!!
            } else {
                mParent
            }

        }

        /**
         * The non-null assertion requires that the current mode's view exists in the inflated
         * layout.
         */
        override fun isSelected(): Boolean {
            return if (mIsMultiSelect) {
                mCheckBox!!.isChecked
            } else {
                mRadioButton!!.isChecked
            }
        }

        override fun setCategoryIcon(icon: Drawable) {
            mItemIcon?.setImageDrawable(icon)
        }

        override fun setRowActionObserver(observer: RowActionObserver) {
            mRowActionObserver = observer
        }

        override fun setSelected(selected: Boolean) {
            if (mIsMultiSelect) {
                mCheckBox?.let {
                    it.isChecked = selected
                }
            } else {
                mRadioButton?.let {
                    it.isChecked = selected
                }
            }
        }

        override fun setText(text: String) {
            if (mIsMultiSelect) {
                mItemLabel?.let { mItemLabel->
                    mItemLabel.text = text
                }
            } else {
                mRadioButton?.let {
                    it.text = text
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return  mReceiptCategories.size
    }

    /**
     * isSelected and code are read from the category, while the setters go to the holder. The
     * observer looks the category up again by the bound position only when the click happens.
     */
    private fun onBindCategoryViewHolder(holder: CategoryRowViewHolder, position: Int) {
        mReceiptCategories[position].run {
            with(holder){
                setSelected(isSelected)
                setText(CategoriesHelper.getCategoryNameByCode(itemView.context, code))
                setCategoryIcon(CategoriesHelper.getCategoryIconByCode(itemView.context, code))
                setRowActionObserver(object : RowActionObserver {
                    override fun onRowClicked() {
                        mCategoryChangeListener?.let { it.onCategoryChecked(mReceiptCategories[position]) }
                    }
                })
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindCategoryViewHolder(holder as CategoryRowViewHolder, position)
    }

    /**
     * viewType is ignored; the layout follows mIsMultiSelect, and both branches build the same
     * holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (mIsMultiSelect) {
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.sb__view_multi_select_receipt_category_item, parent, false)
            CategoryRowViewHolder(view, mIsMultiSelect)
        } else {
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.sb__view_single_select_receipt_category_item, parent, false)
            CategoryRowViewHolder(view, mIsMultiSelect)
        }
    }


    /**
     * All rows are redrawn here, which is how a selection changed by the listener becomes visible.
     */
    fun setData(receiptCategory : List<ReceiptCategory>){
        mReceiptCategories = receiptCategory
        notifyDataSetChanged()
    }

    fun setListener(listener : CategoryChangeListener) {
        mCategoryChangeListener = listener
    }

    /**
     * Called with the clicked row's category in either mode; updating isSelected and calling
     * setData again is left to the implementer.
     */
    interface CategoryChangeListener {
        fun onCategoryChecked(categoryChecked : ReceiptCategory)
    }


}
