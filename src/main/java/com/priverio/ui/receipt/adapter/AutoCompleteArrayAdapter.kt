package com.priverio.ui.receipt.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.annotation.LayoutRes

/**
 * Suggestion adapter for values that were already matched against the typed text by the server:
 * its filter keeps every item instead of matching prefixes again. The list is shown by
 * reference, so the owner's changes show after notifyDataSetChanged.
 */
class AutoCompleteArrayAdapter(
    context: Context?,
    @LayoutRes resource: Int,
    private val items: List<String>
) : ArrayAdapter<String>(requireNotNull(context), resource, items) {

    private val keepAllFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val snapshot = ArrayList(items)
            return FilterResults().apply {
                values = snapshot
                count = snapshot.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }

    override fun getFilter(): Filter = keepAllFilter
}
