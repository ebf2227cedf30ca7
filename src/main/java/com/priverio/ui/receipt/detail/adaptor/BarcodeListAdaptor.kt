/*
 * Shows a list of barcodes, each with its text and, when the cache already holds a bitmap for it,
 * its image. The adapter keeps the list and an optional observer. On each bind it passes the
 * holder the cache, whether this is the last item, and the observer. Only the last item with a
 * cached image shows a rotate button, and tapping that button notifies the observer. setBarcodes
 * only swaps the list and sends no change notification.
 */
package com.priverio.ui.receipt.detail.adaptor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priverio.core.utility.BarcodeCache
import com.priverio.rest.model.BarcodeModel
import com.priverio.ui.R


class BarcodeListAdaptor(val mBarcodeCache: BarcodeCache?) : RecyclerView.Adapter<BarcodeListAdaptor.BarcodeViewHolder>() {

    private var mBarcodeObserver: BarcodeObserver? = null
    private var mBarcodes = listOf<BarcodeModel>()

    override fun getItemCount(): Int {
        return mBarcodes.size
    }

    fun setBarcodes(inputBarcodes: List<BarcodeModel>) {
        this.mBarcodes = inputBarcodes
    }

    fun setObserver(observer: BarcodeObserver) {
        this.mBarcodeObserver = observer
    }

    override fun onBindViewHolder(holder: BarcodeViewHolder, position: Int) {
        // With three barcodes, lastIndex is 2, so only position 2 gets isLastPosition true.
        holder.setupBarcode(mBarcodes[position], mBarcodeCache, position == mBarcodes.lastIndex, mBarcodeObserver)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarcodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sb__barcode_list_item, parent, false)
        return BarcodeViewHolder(view)
    }

    interface BarcodeObserver {

        fun onBarcodeSelected()
    }

    class BarcodeViewHolder(private val barcodeItemView: View) : RecyclerView.ViewHolder(barcodeItemView) {

        fun setupBarcode(barcode: BarcodeModel, barcodeCache: BarcodeCache?, isLastPosition: Boolean, mBarcodeObserver: BarcodeObserver?) {
            val tvBarcode = barcodeItemView.findViewById<TextView>(R.id.tvBarcode)!!
            tvBarcode.text = barcode.text
            // Space-separated characters so screen readers read the barcode one character at a time
            tvBarcode.contentDescription = barcode.text.toCharArray().joinToString(" ", "", "", -1, "...", null)
            val ivBarcode = barcodeItemView.findViewById<ImageView>(R.id.ivBarcode)!!
            barcodeCache?.let {
                // The image is set only when the cache already contains the barcode for argument
                // 1; no fetch is started here, so a missing entry leaves the image view unchanged.
                if (it.contains(barcode, 1)) {
                    ivBarcode.setImageBitmap(it.getBitmap(barcode, 1))
                    // The rotate button appears only on the final barcode, and only when that
                    // barcode's image was found in the cache.
                    if (isLastPosition) {
                        val ivRotate = barcodeItemView.findViewById<ImageView>(R.id.ivRotate)!!
                        ivRotate.visibility = View.VISIBLE
                        ivRotate.setOnClickListener {
                            mBarcodeObserver?.onBarcodeSelected()
                        }
                    }
                }
            }
        }
    }
}
