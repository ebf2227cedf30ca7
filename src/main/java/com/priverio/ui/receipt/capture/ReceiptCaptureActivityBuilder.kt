package com.priverio.ui.receipt.capture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.priverio.capturestandalone.models.FlashMode
import com.priverio.core.configuration.SBFunctionalConfiguration
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_ATTACH_LOCATION_DATA
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_AUTO_CAPTURE_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_BLUR_DETECTION_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_CAPTURE_EXPENSE
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_CROP_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_ENABLE_SECURE_WINDOW
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_EXTERNAL_ACCOUNT_TRANSACTION_ID
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_EXTERNAL_METADATA
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_FEEDBACK_TOAST_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_FLASH_TOGGLEABLE
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_IMAGES_LIMIT
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_IMAGE_GALLERY_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_INITIAL_AUTO_CAPTURE_STATE
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_INITIAL_AUTO_CAPTURE_STATE_SET
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_INITIAL_FLASH_STATE
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_LONG_RECEIPT_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_SHOW_PROCESSING
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_USE_MODE_SUMMARY_ONBOARDING

/**
 * Provides an api for configuring an intent that is used for launching a [ReceiptCaptureActivity]
 */
class ReceiptCaptureActivityBuilder private constructor() {
    /**
     * All options go into one Bundle; calling the same setter twice keeps only the last value.
     */
    private val extras = Bundle()

    /**
     * Each access to builder creates a fresh instance, so options set on one builder never leak
     * into another.
     */
    companion object {
        /**
         * Returns a new [ReceiptCaptureActivityBuilder]
         *
         * @return a new [ReceiptCaptureActivityBuilder]
         */
        @JvmStatic
        val builder: ReceiptCaptureActivityBuilder
            get() = ReceiptCaptureActivityBuilder()

        /**
         * Builds a default builder
         *
         * @param config used for determining default functionality based on [SBFunctionalConfiguration] values
         * @return a configured ReceiptCaptureActivityBuilder
         */
        var standardBuilderCreator: (SBFunctionalConfiguration?) -> ReceiptCaptureActivityBuilder = {
            val config = it ?: SBFunctionalConfiguration()
            builder
                .withShowProcessing(true)
                .withSecureWindow(config.enableSecureWindow)
                .withModeSummaryOnboarding(true)
        }

    }

    /**
     * Builds a new camera ReceiptCaptureActivity
     *
     * @param context the Android [Context] used for building the [Intent]
     * @return Returns a configured intent for launching [ReceiptCaptureActivity]
     * with options specified on builder
     */
    fun build(context: Context): Intent {
        // The extras are copied into the intent when build runs, so later setter calls on this
        // builder do not change intents already built.
        return Intent(context, ReceiptCaptureActivity::class.java).apply {
            putExtras(this@ReceiptCaptureActivityBuilder.extras)
        }
    }

    /**
     * Default Extra value [.EXTRA_CROP_ENABLED]
     */
    fun withAdjustmentFeature(adjustmentFeatureEnabled: Boolean): ReceiptCaptureActivityBuilder {
        // There is no separate key for this option; it writes EXTRA_CROP_ENABLED, the same key
        // withCropEnabled writes, so whichever is called last wins.
        return withCropEnabled(adjustmentFeatureEnabled)
    }

    /**
     * Default Extra value [.EXTRA_ATTACH_LOCATION_DATA]
     */
    fun withAttachLocationData(attachLocationData: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_ATTACH_LOCATION_DATA, attachLocationData)
        return this
    }

    /**
     * Default Extra value [.EXTRA_AUTO_CAPTURE_ENABLED]
     */
    fun withAutoCaptureEnabled(autoCaptureEnabled: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_AUTO_CAPTURE_ENABLED, autoCaptureEnabled)
        return this
    }

    /**
     * Default Extra value [.EXTRA_BLUR_DETECTION_ENABLED]
     */
    fun withBlurDetectionEnabled(blurDetectionEnabled: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_BLUR_DETECTION_ENABLED, blurDetectionEnabled)
        return this
    }

    /**
     * Default Extra value [.EXTRA_CAPTURE_EXPENSE]
     */
    fun withCaptureExpense(expenseType: ReceiptCaptureExpense): ReceiptCaptureActivityBuilder {
        // The enum is stored as its lowercase type string, not as the enum itself, so the reader
        // must match on that string.
        extras.putString(EXTRA_CAPTURE_EXPENSE, expenseType.type)
        return this
    }

    /**
     * Default Extra value [.EXTRA_CROP_ENABLED]
     */
    fun withCropEnabled(cropEnabled: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_CROP_ENABLED, cropEnabled)
        return this
    }

    /**
     * Default Extra value [.EXTRA_EXTERNAL_ACCOUNT_TRANSACTION_ID]
     */
    fun withExternalAccountTransactionId(externalAccountTransactionId: String): ReceiptCaptureActivityBuilder {
        extras.putString(EXTRA_EXTERNAL_ACCOUNT_TRANSACTION_ID, externalAccountTransactionId)
        return this
    }

    /**
     * Default Extra value [.EXTRA_EXTERNAL_METADATA]
     */
    fun withExternalMetadata(externalMetadata: ExternalMetadata): ReceiptCaptureActivityBuilder {
        // Stored as Serializable, so the receiving side must read it back as a Serializable and
        // cast it to ExternalMetadata.
        extras.putSerializable(EXTRA_EXTERNAL_METADATA, externalMetadata)
        return this
    }

    /**
     * Default Extra value [.EXTRA_FEEDBACK_TOAST_ENABLED]
     */
    fun withFeedbackToastEnabled(feedbackToastEnabled: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_FEEDBACK_TOAST_ENABLED, feedbackToastEnabled)
        return this
    }

    /**
     * Default Extra value [.EXTRA_FLASH_TOGGLEABLE]
     */
    fun withFlashToggleable(flashToggleable: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_FLASH_TOGGLEABLE, flashToggleable)
        return this
    }

    /**
     * Default Extra value [.EXTRA_IMAGE_GALLERY_ENABLED]
     */
    fun withImageGallerySelectionEnabled(imageGalleryEnabled: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_IMAGE_GALLERY_ENABLED, imageGalleryEnabled)
        return this
    }

    /**
     * Default Extra value [.EXTRA_INITIAL_AUTO_CAPTURE_STATE]
     */
    fun withInitialAutoCaptureState(autoCaptureOn: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_INITIAL_AUTO_CAPTURE_STATE, autoCaptureOn)
        // The second flag marks that a state was chosen, so the reader can tell an explicit false
        // from a missing value.
        extras.putBoolean(EXTRA_INITIAL_AUTO_CAPTURE_STATE_SET, true)
        return this
    }

    /**
     * Default Extra value [.EXTRA_INITIAL_FLASH_STATE]
     */
    fun withInitialFlashState(initialState: FlashMode): ReceiptCaptureActivityBuilder {
        // The CameraX key of the mode is stored as an Int, not the FlashMode itself.
        extras.putInt(EXTRA_INITIAL_FLASH_STATE, initialState.cameraXKey)
        return this
    }

    /**
     * Default Extra value [.EXTRA_LONG_RECEIPT_ENABLED]
     */
    fun withLongReceiptEnabled(longReceiptEnabled: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_LONG_RECEIPT_ENABLED, longReceiptEnabled)
        return this
    }

    /**
     * Default Extra value [.EXTRA_USE_MODE_SUMMARY_ONBOARDING]
     */
    fun withModeSummaryOnboarding(useModeSummaryOnboarding: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_USE_MODE_SUMMARY_ONBOARDING, useModeSummaryOnboarding)
        return this
    }

    /**
     * Default Extra value [.EXTRA_IMAGES_LIMIT]
     *
     * @param numberOfImages how many images to capture
     * @return itself
     */
    fun withNumberOfImages(numberOfImages: Int): ReceiptCaptureActivityBuilder {
        // The value is stored as given, with no check for zero or negative counts.
        extras.putInt(EXTRA_IMAGES_LIMIT, numberOfImages)
        return this
    }

    /**
     * Default Extra value [.EXTRA_ENABLE_SECURE_WINDOW]
     *
     * @param enableSecureWindow flag used for enabling the secure capture window
     * @return itself
     */
    fun withSecureWindow(enableSecureWindow: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_ENABLE_SECURE_WINDOW, enableSecureWindow)
        return this
    }

    /**
     * Default Extra value [.EXTRA_SHOW_PROCESSING]
     *
     * @param showProcessing flag used for showing processing
     * @return itself
     */
    fun withShowProcessing(showProcessing: Boolean): ReceiptCaptureActivityBuilder {
        extras.putBoolean(EXTRA_SHOW_PROCESSING, showProcessing)
        return this
    }

}
