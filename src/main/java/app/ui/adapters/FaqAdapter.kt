/*
 * Shows FAQ section headers and expandable question/answer rows in a RecyclerView, and also serves
 * as the StickyHeaderListener that tells a sticky header decoration which rows are headers and how
 * to fill one. Each row's open or closed state lives in its FAQView.Item. Binding restores the
 * answer's visibility and arrow angle from that state, and a click flips it and animates the
 * change. Answers are rendered from HTML, then a placeholder is replaced by a string resource or
 * the configured phone number.
 */
package app.ui.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.banking.helpers2.CollapseAnimation
import app.banking.helpers2.ExpandAnimation
import app.ui.widget.StickyHeaderDecoration.StickyHeaderListener
import app.sso.BankingUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.FAQView
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.tab.components.TextView

class FaqAdapter(var faqs: List<FAQView>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderListener {
    override fun isHeaderPosition(position: Int): Boolean = faqs[position] is FAQView.Header

    override fun getHeaderLayoutId(position: Int): Int = R.layout.list_item_mobile_cash_faq_header

    override fun getItemCount(): Int = faqs.size

    /**
     * View type 0 marks headers and 1 marks everything else; onCreateViewHolder picks the layout
     * and holder from this same split.
     */
    override fun getItemViewType(position: Int): Int = when (faqs[position]) {
        is FAQView.Header -> 0
        is FAQView.Item -> 1
        else -> 1
    }

    /**
     * Expects a header position, such as one returned by getHeaderPosition; for an item row the
     * cast throws.
     */
    override fun bindHeader(header: View, position: Int) {
        header.findViewById<TextView>(R.id.pelnoViaFAQTxtHeader)!!.setText((faqs[position] as FAQView.Header).title)
    }

    /**
     * Walks back from position to the nearest header at or above it. For example, with [Header,
     * Item, Item], position 2 returns 0. If no header is found, the walk stops at 0.
     */
    override fun getHeaderPosition(position: Int): Int {
        var pos = position
        while (faqs[pos] !is FAQView.Header) {
            pos--
            if (pos < 0) {
                pos = 0
                break
            }
        }
        return pos
    }

    /**
     * Built once when the adapter is constructed, by putting "+1 " in front of the configured
     * phone number, so the FI configuration must already be readable at that point.
     */
    private val phoneNumberText = "+1 " + (BankingUtils.getFiConfiguration(FISpecificConfiguration::class.java) as FISpecificConfiguration).phone.phoneNumber

    class FaqItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var questionText: TextView = itemView.findViewById(R.id.pelnoViaFAQTxtQuestion)!!
        var answerText: android.widget.TextView = itemView.findViewById(R.id.pelnoViaFAQTxtAnswer)!!
        var arrowImage: ImageView = itemView.findViewById(R.id.pelnoViaFAQImgArrow)!!
        var answerLayout: ConstraintLayout = itemView.findViewById(R.id.pelnoViaFAQLayoutAnswer)!!
    }

    open class FaqHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText: TextView = itemView.findViewById(R.id.pelnoViaFAQTxtHeader)!!
    }

    /**
     * Animates the arrow to 180 degrees when expanding and back to 0 when collapsing; binding sets
     * the same angles directly without animation.
     */
    fun rotateArrow(view: View, isExpand: Boolean) {
        if (isExpand) {
            view.animate().rotation(180f).start()
        } else {
            view.animate().rotation(0f).start()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FaqHeaderHolder) {
            val item = faqs[position] as FAQView.Header
            holder.headerText.setText(item.title)
        }
        if (holder is FaqItemHolder) {
            val item = faqs[position] as FAQView.Item
            holder.questionText.setText(Html.fromHtml(item.question, Html.FROM_HTML_MODE_LEGACY))
            holder.answerText.setText(Html.fromHtml(item.answer, Html.FROM_HTML_MODE_LEGACY))
            // Recycled holders may last have shown another item, so visibility and rotation are
            // both reset from this item's state on every bind.
            holder.answerLayout.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            holder.arrowImage.rotation = if (item.isExpanded) 180f else 0f
            val answer = holder.answerText
            // Only one placeholder kind is handled per answer: when EXPIRY_TIME is found,
            // FI_PHONE_NUMBER is not looked for.
            if (answer.text.contains("EXPIRY_TIME")) {
                answer.text = answer.text.toString().replace("EXPIRY_TIME", answer.context.getString(R.string.mobile_cash_faq_max_time_visa))
            } else if (answer.text.contains("FI_PHONE_NUMBER")) {
                if (phoneNumberText != null) {
                    val string = answer.text.toString().replace("FI_PHONE_NUMBER", phoneNumberText);
                    answer.text = string;

                } else {
                    answer.text = answer.context.getString(R.string.mobile_cash_faq_null_phone);
                }
            }
            // The listener captures this bind's item. isExpanded is flipped before animating, so a
            // rebind during the animation already shows the new state.
            holder.itemView.setOnClickListener {
                if(item.isExpanded) {
                    item.isExpanded = false
                    val v = holder.answerLayout
                    // The current laid-out height is the starting point. Duration is one
                    // millisecond per density-independent pixel, so 300 px at density 2 collapses
                    // in 150 ms.
                    val initialHeight = v.measuredHeight

                    val a = CollapseAnimation(v, initialHeight)
                    a.setDuration((initialHeight / v.getContext().getResources().getDisplayMetrics().density).toLong())
                    v.startAnimation(a)
                    rotateArrow(holder.arrowImage, item.isExpanded)
                } else {
                    item.isExpanded = true
                    val v = holder.answerLayout
                    // Measures the answer at the parent's exact width with unbounded height, to
                    // find the full height it will grow to while it is still hidden.
                    v.measure(View.MeasureSpec.makeMeasureSpec((v.getParent() as View).width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    val targetHeight = v.measuredHeight

                    // Start from a minimal height before expanding.
                    v.layoutParams.height = 1
                    v.visibility = View.VISIBLE
                    val a = ExpandAnimation(v, targetHeight)
                    a.setDuration((targetHeight / v.getContext().getResources().getDisplayMetrics().density).toInt().toLong())
                    v.startAnimation(a)
                    rotateArrow(holder.arrowImage, item.isExpanded)
                }
            }
        }
    }

    /**
     * Header rows reuse the same layout that getHeaderLayoutId hands to the sticky header
     * decoration.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_mobile_cash_faq_header, parent, false)
            FaqHeaderHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_mobile_cash_faq, parent, false)
            FaqItemHolder(view)
        }

    }

}
