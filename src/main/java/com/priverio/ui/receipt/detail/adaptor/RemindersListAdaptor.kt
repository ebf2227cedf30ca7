/*
 * Backs a RecyclerView of reminder rows. The caller supplies a list of ReminderStyle items and an
 * optional ReminderObserver, and each bind fills one inflated row from one item. The observer is
 * handed to each ViewHolder when the holder is created, while the image loader is passed in on
 * every bind. Colors arrive as hex strings without a leading hash and are parsed with
 * Color.parseColor, which throws on text it cannot read. Tapping a row's action button reports the
 * item's type and the item itself back to the observer.
 */
package com.priverio.ui.receipt.detail.adaptor

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priverio.core.image.ImageRetriever
import com.priverio.rest.model.reminder.ReminderStyle
import com.priverio.ui.R

import org.apache.commons.lang3.StringUtils

internal class RemindersListAdaptor(val mImageRetriever: ImageRetriever) : RecyclerView.Adapter<RemindersListAdaptor.ReminderViewHolder>() {

    /**
     * Replaced as a whole by setReminders and indexed by adapter position, so its size is what
     * getItemCount reports.
     */
    private var mRemainders: List<ReminderStyle> = listOf()
    private var mObserver: ReminderObserver? = null

    /**
     * Holders capture the observer when they are created, so this must run before the list first
     * lays out rows; holders built earlier keep the old value, which may be null.
     */
    fun setObserver(inputReminderObserver : ReminderObserver){
        mObserver = inputReminderObserver
    }

    /**
     * Only swaps the reference and makes no notify call, so a RecyclerView already showing rows
     * will not redraw until the caller notifies the adapter or sets it again.
     */
    fun setReminders(inputRemainders: List<ReminderStyle>) {
        mRemainders = inputRemainders
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.sb__reminder_list_item, parent, false)
        return ReminderViewHolder(v, mObserver)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        holder.setupReminders(mRemainders[position], mImageRetriever)
    }

    override fun getItemCount(): Int {
        return mRemainders.size
    }

    interface ReminderObserver {
        fun onReminderSelected(type: String, reminderStyle: ReminderStyle)
    }

    internal class ReminderViewHolder internal constructor(private val reminderView: View, private val reminderObserver: ReminderObserver?) : RecyclerView.ViewHolder(reminderView) {

        /**
         * Every view is set in both branches of each check, so a recycled row never keeps text,
         * visibility or listeners from the item it showed before.
         */
        fun setupReminders(reminderStyle: ReminderStyle, imageRetriever: ImageRetriever) {
            val tvReminderNumber = reminderView.findViewById<TextView>(R.id.tvReminderNumber)!!
            val reminderHighlightTextList = reminderStyle.highlightText
            if (reminderHighlightTextList != null) {
                // The highlight text takes the progress bar color; for example, a progressBarColor
                // of 00AA00 becomes #00AA00.
                val reminderHighLightTextColor = Color.parseColor("#" + reminderStyle.progressBarColor)
                tvReminderNumber.text = reminderHighlightTextList.toString()
                tvReminderNumber.setTextColor(reminderHighLightTextColor)
            } else {
                tvReminderNumber.text = ""
            }

            val rlReminderMainView = reminderView.findViewById<View>(R.id.rlReminderMainView)!!
            rlReminderMainView.setOnClickListener {  }

            val tvReminderText = reminderView.findViewById<TextView>(R.id.tvReminderText)!!
            tvReminderText.text = reminderStyle.text

            val pbReminder = reminderView.findViewById<ProgressBar>(R.id.pbReminder)!!

            val percentage = reminderStyle.percentage
            if (percentage != null) {
                pbReminder.visibility = View.VISIBLE
                pbReminder.progress = percentage.toInt()
                val foregroundColor = Color.parseColor("#" + reminderStyle.progressBarColor)
                // The progress drawable gets the foreground color and the indeterminate drawable
                // gets the background color. Each is tinted with SRC_IN, so only the color changes
                // and not the drawable's shape.
                pbReminder.progressDrawable.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN)
                val backgroundColor = Color.parseColor("#" + reminderStyle.progressBarBackgroundColor)
                pbReminder.indeterminateDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
            } else {
                pbReminder.visibility = View.GONE
            }


            val reminderActionButton = reminderStyle.remindLaterActionButton
            val tvActionButton = reminderView.findViewById<TextView>(R.id.tvActionButton)!!
            if(reminderActionButton!=null)
            {
                tvActionButton.setBackgroundColor(Color.parseColor("#" + reminderActionButton.backgroundColor))
                tvActionButton.setTextColor(Color.parseColor("#" + reminderActionButton.textColor))
                tvActionButton.text = reminderActionButton.text
                tvActionButton.visibility = View.VISIBLE
                // Reads reminderStyle.type at click time and sends it along with the whole item;
                // with no observer the tap does nothing.
                tvActionButton.setOnClickListener {
                    if(reminderObserver!=null)
                    {
                        val type = reminderStyle.type
                        reminderObserver?.onReminderSelected(type, reminderStyle)
                    }
                }

            }
            else{
                tvActionButton.visibility = View.GONE
            }


            val reminderIcon = reminderView.findViewById<ImageView>(R.id.ivIcon)!!
            val reminderIconURL = reminderStyle.reminderIconURL

            // The icon is loaded only when StringUtils.isEmpty returns false for the URL; otherwise the view is
            // hidden so a recycled row shows no stale icon.
            if(!StringUtils.isEmpty(reminderIconURL))
            {
                imageRetriever.loadImage(reminderIconURL, reminderIcon, true, true)
                reminderIcon.visibility = View.VISIBLE
            }
            else{
                reminderIcon.visibility = View.GONE
            }

        }
    }

}
