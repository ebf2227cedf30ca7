/*
 * Looks up a receipt export by ID and hands its file to another app through a share chooser. On
 * create it injects the data provider and reads the ID from the launching intent. If a file is
 * already in the export's folder it shares that file at once. Otherwise it shows a cancellable
 * progress dialog, fetches the export record, downloads the file, and then shares it. Any failure
 * shows a toast, dismisses the dialog and finishes, and the activity also finishes once the
 * chooser has been started.
 */
package com.priverio.ui.receipt.controllers.exports

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.priverio.core.data.provider.ExportsDataProvider
import com.priverio.core.data.provider.UiSafeDataProviderCallback
import com.priverio.rest.SBError
import com.priverio.rest.model.SBReceiptExport
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.utilities.base.SBBaseActivity

import androidx.appcompat.app.AlertDialog

import java.io.File

import javax.inject.Inject

internal class SBExportDownloadActivity : SBBaseActivity() {
    @Inject
    internal lateinit var mExportDataProvider: ExportsDataProvider
    /**
     * Set from the intent extra before anything else runs; every folder lookup depends on it.
     */
    private lateinit var mExportId: String
    /**
     * Null until getExportById succeeds, then replaced by the download result; openAfterDownload
     * and exportContentType read it.
     */
    private var mExport: SBReceiptExport? = null
    /**
     * Stays null when a cached file is shared straight from onSafeCreate, which is why
     * dismissLoadingDialog checks it first.
     */
    private var alertDialog: AlertDialog? = null

    public override fun onSafeCreate(savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectActivity(this)
        // Launching without the extra throws, so callers must build the intent with forExport.
        mExportId = intent.getStringExtra(EXTRA_EXPORT_ID)
                ?: throw IllegalArgumentException("Activity was not passed an Export ID")
        setContentView(R.layout.sb__activity_export_download)
        // Clear the export folder if it holds more than one file.
        val dir = exportFolderOrNull
        if (dir != null) {
            if (dir.listFiles().size > 1) dir.deleteRecursively()
        }
        // After the cleanup above the folder holds at most one file, so this is the single cached
        // download, and both network calls are skipped.
        val existingFile = existingFilename
        if (existingFile != null) {
            openShareSheet(existingFile)
        } else {
            fetchExportObject()
        }
    }

    private fun showLoadingDialog() {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.sb__progress_dialog_withdescription_cancellable, null, false)
        dialogView.findViewById<TextView>(R.id.message)!!.setText(R.string.sb__export_download_dialog_message)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(dialogView)
        // Both the button and a back-press cancel finish the activity; fetchActualExport and
        // openAfterDownload then see isFinishing and stop.
        alertDialogBuilder.setPositiveButton(R.string.sb__cancel,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        dialogInterface.dismiss()
                        this@SBExportDownloadActivity.finish()
                    }
                })
        alertDialogBuilder.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialogInterface: DialogInterface) {
                this@SBExportDownloadActivity.finish()
            }
        })
        alertDialog = alertDialogBuilder.show()
    }

    /**
     * Returns null both when the path is missing and when it is not a directory, so callers treat
     * either case as nothing cached.
     */
    private val exportFolderOrNull: File?
        private get() {
            val file = mExportDataProvider.getExportFolder(mExportId)
            return if (file.exists() && file.isDirectory) {
                file
            } else null
        }

    /**
     * Takes the first entry of listFiles; which entry that is only matters when more than one file
     * exists.
     */
    private val existingFilename: File?
        private get() = exportFolderOrNull?.listFiles()?.let { it.firstOrNull() }

    private fun fetchExportObject() {
        showLoadingDialog()
        mExportDataProvider.getExportById(mExportId, object : UiSafeDataProviderCallback<SBReceiptExport>(this) {
            override fun onSafeSuccess(receiptExport: SBReceiptExport) {
                mExport = receiptExport
                fetchActualExport()
            }

            override fun onSafeFailure(sbError: SBError) {
                onDownloadError()
            }
        })
    }

    private fun fetchActualExport() {
        // Skips the download if the user cancelled while the export record was loading.
        if (isFinishing) return
        mExportDataProvider.downloadExportFile(mExport, object : UiSafeDataProviderCallback<SBReceiptExport>(this) {
            override fun onSafeSuccess(receiptExport: SBReceiptExport) {
                mExport = receiptExport
                openAfterDownload()
            }

            override fun onSafeFailure(sbError: SBError) {
                onDownloadError()
            }
        })
    }

    private fun onDownloadError() {
        Toast.makeText(this, R.string.sb__export_error_downloading, Toast.LENGTH_SHORT).show()
        dismissLoadingDialog()
        finish()
    }

    /**
     * Prefers the type reported with the fetched export. On the cached path mExport is null, so
     * the type comes from the cached file's extension; for example "report.pdf" maps to
     * "application/pdf", and an unknown extension gives null.
     */
    private val exportContentType: String?
        private get() = when {
            mExport?.contentType != null -> mExport?.contentType
            else -> MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension(
                            existingFilename?.extension
                    )
        }

    private fun openAfterDownload() {
        if (isFinishing) return
        // Both the name and the ID are needed to build the local path, so a record missing either
        // stops here.
        val fileName = mExport?.fileName ?: return
        val exportId = mExport?.id ?: return
        val exportedFile = mExportDataProvider.getExportFilePath(
                fileName, exportId)
        openShareSheet(exportedFile)
    }

    private fun openShareSheet(exportedFile: File) {
        dismissLoadingDialog()
        // Share the file through a content URI
        val uri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".sensibill.exports.fileprovider",
                exportedFile)

        val contentType = exportContentType
        // With no type the file cannot be shared, so the folder is deleted and the next launch
        // downloads the export again instead of reusing it.
        if (contentType == null) {
            exportFolderOrNull?.deleteRecursively()
            onDownloadError()
            return
        }

        // Grant the receiving app read access to the URI.
        val intent = Intent()
                .setAction(Intent.ACTION_SEND)
                .setType(contentType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, getText(R.string.sb__export_open_prompt))
        // The chooser starts only if some activity can resolve it; the activity finishes either
        // way.
        if (chooser.resolveActivity(packageManager) != null) {
            startActivity(chooser)
        }
        finish()
    }

    private fun dismissLoadingDialog() {
        if (alertDialog != null) {
            alertDialog?.dismiss()
        }
    }

    companion object {
        private const val EXTRA_EXPORT_ID = "EXTRA_EXPORT_ID"

        @JvmStatic
        fun forExport(context: Context, export: SBReceiptExport): Intent {
            return Intent(context, SBExportDownloadActivity::class.java)
                    .putExtra(EXTRA_EXPORT_ID, export.id)
        }
    }
}
