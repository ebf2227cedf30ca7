/*
 * Drives the live capture screen from the activity-scoped view model. Button clicks become either
 * calls on the attached activity or capture states posted to the view model. LiveData values are
 * rendered into the bound views while the view exists. listener and fileCreator come from the
 * context in onAttach and are cleared in onDetach, so every use is a safe call that does nothing
 * while detached. A capture request is posted to captureState, whose observer,
 * CaptureStateObserver, is given this fragment.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbCaptureFragmentReceiptCaptureBinding
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.util.ProgressBarAnimator
import com.priverio.capturestandalone.util.createTopOfScreenToast
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.setVisibility

/**
 * The live capture screen: shows the camera viewfinder, the detected receipt outline and the
 * capture controls. The enclosing activity must implement [Listener] (flow requests) and
 * [ReceiptFileCreator] (where captured images are written).
 *
 * @property viewModel [ReceiptCaptureViewModel] provided by the enclosing activity.
 */
class ReceiptCaptureFragment : Fragment() {

    /**
     * Flow actions handled by the host activity. A host that does not implement this leaves the
     * close, back and thumbnail clicks with no effect.
     */
    interface Listener {
        fun onCloseClicked()
        fun onImageCaptured(receiptData: List<CapturedReceiptData>)
        fun onThumbnailSelected()
        /**
         * Leaving the second part of a long receipt; the back button that calls it is visible only
         * in LONG_PART_2 mode.
         */
        fun onBackFromLongReceiptPart2Clicked()
    }

    interface ReceiptFileCreator {
        /**
         * Returns numReceiptImages file records for one capture: takePicture asks for 2 in
         * LONG_PART_2 mode and 1 otherwise, and the gallery import always asks for 1.
         */
        fun determineReceiptFilenames(numReceiptImages: Int): List<CapturedReceiptData>
    }

    /**
     * Scoped to the activity, so the same instance survives re-creation of this fragment.
     */
    internal val viewModel: ReceiptCaptureViewModel by viewModels({ requireActivity() })
    /**
     * The delegate drops the binding when the view is destroyed, so binding is usable only between
     * onCreateView and view destruction. That is why the observers use viewLifecycleOwner.
     */
    internal var binding: SbCaptureFragmentReceiptCaptureBinding by clearBindingOnViewDestroyedProperty()
    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    internal lateinit var progressAnimator: ProgressBarAnimator

    /** Taken from the attached context, cleared again on detach */
    internal var listener: Listener? = null
    /**
     * Same lifetime as listener: set in onAttach and null after onDetach.
     */
    private var fileCreator: ReceiptFileCreator? = null

    /** True from the moment a picture is requested until its result has been handed on */
    internal var isTakingPicture = false

    /**
     * Registered as the fragment is constructed. A cancelled pick gives a null uri and is ignored,
     * and so is a result that arrives while no file creator is attached.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val saveInfo = fileCreator?.determineReceiptFilenames(1)
        if (uri != null && saveInfo != null) viewModel.handleImageFromGallery(uri, saveInfo)
    }

    internal fun showToast(@StringRes stringId: Int) {
        createTopOfScreenToast(requireContext(), stringId).show()
    }

    /**
     * Writes a capture into the files given by the [ReceiptFileCreator]: the second part of a long
     * receipt needs two (the part and the stitched result), any other capture one.
     */
    internal fun takePicture(manuallyTriggered: Boolean, captureMode: ReceiptCaptureViewModel.CaptureMode) {
        // Ignores a new request while one is in progress, for example an automatic capture that
        // arrives during a manual one.
        if (isTakingPicture) return
        isTakingPicture = true
        binding.screenFlashAnimationView.setVisibility(true)
        binding.screenFlashAnimationView.post(ShutterAnimationRunnable(binding.screenFlashAnimationView))
        val numImages = if (captureMode is ReceiptCaptureViewModel.CaptureMode.LONG_PART_2) 2 else 1
        val saveInfo = fileCreator?.determineReceiptFilenames(numImages)
        // The camera use case (CameraX) is not part of this build, so no frame can be handed to
        // viewModel.handleImageCaptured; the capture is reported as failed and detection restarts.
        if (saveInfo == null || !cameraAvailable) {
            // postValue delivers on the main thread later, so observers see the error only after
            // this call returns.
            viewModel.captureState.postValue(
                ReceiptCaptureViewModel.CaptureState.error(ReceiptCaptureViewModel.CaptureState.CaptureError.IMAGE_PROCESSING_ERROR)
            )
        }
    }

    private val cameraAvailable = false

    /**
     * Every observer is bound to viewLifecycleOwner, so they stop with the view and are added
     * again on each onViewCreated. Each one receives the current value as soon as it becomes
     * active.
     */
    private fun onSetupViewModels() {
        viewModel.captureState.observe(viewLifecycleOwner, CaptureStateObserver(this))

        // A null outline clears the drawn frame; otherwise the corner points are spread as
        // varargs.
        viewModel.receiptOutline.observe(viewLifecycleOwner) { outline ->
            if (outline == null) binding.receiptOutlineView.reset()
            else binding.receiptOutlineView.updateFrame(*outline)
        }

        // In LONG_PART_2 mode the back button and the previous-section hint replace the close
        // button; any other mode shows only close.
        viewModel.captureMode.observe(viewLifecycleOwner) { mode ->
            val isPart2 = mode is ReceiptCaptureViewModel.CaptureMode.LONG_PART_2
            binding.backButton.setVisibility(isPart2)
            binding.closeButton.setVisibility(!isPart2)
            binding.previousSectionHint.setVisibility(isPart2)
        }

        viewModel.canDisplayCaptureModeSelector.observe(viewLifecycleOwner) {
            binding.captureModeTabs.setVisibility(it)
        }

        // Keeps the toggle in step with the stored state and tells the view model which way it
        // went. A null state counts as disabled.
        viewModel.autoCaptureState.observe(viewLifecycleOwner) { enabled ->
            binding.autoCaptureToggle.isChecked = enabled == true
            if (enabled == true) viewModel.onAutoCaptureEnabled() else viewModel.onAutoCaptureDisabled()
        }

        // Splits the value into the newest file record and the capture count. A null value hides
        // the thumbnail, and the image is bottom-aligned once the view has been posted.
        viewModel.lastCapturedInfo.observe(viewLifecycleOwner) { info ->
            binding.receiptThumbnailContainer.setVisibility(info != null)
            info?.let { (receiptData, count) ->
                binding.receiptThumbnail.post(BottomAlignImageRunnable(receiptData.receiptFile, binding.receiptThumbnail))
                binding.receiptThumbnailBadge.text = count.toString()
            }
        }

        // Only the first component of the pair is shown; a null pair or a null bitmap hides and
        // clears the view.
        viewModel.capturedImageBitmap.observe(viewLifecycleOwner) { captured ->
            binding.capturedImageView.setVisibility(captured?.first != null)
            binding.capturedImageView.setImageBitmap(captured?.first)
        }
    }

    // OVERRIDES ...........................................................................................................

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe casts: a host missing either interface leaves that reference null instead of
        // failing to attach.
        listener = context as? Listener
        fileCreator = context as? ReceiptFileCreator
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping both references keeps no activity reachable through this fragment after it
        // detaches.
        listener = null
        fileCreator = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SbCaptureFragmentReceiptCaptureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created only once the binding exists, because it wraps the progress view.
        progressAnimator = ProgressBarAnimator(binding.captureProgressView)

        with(binding) {
            closeButton.setOnClickListener { listener?.onCloseClicked() }
            backButton.setOnClickListener { listener?.onBackFromLongReceiptPart2Clicked() }
            receiptThumbnailContainer.setOnClickListener { listener?.onThumbnailSelected() }
            captureButton.setOnClickListener {
                // A manual capture is queued like an automatic one; CaptureStateObserver takes it.
                val mode = viewModel.captureMode.value ?: ReceiptCaptureViewModel.CaptureMode.NORMAL
                viewModel.captureState.postValue(ReceiptCaptureViewModel.CaptureState.captureQueued(true, mode))
            }
            galleryButton.setVisibility(viewModel.galleryImportEnabled)
            galleryButton.setOnClickListener { galleryLauncher.launch("image/*") }
            autoCaptureToggle.setVisibility(viewModel.autoCaptureEnabled)
            // Posts only on a real change. When the autoCaptureState observer sets isChecked from
            // the stored value, the two match, so no feedback loop starts.
            autoCaptureToggle.setOnCheckedChangeListener { _, isChecked ->
                if (viewModel.autoCaptureState.value != isChecked) viewModel.autoCaptureState.postValue(isChecked)
            }
            flashToggle.setVisibility(viewModel.flashToggleable)
        }

        // Runs last, so the current values reach views whose click and change listeners are
        // already in place.
        onSetupViewModels()
    }
}
