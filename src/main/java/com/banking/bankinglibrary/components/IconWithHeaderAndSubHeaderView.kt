/*
 * Compound view that inflates an icon, header and sub-header layout into itself and wraps the
 * three child views in an ItemRowBinding. It then applies optional XML attributes. The binding is
 * public, so callers can change the texts and the icon after construction.
 */
package com.banking.bankinglibrary.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.sso.BankingUtils
import com.banking.bankinglibrary.R
import wear.layout.binding.ItemRowBinding

class IconWithHeaderAndSubHeaderView : ConstraintLayout {


    /**
     * Set in the three-argument constructor, which the other two delegate to, so it is initialised
     * before any constructor returns.
     */
    lateinit var binding: ItemRowBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    /**
     * Inflates the layout and applies the optional header text, sub-header text and icon
     * attributes; an attribute that is not set leaves its view unchanged.
     * @param context the context of the view
     * @param attrs the custom attributes of the view
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(
            R.layout.view_icon_header_sub_header,
            this
        )
        // Each lookup throws a NullPointerException that includes the resource name of the missing
        // ID. A layout that lacks one of the three views therefore fails at construction.
        val root = findViewById<ImageView>(R.id.view_icon_header_sub_img_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.view_icon_header_sub_img_icon)
            )
        val title = findViewById<TextView>(R.id.view_icon_header_sub_txt_header)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.view_icon_header_sub_txt_header)
            )
        val subtitle = findViewById<TextView>(R.id.view_icon_header_sub_txt_sub_header)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.view_icon_header_sub_txt_sub_header)
            )
        binding = ItemRowBinding(
            this,
            root,
            title,
            subtitle
        )



        // With no attributes, as when the view is created in code, the texts and icon keep the
        // layout's values and no color filter is applied.
        attrs?.let {

            val attributeArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.IconWithHeaderAndSubHeaderView, 0, 0)

            // Each value is read as a resource ID, with -1 meaning not set. Only references to
            // string or drawable resources take effect; a literal string in XML falls back to -1.
            val headerString =
                attributeArray.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_header_text, -1)
            val subHeaderString =
                attributeArray.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_sub_header_text, -1)
            val imageAttr = attributeArray.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_icon_src, -1)
            if (headerString != -1) binding.titleText.text =
                binding.titleText.resources.getString(headerString)
            if (subHeaderString != -1) binding.subtitleText.text =
                binding.subtitleText.resources.getString(subHeaderString)
            if (imageAttr != -1) binding.iconImage.setImageResource(imageAttr)

            // Make Icon color same as primary color
            binding.iconImage.setColorFilter(BankingUtils.getPrimaryColor())
            // Recycling returns the TypedArray after its last read, so it must not be used
            // afterwards.
            attributeArray.recycle()

        }
    }


}
