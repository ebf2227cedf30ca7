/*
 * Runs a receipt camera flow in one container view by swapping permission, live capture, preview
 * and crop fragments, and it receives every callback those fragments make. The settings arrive as
 * a serialized CaptureConfig extra and are copied into the capture, preview and crop view models
 * once, on a fresh start. The preview and capture LiveData also mirror the master view model's
 * LiveData through addSource. Image files go into timestamped folders under the app's files
 * directory. The flow ends when the master view model publishes final receipts, which are returned
 * with RESULT_OK, and closing or backing out asks the master view model to clean up files before
 * finishing.
 */
package com.priverio.capturestandalone

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.priverio.capturestandalone.databinding.SbCaptureActivityCaptureStandaloneBinding
import com.priverio.capturestandalone.exif.BestLocationFinder
import com.priverio.capturestandalone.exif.CapturedImageExifProvider
import com.priverio.capturestandalone.flows.crop.ReceiptCroppingFragment
import com.priverio.capturestandalone.flows.crop.ReceiptCroppingViewModel
import com.priverio.capturestandalone.flows.crop.boundariesview.CropCornersValidator
import com.priverio.capturestandalone.flows.permissions.CapturePermissionsFragment
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewFragment
import com.priverio.capturestandalone.flows.preview.ReceiptPreviewViewModel
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureFragment
import com.priverio.capturestandalone.flows.receiptcapture.ReceiptCaptureViewModel
import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.capturestandalone.models.CaptureConfig
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.util.BackHandler
import com.priverio.capturestandalone.util.OpenGLUtils
import com.priverio.utils.extensions.fromNested
import com.priverio.utils.extensions.hasPermission
import com.priverio.utils.extensions.observeNonNulls
import com.priverio.utils.extensions.setSecureFlags
import com.priverio.utils.extensions.setVisibility
import java.io.File
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements the listener and file-creator interfaces of the hosted fragments, so navigation
 * between screens happens through these overrides.
 */
class CaptureStandaloneActivity : AppCompatActivity(),
    ReceiptCaptureFragment.Listener,
    ReceiptPreviewFragment.Listener,
    ReceiptCaptureFragment.ReceiptFileCreator,
    ReceiptCroppingFragment.Listener,
    CapturePermissionsFragment.Listener {

    val config: CaptureConfig by lazy {
        // A missing extra, or one of another type, falls back to a default CaptureConfig; it is
        // read lazily on first access, which happens in onCreate.
        intent.getSerializableExtra(EXTRA_CAPTURE_CONFIG) as? CaptureConfig ?: CaptureConfig()
    }

    private lateinit var binding: SbCaptureActivityCaptureStandaloneBinding

    /**
     * All four view models are scoped to this activity and outlive configuration changes, which is
     * why their wiring happens only once in onCreate.
     */
    private val masterViewModel by viewModels<CaptureStandaloneViewModel>()

    private val captureViewModel by viewModels<ReceiptCaptureViewModel>()
    private val previewViewModel by viewModels<ReceiptPreviewViewModel>()
    private val cropViewModel by viewModels<ReceiptCroppingViewModel>()

    /**
     * Built lazily, so it exists only when a location lookup actually runs.
     */
    private val locationFinder by lazy { BestLocationFinder(this) }
    /**
     * One provider instance is handed to every CapturedReceiptData built in
     * determineReceiptFilenames, so a location found later is seen by all of those receipts
     * through the same object.
     */
    private val defaultExifProvider = CapturedImageExifProvider()

    private val cameraPermissionGranted: Boolean
        get() = hasPermission(Manifest.permission.CAMERA)

    /**
     * Needs both the config flag and an already granted fine location permission; no location
     * permission is requested here.
     */
    private val shouldRecordLocation: Boolean
        get() = config.attachLocationData && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Whatever fragment sits in the container, including one the fragment manager restored after
     * recreation.
     */
    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CropCornersValidator.initialize(this)

        if (config.enableSecureWindow) setSecureFlags()

        binding = SbCaptureActivityCaptureStandaloneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        // View models survive recreation, so their sources and flags are wired only on a fresh
        // start; repeating addSource on the same source after rotation would throw. Observers are
        // tied to this activity instance and are registered every time.
        if (savedInstanceState == null) {
            setupViewModels()
        }
        observeFinalResults()

        // A fragment restored after recreation is kept as the current screen.
        if (cameraPermissionGranted) { if (currentFragment == null) onCameraPermissionGranted() }
        else launchPermissionRequest()

        // The lookup starts only on a fresh start, and its callback stores the result on the
        // shared EXIF provider.
        if (savedInstanceState == null && shouldRecordLocation) {
            locationFinder.findLocation(this) { location ->
                defaultExifProvider.location = location
            }
        }
    }

    // Reuses the fragment already registered under the tag, or creates a new instance
    private inline fun <reified T : Fragment> FragmentManager.findFragmentByTagOrCreate(tag: String): T =
        findFragmentByTag(tag) as? T ?: T::class.java.newInstance()

    /**
     * Builds one folder per image from a single millisecond timestamp and suffixes every image
     * after the first. For example, three images with stamp T give sb/receiptImages/T,
     * sb/receiptImages/T_2 and sb/receiptImages/T_3, each expected to hold original.jpg and
     * cropped.jpg. A count of zero or less yields an empty list.
     */
    override fun determineReceiptFilenames(numReceiptImages: Int): List<CapturedReceiptData> {
        val timeStamp: String = timestampDateFormat.format(Date())

        val receiptFiles = mutableListOf<CapturedReceiptData>()

        (1..numReceiptImages).forEach { i ->
            val fileTimeStamp = if (i == 1) timeStamp else "${timeStamp}_$i"
            val receiptTimestampDir: File =
                filesDir.fromNested(SB_STORAGE_FOLDERNAME, RECEIPTS_FOLDERNAME, fileTimeStamp)

            val originalImageFile: File = File(receiptTimestampDir, RAW_RECEIPT_FILENAME)
            val croppedImageFile: File = File(receiptTimestampDir, CROPPED_RECEIPT_FILENAME)

            receiptFiles += CapturedReceiptData(
                rawReceiptFile = originalImageFile,
                croppedReceiptFile = croppedImageFile,
                containingFolder = receiptTimestampDir,
                exifProvider = defaultExifProvider
            )
        }

        return receiptFiles
    }

    /**
     * Clears the whole back stack to return to live capture, then lets the master view model
     * prepare to append a receipt.
     */
    override fun onAddPageClicked() {
        navigateBackToAndPrepareCapture()
        masterViewModel.prepareToAddNewReceipt()
    }

    /**
     * Leaves crop without saving the corners and clears the crop state.
     */
    override fun onBackFromCrop() {
        supportFragmentManager.popBackStack()
        cropViewModel.reset()
    }

    /**
     * Reselects the last captured receipt and shows the preview again, leaving second-part
     * capture.
     */
    override fun onBackFromLongReceiptPart2Clicked() {
        masterViewModel.selectLastReceipt()
        launchPreview()
    }

    override fun onBackFromPermissions() {
        masterViewModel.cleanupFiles()

        finish()
    }

    /**
     * An inclusive pop with a null name empties the back stack, which leaves the capture fragment;
     * that fragment is never added to the stack.
     */
    override fun onBackFromPreview() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        captureViewModel.reset()
        masterViewModel.reset()
    }

    /**
     * Checks run in a fixed order: a permission entry on top finishes the activity, a BackHandler
     * fragment decides whether to pop, and any other stacked screen uses the default behaviour.
     * With an empty stack, capture of a long receipt's second part returns to preview; otherwise
     * the activity closes and deletes the files.
     */
    override fun onBackPressed() {
        val topOfBackStack = getTopBackStackEntryOrNull(supportFragmentManager)
        val fragmentsInBackstack = supportFragmentManager.backStackEntryCount
        val currentFragment = currentFragment

        val closeActivityAndDeleteFiles = {
            masterViewModel.cleanupFiles()
            finish()
        }

        if (topOfBackStack?.name == TAG_FRAGMENT_PERMISSIONS) {
            onBackFromPermissions()
            return
        } else if (fragmentsInBackstack > 0 && currentFragment is BackHandler) {
            // A true result pops the screen; a false result means the fragment kept the back press
            // for itself.
            if ((currentFragment as BackHandler).onBackRequested()) supportFragmentManager.popBackStack()
            return
        } else if (fragmentsInBackstack != 0) {
            super.onBackPressed()
            return
        }

        // Assumes we are capturing mode here
        if (captureViewModel.captureMode.value is ReceiptCaptureViewModel.CaptureMode.LONG_PART_2) {
            onBackFromLongReceiptPart2Clicked()
            return
        }

        closeActivityAndDeleteFiles()
    }

    override fun onCameraPermissionGranted() {
        // The transaction is posted to the container's message queue instead of being committed
        // inside the caller.
        binding.container.post {
            launchLiveCapture()
        }
    }

    override fun onCloseClicked() {
        masterViewModel.cleanupFiles()

        finish()
    }

    /**
     * If the only receipt is the first part of a long receipt, capture restarts in second-part
     * mode carrying that part. Otherwise the final data is prepared, and its publication through
     * finalCapturedReceipts finishes the activity.
     */
    override fun onContinueClickedFromPreview() {
        val capturedReceipts = masterViewModel.capturedReceipts.value
        if (capturedReceipts != null && capturedReceipts.size == 1 && capturedReceipts.first().isLongReceiptPart) {
            val longReceiptPart = capturedReceipts.first()
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            captureViewModel.reset()
            // Set after reset so that the reset cannot overwrite the new mode.
            captureViewModel.captureMode.value = ReceiptCaptureViewModel.CaptureMode.longPart2(longReceiptPart)
            masterViewModel.prepareToAddNewReceipt()
        } else {
            masterViewModel.prepareCaptureResultData(config.compressForSensibillApi)
        }
    }

    override fun onCropClicked(selectedReceipt: CapturedReceiptData) {
        // Crop opens only when the master view model finds the receipt and points its index at it;
        // onCropDone writes corners at that same index.
        if (masterViewModel.setReceiptIndexByReceipt(selectedReceipt)) {
            cropViewModel.receiptToCrop.postValue(selectedReceipt)
            launchCrop()
        }
    }

    /**
     * Changes the selected receipt in place, then reposts the same list so observers render the
     * new corners. If the index is out of range, the list is reposted unchanged.
     */
    override fun onCropDone(newCropCorners: Quadrilateral) {
        val previewableReceipts = masterViewModel.capturedReceipts.value
        previewableReceipts?.getOrNull(masterViewModel.currentReceiptIndexDirect)
            ?.let { capturedReceiptData ->
                capturedReceiptData.receiptCorners = newCropCorners
            }

        masterViewModel.capturedReceipts.postValue(previewableReceipts)
        supportFragmentManager.popBackStack()
        cropViewModel.reset()
    }

    override fun onImageCaptured(receiptData: List<CapturedReceiptData>) {
        masterViewModel.onReceiptCaptured(receiptData)
        launchPreview()
    }

    override fun onPermissionSettingsSelected() {
        // Tries the most specific settings screen first and launches the first intent that
        // resolves; if none resolves, nothing happens.
        val candidateIntents = arrayOf(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName")
            ),
            Intent(Settings.ACTION_APPLICATION_SETTINGS),
            Intent(Settings.ACTION_SETTINGS)
        )

        for (intent in candidateIntents) {
            if (intent.resolveActivity(packageManager) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                break
            }
        }
    }

    override fun onRetakeClicked(selectedReceipt: CapturedReceiptData) {
        // In long-receipt mode the whole session is reset instead of replacing the single selected
        // receipt.
        if (masterViewModel.isLongReceiptCaptureMode.value == true) masterViewModel.reset()
        else masterViewModel.prepareToReplaceReceipt(selectedReceipt)

        navigateBackToAndPrepareCapture()
        // Overrides the value that navigateBackToAndPrepareCapture just posted; with LiveData the
        // later post wins, so capture starts with no last-captured info.
        captureViewModel.lastCapturedInfo.postValue(null)
    }

    override fun onStart() {
        super.onStart()

        // Handles a return from system settings: if permission was granted while the permission
        // screen showed, it is replaced with live capture.
        if (cameraPermissionGranted && currentFragment?.tag == TAG_FRAGMENT_PERMISSIONS) onCameraPermissionGranted()
    }

    override fun onThumbnailSelected() {
        launchPreview()
    }

    private fun determineMaxImageViewImageSize(): Int = OpenGLUtils.determineMaxOpenGLTextureSize()

    /**
     * An empty array is turned into a null extra, so the caller gets null rather than an empty
     * array.
     */
    private fun finishWithReceiptImages(finalReceiptImages: Array<BareCapturedReceiptData>) {
        val resultData: Array<BareCapturedReceiptData>? =
            if (finalReceiptImages.isNotEmpty()) finalReceiptImages else null
        setResult(
            RESULT_OK,
            Intent().putExtra(EXTRA_CAPTURED_RECEIPTS, resultData as Serializable?)
        )

        finish()
    }

    /**
     * The top entry is the one at the highest index, count minus one.
     */
    private fun getTopBackStackEntryOrNull(fragmentManager: FragmentManager): FragmentManager.BackStackEntry? {
        val fragmentsInBackstack = fragmentManager.backStackEntryCount
        return if (fragmentsInBackstack > 0) fragmentManager.getBackStackEntryAt(fragmentsInBackstack - 1) else null
    }

    /**
     * Crop and preview are pushed onto the back stack under their tag, whereas capture and
     * permissions replace the container with no stack entry and act as the base screen.
     */
    private fun launchCrop() {
        val fragment = supportFragmentManager.findFragmentByTagOrCreate<ReceiptCroppingFragment>(TAG_FRAGMENT_CROP)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, TAG_FRAGMENT_CROP)
            .addToBackStack(TAG_FRAGMENT_CROP)
            .commit()
    }

    private fun launchLiveCapture() {
        val fragment = supportFragmentManager.findFragmentByTagOrCreate<ReceiptCaptureFragment>(TAG_FRAGMENT_CAPTURE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, TAG_FRAGMENT_CAPTURE)
            .commit()
    }

    private fun launchPermissionRequest() {
        val fragment = supportFragmentManager.findFragmentByTagOrCreate<CapturePermissionsFragment>(TAG_FRAGMENT_PERMISSIONS)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, TAG_FRAGMENT_PERMISSIONS)
            .commit()
    }

    private fun launchPreview() {
        val fragment = supportFragmentManager.findFragmentByTagOrCreate<ReceiptPreviewFragment>(TAG_FRAGMENT_PREVIEW)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, TAG_FRAGMENT_PREVIEW)
            .addToBackStack(TAG_FRAGMENT_PREVIEW)
            .commit()
    }

    private fun navigateBackToAndPrepareCapture() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        captureViewModel.reset()

        // Gives the freshly reset capture view model the master's record of the last capture.
        captureViewModel.lastCapturedInfo.postValue(masterViewModel.lastCapturedInfo)
    }

    /**
     * Each addSource makes the target mirror a master LiveData; calling it twice with the same
     * source and a different observer throws, which is why it runs only on a fresh start.
     */
    private fun setupViewModels() {
        previewViewModel.previewReceipts.apply {

            addSource(masterViewModel.displayCapturedReceipts) {
                value = it
            }
        }

        previewViewModel.selectedTab.apply {

            addSource(masterViewModel.displayCurrentReceiptIndex) {
                value = it
            }
        }

        previewViewModel.isLongReceiptCaptureMode.apply {

            addSource(masterViewModel.isLongReceiptCaptureMode) {
                value = it
            }
        }

        previewViewModel.blurryReceiptDetected.apply {

            addSource(masterViewModel.blurryReceiptDetected) {
                value = it
            }
        }

        captureViewModel.canDisplayCaptureModeSelector.apply {

            addSource(masterViewModel.canDisplayCaptureModeSelector) {
                // The mode selector shows only when both sides allow it; for example, a master
                // value of true with enableLongCapture false gives false.
                value = it && config.enableLongCapture
            }
        }

        captureViewModel.flashToggleable = config.allowFlashToggling
        captureViewModel.flashMode.postValue(config.cameraXFlashMode)

        captureViewModel.autoCaptureEnabled = config.enableAutoCapture
        // Auto-capture starts on only when the feature is enabled, so enableAutoCapture false
        // forces false whatever the initial state says.
        captureViewModel.autoCaptureState.postValue(
            if (config.enableAutoCapture) config.initialAutoCaptureState else false)

        captureViewModel.blurDetectionEnabled = config.enableBlurDetection

        captureViewModel.feedbackToastEnabled = config.enableFeedbackToast

        captureViewModel.galleryImportEnabled = config.enableGalleryImport


        // With multi-page capture disabled, the limit is one page regardless of maxPages.
        previewViewModel.maxPages = if (config.enableMultiPageCapture) config.maxPages else 1
        previewViewModel.multiPageCaptureEnabled = config.enableMultiPageCapture

        previewViewModel.cropEnabled = config.enableCrop

        // The OpenGL maximum texture size limits the image dimension the crop view works with.
        cropViewModel.maxImageViewImageSize = determineMaxImageViewImageSize()
    }

    private fun observeFinalResults() {
        // Shows the progress overlay while the final images are being prepared.
        masterViewModel.isPreparingFinalImages.observeNonNulls(this) { isLoading ->
            binding.progressOverlay.root.setVisibility(isLoading)
        }

        masterViewModel.finalCapturedReceipts.observeNonNulls(this) { finalReceiptImages ->
            finishWithReceiptImages(finalReceiptImages)
            // Resetting to null stops the same array from being delivered again, for example to a
            // later observer, since null values are ignored by observeNonNulls.
            masterViewModel.finalCapturedReceipts.postValue(null)
        }
    }

    companion object {

        const val EXTRA_CAPTURE_CONFIG = "EXTRA_CAPTURE_CONFIG"
        const val EXTRA_CAPTURED_RECEIPTS = "EXTRA_CAPTURED_RECEIPTS"

        /**
         * A 17-digit timestamp down to milliseconds; a fixed locale keeps the digits the same
         * whatever the device locale.
         */
        private val timestampDateFormat: DateFormat by lazy {
            SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CANADA)
        }

        /**
         * These folders are nested under the app's files directory.
         */
        private const val SB_STORAGE_FOLDERNAME = "sb"
        private const val RECEIPTS_FOLDERNAME = "receiptImages"

        /**
         * Each tag also serves as the back stack entry name, which onBackPressed compares against.
         */
        private const val TAG_FRAGMENT_CAPTURE = "TAG_FRAGMENT_CAPTURE"
        private const val TAG_FRAGMENT_PREVIEW = "TAG_FRAGMENT_PREVIEW"
        private const val TAG_FRAGMENT_CROP = "TAG_FRAGMENT_CROP"
        private const val TAG_FRAGMENT_PERMISSIONS = "TAG_FRAGMENT_PERMISSIONS"

        private const val RAW_RECEIPT_FILENAME: String = "original.jpg"
        private const val CROPPED_RECEIPT_FILENAME: String = "cropped.jpg"
    }
}
