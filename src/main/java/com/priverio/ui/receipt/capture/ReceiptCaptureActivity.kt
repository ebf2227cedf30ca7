/*
 * Relays one capture session. On first creation only, onSafeCreate injects the fields and starts
 * CaptureStandaloneActivity with a CaptureConfig built from this activity's own intent extras.
 * onActivityResult then turns each returned image file into a draft receipt and asks
 * ReceiptUploadWorker to upload it. It passes the transaction id and expense type from the same
 * intent to every draft. The activity sets no layout of its own and finishes as soon as the
 * capture result is handled, with RESULT_CANCELED when nothing usable came back.
 */
package com.priverio.ui.receipt.capture

import android.content.Intent
import android.os.Bundle
import com.priverio.capturestandalone.CaptureStandaloneActivity
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.capturestandalone.models.CaptureConfig
import com.priverio.capturestandalone.models.FlashMode
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.persistence.StorageDirectories
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.receipt.upload.ReceiptUploadWorker
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_ATTACH_LOCATION_DATA
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_AUTO_CAPTURE_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_BLUR_DETECTION_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_CAPTURE_EXPENSE
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_CROP_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_ENABLE_SECURE_WINDOW
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_EXTERNAL_ACCOUNT_TRANSACTION_ID
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_FEEDBACK_TOAST_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_FLASH_TOGGLEABLE
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_IMAGES_LIMIT
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_IMAGE_GALLERY_ENABLED
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_INITIAL_AUTO_CAPTURE_STATE
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_INITIAL_FLASH_STATE
import com.priverio.ui.receipt.capture.ReceiptCaptureConstants.EXTRA_LONG_RECEIPT_ENABLED
import com.priverio.ui.utilities.base.SBBaseActivity
import okhttp3.internal.io.FileSystem
import javax.inject.Inject

/**
 * Runs the capture flow for the options a [ReceiptCaptureActivityBuilder] put in the intent: the
 * camera screens of [CaptureStandaloneActivity], then each captured image becomes a draft receipt
 * whose upload starts at once. Finishes with RESULT_OK when at least one image was captured.
 */
class ReceiptCaptureActivity : SBBaseActivity() {

    @Inject
    lateinit var draftReceiptController: DraftReceiptController

    @Inject
    lateinit var fileSystem: FileSystem

    @Inject
    lateinit var storage: StorageDirectories

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        // Injection must come first, because onActivityResult reads draftReceiptController and a
        // lateinit field throws if it is read before being set.
        UiDaggerWrapper.getComponent().injectActivity(this)
        // On recreation the capture screen is already on top and its result is still to come.
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(this, CaptureStandaloneActivity::class.java)
                    .putExtra(CaptureStandaloneActivity.EXTRA_CAPTURE_CONFIG, captureConfigFromExtras()),
                ReceiptCaptureConstants.REQUEST_CAPTURE_RECEIPT_NEW_FLOW
            )
        }
    }

    private fun captureConfigFromExtras(): CaptureConfig {
        // A missing extras bundle falls back to an empty one, so every option then takes its
        // ReceiptCaptureConstants default.
        val extras = intent.extras ?: Bundle()
        // maxPages drives two options. A limit of 1 gives single-page capture, and a limit of 5
        // turns multi-page capture on with up to 5 pages. A limit of 0 or below also leaves
        // multi-page capture off while still passing that value as maxPages.
        val maxPages = extras.getInt(EXTRA_IMAGES_LIMIT, ReceiptCaptureConstants.DEFAULT_IMAGES_LIMIT)
        return CaptureConfig(
            allowFlashToggling = extras.getBoolean(EXTRA_FLASH_TOGGLEABLE, ReceiptCaptureConstants.DEFAULT_FLASH_TOGGLEABLE),
            defaultFlashMode = FlashMode.fromKey(extras.getInt(EXTRA_INITIAL_FLASH_STATE, ReceiptCaptureConstants.DEFAULT_INITIAL_FLASH_STATE)),
            enableAutoCapture = extras.getBoolean(EXTRA_AUTO_CAPTURE_ENABLED, ReceiptCaptureConstants.DEFAULT_AUTO_CAPTURE_ENABLED),
            initialAutoCaptureState = extras.getBoolean(EXTRA_INITIAL_AUTO_CAPTURE_STATE, ReceiptCaptureConstants.DEFAULT_INITIAL_AUTO_CAPTURE_STATE),
            enableBlurDetection = extras.getBoolean(EXTRA_BLUR_DETECTION_ENABLED, ReceiptCaptureConstants.DEFAULT_BLUR_DETECTION_ENABLED),
            enableFeedbackToast = extras.getBoolean(EXTRA_FEEDBACK_TOAST_ENABLED, ReceiptCaptureConstants.DEFAULT_FEEDBACK_TOAST_ENABLED),
            enableGalleryImport = extras.getBoolean(EXTRA_IMAGE_GALLERY_ENABLED, ReceiptCaptureConstants.DEFAULT_IMAGE_GALLERY_ENABLED),
            enableMultiPageCapture = maxPages > 1,
            maxPages = maxPages,
            enableLongCapture = extras.getBoolean(EXTRA_LONG_RECEIPT_ENABLED, ReceiptCaptureConstants.DEFAULT_LONG_RECEIPT_ENABLED),
            enableCrop = extras.getBoolean(EXTRA_CROP_ENABLED, ReceiptCaptureConstants.DEFAULT_CROP_ENABLED),
            enableSecureWindow = extras.getBoolean(EXTRA_ENABLE_SECURE_WINDOW, ReceiptCaptureConstants.DEFAULT_ENABLE_SECURE_WINDOW),
            attachLocationData = extras.getBoolean(EXTRA_ATTACH_LOCATION_DATA, ReceiptCaptureConstants.DEFAULT_ATTACH_LOCATION_DATA)
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are left to the base class and ignored here.
        if (requestCode != ReceiptCaptureConstants.REQUEST_CAPTURE_RECEIPT_NEW_FLOW) return
        // The as? cast yields null when there is no data or the extra is not an array.
        // filterIsInstance then drops any element that is not a BareCapturedReceiptData, so an
        // array of 3 holding 2 receipts yields 2.
        @Suppress("UNCHECKED_CAST")
        val captured = (data?.getSerializableExtra(CaptureStandaloneActivity.EXTRA_CAPTURED_RECEIPTS) as? Array<*>)
            ?.filterIsInstance<BareCapturedReceiptData>()
        // A cancelled capture, a missing extra and an empty or fully filtered array all end the
        // same way: RESULT_CANCELED and no drafts created.
        if (resultCode != RESULT_OK || captured.isNullOrEmpty()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // Both extras may be absent; getStringExtra then gives null and the draft is created
        // without them.
        val transactionId = intent.getStringExtra(EXTRA_EXTERNAL_ACCOUNT_TRANSACTION_ID)
        val expenseType = intent.getStringExtra(EXTRA_CAPTURE_EXPENSE)
        captured.forEach { receipt ->
            val draftId = draftReceiptController.createDraftReceipt(receipt.receiptFile.absolutePath, transactionId, expenseType)
            // A draft id of -1 is treated as no draft, so no upload starts for that image; the
            // other images still go through.
            if (draftId != -1L) ReceiptUploadWorker.startDirectDraftReceiptUpload(applicationContext, draftId)
        }
        // RESULT_OK is set once at least one image came back, however many drafts were actually
        // created.
        setResult(RESULT_OK)
        finish()
    }
}
