/*
 * Runs the receipt crop screen: the shared view model's bitmap sits under a crop overlay, and
 * results go to the host activity's Listener. Corners arrive through croppingCorners and
 * CropCornersObserver, which also sets transformer. Done maps the overlay quadrilateral back to
 * image space and passes it to applyCrop, and a DONE crop status then reaches onCropDone. Because
 * the view model is scoped to the activity, corners edited on screen are written back when the
 * view is destroyed, so a recreated view starts from them.
 */
package com.priverio.capturestandalone.flows.crop

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbCropFragmentReceiptCroppingBinding
import com.priverio.capturestandalone.flows.crop.boundariesview.CropBoundariesView
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.util.BackHandler
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.setVisibility
import kotlin.math.min

class ReceiptCroppingFragment : Fragment(), BackHandler {

    interface Listener {
        /**
         * Crop has been done successfully.
         *
         * @param newCropCorners New crop boundaries relative to input receipt image size.
         */
        fun onCropDone(newCropCorners: Quadrilateral)

        /**
         * Back requested from [ReceiptCroppingFragment].
         */
        fun onBackFromCrop()
    }

    private val viewModel : ReceiptCroppingViewModel by viewModels({ requireActivity() })

    internal var binding : SbCropFragmentReceiptCroppingBinding by clearBindingOnViewDestroyedProperty()

    /**
     * Stays null when the host context does not implement Listener; every callback is then
     * dropped.
     */
    private var listener : Listener? = null

    /**
     * Maps points between the receipt image space and the crop overlay space.
     */
    internal var transformer : CropTwoWayPointSpaceTransformer? = null

    /**
     * Back is always reported as handled after resetting the view model; onBackFromCrop is only
     * reached through the cancel button.
     */
    override fun onBackRequested(): Boolean {
        viewModel.reset()
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SbCropFragmentReceiptCroppingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelButton.setOnClickListener { listener?.onBackFromCrop() }

        binding.doneButton.setOnClickListener {
            // Does nothing until CropCornersObserver has built a transformer, which needs both a
            // corners value and a laid-out overlay.
            transformer?.let { transformer ->
                viewModel.applyCrop(transformer.transformTargetToInitial(binding.cropOverlay.cropQuadrilateral))
            }
        }

        onSetupViewModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Corners are saved only when an image size and a transformer both exist. They are stored
        // in image space so that a new view, possibly of another size, can map them again.
        val originalImageSize = viewModel.croppingCorners.value?.second

        transformer?.let { transformer ->
            if (originalImageSize != null) {
                view?.findViewById<CropBoundariesView>(R.id.cropOverlay)?.cropQuadrilateral?.let {
                    // postValue delivers later on the main thread, after this view's observers,
                    // bound to the view lifecycle, have been removed.
                    viewModel.croppingCorners.postValue(Pair(transformer.transformTargetToInitial(it), originalImageSize))
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // The bitmap is recycled once this fragment is gone for good; a later fragment needs a
        // fresh image set in receiptImage before it can draw.
        if (activity?.isChangingConfigurations != true) {
            viewModel.receiptImage.value?.recycle()
        }
    }


    private fun onSetupViewModels() {

        // Each non-null bitmap goes to both the preview and the overlay; null values are ignored.
        viewModel.receiptImage.observe(viewLifecycleOwner) { image ->
            image?.let { bitmap ->
                binding.uncroppedPreview.setImageBitmap(bitmap)
                binding.cropOverlay.bitmap = bitmap
            }
        }

        viewModel.loadingImageIndicator.observe(viewLifecycleOwner) { loadingIndicatorOn ->
            loadingIndicatorOn?.let {
                binding.includes.progressOverlay.setVisibility(it)
            }
        }

        viewModel.croppingCorners.observe(viewLifecycleOwner, CropCornersObserver(this))

        // The progress overlay is also driven by loadingImageIndicator, so whichever of the two
        // fires last sets its visibility.
        viewModel.cropStatus.observe(viewLifecycleOwner) { cropStatus ->
            cropStatus?.let {status ->
                when (status) {
                    is ReceiptCroppingViewModel.CropStatus.IDLE     -> { binding.includes.progressOverlay.setVisibility(false) }
                    is ReceiptCroppingViewModel.CropStatus.CROPPING -> { binding.includes.progressOverlay.setVisibility(true)  }
                    is ReceiptCroppingViewModel.CropStatus.DONE     -> {
                        binding.includes.progressOverlay.setVisibility(false)
                        listener?.onCropDone(status.quadrilateral)
                    }
                }
            }
        }
    }



    /**
     * Fits the initial size inside the target size, keeping its aspect ratio, and centres it. For
     * example, a 1000x2000 image in a 600x800 overlay gives a scale of min(0.4, 0.6) = 0.4 and a
     * scaled size of 400x800. The target ratio of 0.75 is above 0.5, so offsetX = (600 - 400) / 2
     * = 100.
     */
    class CropTwoWayPointSpaceTransformer(initialSize: Size, targetSize: Size) {

        private val initialAspectRatio = initialSize.aspectRatio
        private val targetAspectRatio = targetSize.aspectRatio

        /**
         * A zero initial width or height makes this scale infinite or NaN.
         */
        private val scale = min(targetSize.height / initialSize.height.toFloat(),
            targetSize.width / initialSize.width.toFloat())

        internal var offsetX = 0f

        internal var offsetY = 0f

        init {
            // Equal ratios leave both offsets at zero, since the scaled image then fills the
            // target exactly.
            if (targetAspectRatio > initialAspectRatio) {
                offsetX += (targetSize.width - initialSize.width * scale) / 2
            }
            else if (targetAspectRatio < initialAspectRatio) {
                offsetY += (targetSize.height - initialSize.height * scale) / 2
            }
        }

        private val Size.aspectRatio: Float
            get() = width / height.toFloat()

        internal fun transformInitialToTarget(quadrilateral: Quadrilateral) : Quadrilateral {
            return Quadrilateral(*transformInitialToTarget(*quadrilateral.asPointArray))
        }

        internal fun transformTargetToInitial(quadrilateral: Quadrilateral) : Quadrilateral {
            return Quadrilateral(*transformTargetToInitial(*quadrilateral.asPointArray))
        }

        /**
         * Image to overlay means scaling, then shifting; in the example, (500, 1000) maps to (300,
         * 400).
         */
        internal fun transformInitialToTarget(vararg points : PointF) : Array<PointF> = Array(points.size) {
            PointF(points[it].x * scale + offsetX, points[it].y * scale + offsetY)
        }

        /**
         * This is the exact inverse of the mapping above, shifting back, then dividing by scale;
         * (300, 400) returns to (500, 1000).
         */
        internal fun transformTargetToInitial(vararg points : PointF) : Array<PointF> = Array(points.size) {
            PointF((points[it].x - offsetX) / scale, (points[it].y - offsetY) / scale)
        }
    }

}
