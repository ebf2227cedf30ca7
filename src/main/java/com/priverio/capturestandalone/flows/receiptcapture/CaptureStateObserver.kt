/*
 * Drives the capture screen from the view model's capture state: progress bar, outline view,
 * picture taking and error toasts. A queued capture takes the picture and moves the state to
 * PROCESSING. Completion is only reported after the progress animation reaches full, through
 * ImageCapturedCallback. An error returns the state to IDLE, so the cycle can start again.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.lifecycle.Observer
import com.priverio.capturestandalone.R

internal class CaptureStateObserver<T>(private val fragment: ReceiptCaptureFragment) :
    Observer<T> {

    override fun onChanged(captureState: T) {
        // Null values are skipped, and any non-null value must be a CaptureState or the cast
        // throws.
        if (captureState != null) {
            (captureState as ReceiptCaptureViewModel.CaptureState).let {
                when (it) {
                    is ReceiptCaptureViewModel.CaptureState.IDLE -> {
                        fragment.isTakingPicture = false
                        fragment.progressAnimator.updateProgress(0f)
                        fragment.binding.receiptOutlineView.reset()
                    }
                    is ReceiptCaptureViewModel.CaptureState.DETECTING -> {
                        fragment.isTakingPicture = false
                        // Detection fills at most half the bar, e.g. confidence 0.6 shows 0.3.
                        fragment.progressAnimator.updateProgress(it.confidence * 0.5f)
                    }
                    is ReceiptCaptureViewModel.CaptureState.CAPTURE_QUEUED -> {
                        with(fragment) {
                            takePicture(it.manuallyTriggered, it.captureMode)
                            // postValue delivers PROCESSING later on the main thread instead of
                            // re-entering this callback now.
                            viewModel.captureState.postValue(ReceiptCaptureViewModel.CaptureState.PROCESSING)
                            binding.viewFinder.announceForAccessibility(getString(R.string.sb__capture_hint_accessibility_capturing))
                        }
                    }
                    is ReceiptCaptureViewModel.CaptureState.PROCESSING -> {
                        // The bar creeps to 0.95 with twice the duration for LONG_PART_2; COMPLETE
                        // fills the rest.
                        val processingTime =
                            if (fragment.viewModel.captureMode.value is ReceiptCaptureViewModel.CaptureMode.LONG_PART_2) {
                                10000L
                            } else {
                                5000L
                            }
                        fragment.progressAnimator.updateProgress(0.95f, processingTime)
                    }
                    is ReceiptCaptureViewModel.CaptureState.COMPLETE -> {
                        fragment.progressAnimator.updateProgress(1f, onFinishedListener = ImageCapturedCallback(it, fragment))
                    }
                    is ReceiptCaptureViewModel.CaptureState.ERROR -> {
                        if (it.errorType == ReceiptCaptureViewModel.CaptureState.CaptureError.IMAGE_PROCESSING_ERROR) {
                            fragment.showToast(R.string.sb__capture_error_can_not_process_image)
                        }
                        // Only processing errors show a toast; every error resets to IDLE.
                        fragment.viewModel.captureState.postValue(ReceiptCaptureViewModel.CaptureState.IDLE)
                    }
                }
            }
        }
    }
}
