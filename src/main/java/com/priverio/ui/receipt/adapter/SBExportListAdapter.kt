/*
 * Turns an array of receipt exports into a sectioned RecyclerView list of header rows and export
 * rows. setExports drops failed exports, splits the rest into pending and ready groups, sorts
 * each, and builds a flat list in which each header precedes its group. Each ListItem reports its
 * view type, and onCreateViewHolder creates the matching holder. onBindViewHolder then lets the
 * item bind itself, casting the holder to the type it expects. Export rows share one date format,
 * built from the user's locale, and the click listener that was set when the row was created.
 */
package com.priverio.ui.receipt.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.priverio.core.helper.SBLocaleUtil
import com.priverio.rest.model.SBReceiptExport
import com.priverio.ui.R
import com.priverio.utils.extensions.setAccessibilityClickActionDescription
import com.priverio.utils.extensions.setVisibility
import androidx.core.view.ViewCompat
import org.apache.commons.lang3.StringUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class SBExportListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @IntDef(ITEM_TYPE_HEADER, ITEM_TYPE_EXPORT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ItemType
    private val mLocale: Locale
    private val dateFormat: SimpleDateFormat
    /**
     * Starts empty, so the list shows no rows until setExports runs; positions from RecyclerView
     * index straight into it.
     */
    private var mList: List<ListItem>
    /**
     * Read only when an ExportHolder is created, so it must be set before rows are inflated;
     * holders made earlier keep the value they were given.
     */
    var exportClickListener: ((SBReceiptExport) -> Unit)? = null

    /**
     * Each row carries its own view type and binding; bind casts the holder blindly, which works
     * only because onCreateViewHolder builds a holder for that same type.
     */
    abstract class ListItem internal constructor() {
        @get:ItemType
        internal abstract val type: Int
        internal abstract fun bind(genericHolder: RecyclerView.ViewHolder)
    }

    internal class ExportItem(private val export: SBReceiptExport) : ListItem() {
        override val type: Int
            get() = ITEM_TYPE_EXPORT

        override fun bind(genericHolder: RecyclerView.ViewHolder) {
            (genericHolder as ExportHolder).bind(export)
        }
    }

    internal class HeaderItem(private val text: Int) : ListItem() {
        override val type: Int
            get() = ITEM_TYPE_HEADER

        override fun bind(genericHolder: RecyclerView.ViewHolder) {
            (genericHolder as HeaderHolder).setText(text)
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mExportType: TextView
        private val exportContainer: ViewGroup

        companion object {
            fun inflate(parent: ViewGroup): HeaderHolder {
                val itemView: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.sb__view_export_list_header, parent, false)
                return HeaderHolder(itemView)
            }
        }

        init {
            mExportType = itemView.findViewById(R.id.tvExportType)!!
            exportContainer = itemView.findViewById(R.id.rlSectionHeader)!!
            // Marks the section header as a heading so accessibility services can jump between the
            // pending and recent sections.
            ViewCompat.setAccessibilityHeading(exportContainer, true)
        }

        fun setText(@StringRes textRes: Int) {
            mExportType.setText(textRes)
        }
    }

    class ExportHolder private constructor(
            itemView: View,
            private val mClickListener: ((SBReceiptExport) -> Unit)?,
            private val mDateFormat: SimpleDateFormat

    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val mCountText: TextView
        private val mFileTypeText: TextView
        private val mDateText: TextView
        private val mLoadingBar: View
        private val mExportContainer: LinearLayout
        private val mExportIcon: ImageView
        private var mExport: SBReceiptExport? = null

        companion object {
            fun inflate(
                    parent: ViewGroup,
                    simpleDateFormat: SimpleDateFormat, exportClickListener: ((SBReceiptExport) -> Unit)?,

                    ): ExportHolder {
                val itemView: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.sb__view_export_list_row, parent, false)
                return ExportHolder(itemView, exportClickListener, simpleDateFormat)
            }
        }

        init {
            mCountText = itemView.findViewById(R.id.tvExportFileCount)!!
            mFileTypeText = itemView.findViewById(R.id.tvExportFileTypes)!!
            mDateText = itemView.findViewById(R.id.tvExportDate)!!
            mLoadingBar = itemView.findViewById(R.id.pbExportSpinner)!!
            mExportContainer = itemView.findViewById(R.id.llExportItemContainer)!!
            mExportIcon = itemView.findViewById(R.id.ivExportIcon)!!
            // The whole row receives clicks, and onClick forwards whichever export was last bound
            // to this recycled holder.
            itemView.setOnClickListener(this)
        }

        fun bind(export: SBReceiptExport) {
            mExport = export
            val res = mCountText.resources
            val resultSize = export.resultSize
            // The count picks the plural form and is also the format argument, e.g. resultSize 3
            // selects the "other" form and fills in 3.
            mCountText.text = res.getQuantityString(R.plurals.sb__export_list_row_count, resultSize, resultSize)
            val filesize = export.outputFormats.size
            // For outputFormats ["pdf", "csv"] this gives "PDF, CSV", and the plural form is then
            // chosen by the count 2.
            val formats = TextUtils.join(", ", export.outputFormats).toUpperCase(Locale.CANADA)
            mFileTypeText.text = res.getQuantityString(R.plurals.sb__export_list_row_files, filesize, formats)
            // Formats createdAt with the adapter's locale pattern and upper-cases only the first
            // character, e.g. a lowercase month name at the start.
            mDateText.text = StringUtils.capitalize(mDateFormat.format(export.createdAt))
            val ready = export.isReady
            mCountText.isEnabled = ready
            mFileTypeText.isEnabled = ready
            // Ready exports show their date and icon, accept clicks and announce a download hint
            // to accessibility services.
            if (ready) {
                mDateText.setVisibility(View.VISIBLE)
                mLoadingBar.setVisibility(View.GONE)
                mExportContainer.isClickable = true
                mExportIcon.setVisibility(true)
                itemView.setAccessibilityClickActionDescription(itemView.context.getString(R.string.sb__download_export_hint))
            } else {
                mDateText.setVisibility(View.GONE)
                mLoadingBar.setVisibility(View.GONE)
                mExportContainer.isClickable = false
                mExportContainer.isFocusable = true
                mExportIcon.setVisibility(false)
            }
        }

        override fun onClick(v: View) {
            val export = mExport
            // A click that comes before any bind, or when no listener is set, is ignored.
            if (export != null && mClickListener != null) {
                mClickListener.invoke(export)
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @ItemType
    override fun getItemViewType(position: Int): Int {
        return mList[position].type
    }

    override fun onBindViewHolder(genericHolder: RecyclerView.ViewHolder, position: Int) {
        mList[position].bind(genericHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, @ItemType viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_HEADER -> HeaderHolder.inflate(parent)
            // Passes the listener as it is right now; changing it later does not reach this
            // holder.
            ITEM_TYPE_EXPORT -> ExportHolder.inflate(parent, dateFormat, exportClickListener)
            else -> throw IllegalArgumentException("Unknown view type: " + viewType)
        }
    }

    // Failed exports are skipped; pending exports are listed before ready ones.
    fun setExports(exports: Array<SBReceiptExport>) {
        val ready: MutableList<SBReceiptExport> = ArrayList()
        val pending: MutableList<SBReceiptExport> = ArrayList()
        for (export in exports) {
            if (export.isFailed) {
                continue
            }
            if (export.isReady) {
                ready.add(export)
            } else {
                pending.add(export)
            }
        }
        // Each group is sorted on its own with the same comparator, so the order within a section
        // follows BY_CREATED_AT without mixing groups. For example, failed A, ready B and pending
        // C, D give pending header, C, D, recent header, B, which is five rows.
        Collections.sort(ready, SBReceiptExport.BY_CREATED_AT)
        Collections.sort(pending, SBReceiptExport.BY_CREATED_AT)
        val items: MutableList<ListItem> = ArrayList()
        if (!pending.isEmpty()) {
            items.add(HeaderItem(R.string.sb__export_header_pending))
            for (export in pending) {
                items.add(ExportItem(export))
            }
        }
        if (!ready.isEmpty()) {
            items.add(HeaderItem(R.string.sb__export_header_recently_exported))
            for (export in ready) {
                items.add(ExportItem(export))
            }
        }
        // The list is rebuilt in full, so a full notifyDataSetChanged is used rather than per-item
        // updates.
        mList = Collections.unmodifiableList(items)
        notifyDataSetChanged()
    }

    companion object {
        @ItemType
        private const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_EXPORT = 1
    }

    init {
        mLocale = SBLocaleUtil.getUserLocale(context.resources)
        // The pattern comes from a string resource and the user's locale, and one instance is
        // shared by every ExportHolder.
        dateFormat = SimpleDateFormat(context.getString(R.string.sb__export_date_format), mLocale)
        mList = emptyList()
    }
}
