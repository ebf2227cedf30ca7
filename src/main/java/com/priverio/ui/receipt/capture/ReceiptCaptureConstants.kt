package com.priverio.ui.receipt.capture

import com.priverio.capturestandalone.models.FlashMode

/**
 * Constant file for handling [android.app.Activity.onActivityResult] Responses
 * and Intent Extras for [com.priverio.ui.receipt.capture.ReceiptCaptureActivity]
 *
 */
object ReceiptCaptureConstants {
    /**
     * An integer request code for handling [android.app.Activity.onActivityResult]
     * after the capturing process
     */
    const val REQUEST_AFTER_CAPTURING_PROCESS = 1

    /**
     * An integer value for handling [android.app.Activity.onActivityResult] returned
     * by [com.priverio.ui.receipt.capture.ReceiptCaptureActivity]
     */
    const val REQUEST_CAPTURE_RECEIPT_NEW_FLOW = 2

    /**
     * Default Attribute value for [ReceiptCaptureActivityBuilder.withExternalMetadata]
     * Value is null
     */
    val DEFAULT_EXTERNAL_METADATA: ExternalMetadata? = null

    /**
     * Default Attribute value for [ReceiptCaptureActivityBuilder.withExternalAccountTransactionId]
     * Value is null
     */
    val DEFAULT_EXTERNAL_ACCOUNT_TRANSACTION_ID: String? = null

    /**
     * Default Value for  [ReceiptCaptureActivityBuilder.withAutoCaptureEnabled]
     * Value is true
     */
    const val DEFAULT_AUTO_CAPTURE_ENABLED = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withBlurDetectionEnabled]
     * Value is true
     */
    const val DEFAULT_BLUR_DETECTION_ENABLED = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withAttachLocationData]
     * Value is false
     */
    const val DEFAULT_ATTACH_LOCATION_DATA = false

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withFeedbackToastEnabled]
     * Value is true
     */
    const val DEFAULT_FEEDBACK_TOAST_ENABLED = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withImageGallerySelectionEnabled]
     * Value is true
     */
    const val DEFAULT_IMAGE_GALLERY_ENABLED = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withInitialAutoCaptureState]
     * Value is true
     */
    const val DEFAULT_INITIAL_AUTO_CAPTURE_STATE = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withInitialFlashState]
     * Value is [FlashMode.FLASH_MODE_AUTO]
     */
    val DEFAULT_INITIAL_FLASH_STATE = FlashMode.FLASH_MODE_AUTO.cameraXKey

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withFlashToggleable]
     * Value is true
     */
    const val DEFAULT_FLASH_TOGGLEABLE = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withLongReceiptEnabled]
     * Value is true
     */
    const val DEFAULT_LONG_RECEIPT_ENABLED = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withCropEnabled] and
     * [ReceiptCaptureActivityBuilder.withAdjustmentFeature]
     * Value is true
     */
    const val DEFAULT_CROP_ENABLED = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withModeSummaryOnboarding]
     * Value is true
     */
    const val DEFAULT_USE_MODE_SUMMARY_ONBOARDING = true

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withNumberOfImages]
     * Value is 1
     */
    const val DEFAULT_IMAGES_LIMIT = 1

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withSecureWindow]
     * Value is false
     */
    const val DEFAULT_ENABLE_SECURE_WINDOW = false

    /**
     * Default Value for [ReceiptCaptureActivityBuilder.withShowProcessing]
     * Value is false
     */
    const val DEFAULT_SHOW_PROCESSING = false
    /**
     * The domain is the substring that queryIntentsWithActionAndDomain looks for in package names.
     */
    const val SENSIBILL_DOMAIN = "com.priverio"
    /**
     * The intent action that queryIntentsWithActionAndDomain searches for.
     */
    const val SENSIBILL_ACTION_CAPTURE_PICK = "com.priverio.intent.action.PICK"
    /**
     * The metadata key prefix that queryIntentsWithMetaData looks for; each matching value must be
     * a class name.
     */
    const val SENSIBILL_METADATA_CAPTURE_KEY = "com.priverio.capture.activity"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withSecureWindow]
     */
    const val EXTRA_ENABLE_SECURE_WINDOW = "EXTRA_ENABLE_SECURE_WINDOW"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withShowProcessing]
     */
    const val EXTRA_SHOW_PROCESSING = "EXTRA_SHOW_PROCESSING"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withAutoCaptureEnabled]
     */
    const val EXTRA_AUTO_CAPTURE_ENABLED = "com.priverio.intent.extra.EXTRA_AUTO_CAPTURE_ENABLED"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withBlurDetectionEnabled]
     */
    const val EXTRA_BLUR_DETECTION_ENABLED = "com.priverio.intent.extra.EXTRA_BLUR_DETECTION_ENABLED"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withAttachLocationData]
     */
    const val EXTRA_ATTACH_LOCATION_DATA = "com.priverio.intent.extra.EXTRA_ATTACH_LOCATION_DATA"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withFeedbackToastEnabled]
     */
    const val EXTRA_FEEDBACK_TOAST_ENABLED = "com.priverio.intent.extra.EXTRA_FEEDBACK_TOAST_ENABLED"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withImageGallerySelectionEnabled]
     */
    const val EXTRA_IMAGE_GALLERY_ENABLED = "com.priverio.intent.extra.EXTRA_IMAGE_GALLERY_ENABLED"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withLongReceiptEnabled]
     */
    const val EXTRA_LONG_RECEIPT_ENABLED = "com.priverio.intent.extra.EXTRA_LONG_RECEIPT_ENABLED"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withModeSummaryOnboarding]
     */
    const val EXTRA_USE_MODE_SUMMARY_ONBOARDING = "com.priverio.intent.extra.EXTRA_USE_MODE_SUMMARY_ONBOARDING"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withFlashToggleable]
     */
    const val EXTRA_FLASH_TOGGLEABLE = "com.priverio.intent.extra.EXTRA_FLASH_TOGGLEABLE"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withCropEnabled]
     */
    const val EXTRA_CROP_ENABLED = "com.priverio.intent.extra.EXTRA_CROP_ENABLED"

    /**
     * A boolean value for the adjustment feature
     */
    const val EXTRA_ADJUSTMENT_ENABLED = "com.priverio.intent.extra.EXTRA_ADJUSTMENT_ENABLED"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withInitialAutoCaptureState]
     */
    const val EXTRA_INITIAL_AUTO_CAPTURE_STATE = "com.priverio.intent.extra.EXTRA_INITIAL_AUTO_CAPTURE_STATE"

    /**
     * A boolean value for [ReceiptCaptureActivityBuilder.withInitialAutoCaptureState]
     */
    const val EXTRA_INITIAL_AUTO_CAPTURE_STATE_SET = "EXTRA_INITIAL_AUTO_CAPTURE_STATE_SET"

    /**
     * A Integer value for setting [FlashMode] initial flash state for CameraX
     *
     */
    const val EXTRA_INITIAL_FLASH_STATE = "com.priverio.intent.extra.EXTRA_INITIAL_FLASH_STATE"

    /**
     * A String value for the capture mode
     *
     */
    const val EXTRA_CAPTURE_MODE = "com.priverio.intent.extra.EXTRA_CAPTURE_MODE"

    /**
     * A String value matching one of the types found on [ReceiptCaptureExpense]
     */
    const val EXTRA_CAPTURE_EXPENSE = "com.priverio.intent.extra.EXTRA_CAPTURE_EXPENSE"
    /**
     * An extra key for processed images; none of the builder methods here write it.
     */
    const val EXTRA_IMAGES_PROCESSED = "com.priverio.intent.extra.EXTRA_IMAGES_PROCESSED"

    /**
     * An Integer value for defining how many images can be captured
     */
    const val EXTRA_IMAGES_LIMIT = "com.priverio.intent.extra.EXTRA_IMAGES_LIMIT"

    /**
     * A String value for the external account transaction id
     */
    const val EXTRA_EXTERNAL_ACCOUNT_TRANSACTION_ID = "EXTRA_EXTERNAL_ACCOUNT_TRANSACTION_ID"

    /**
     * A [ExternalMetadata] value
     */
    const val EXTRA_EXTERNAL_METADATA = "EXTRA_EXTERNAL_METADATA"
}
