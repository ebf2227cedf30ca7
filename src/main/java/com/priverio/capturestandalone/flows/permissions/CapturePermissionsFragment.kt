/*
 * Shows the camera permission screen and reports the outcome to the host. Tapping allow asks for
 * CAMERA through the fragment's deprecated request API. The answer comes back in
 * onRequestPermissionsResult, matched by REQUEST_CODE_CAMERA_PERMISSION. A grant is passed
 * straight to the listener. A refusal opens a dialog that can send the user to settings, but only
 * when rationale is no longer shown. The listener is the host context, held from onAttach to
 * onDetach, so every callback becomes a silent no-op whenever no host implementing Listener is
 * attached.
 */
package com.priverio.capturestandalone.flows.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbPermissionsFragmentCapturePermissionsBinding
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class CapturePermissionsFragment : Fragment() {
    // Interface for communication to the activity.
    interface Listener {
        fun onCameraPermissionGranted()
        fun onPermissionSettingsSelected()
        fun onBackFromPermissions()
    }

    /**
     * Assigned in onCreateView and first read in onViewCreated, so the click listeners can only be
     * wired after inflation.
     */
    private var binding: SbPermissionsFragmentCapturePermissionsBinding by clearBindingOnViewDestroyedProperty()

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast: a host that does not implement Listener leaves this null, and nothing is
        // reported rather than crashing.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a dialog click or permission result arriving after detach does not reach
        // the old host.
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SbPermissionsFragmentCapturePermissionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                // The system may deliver an empty array when the request is interrupted;
                // firstOrNull then yields null, which falls into the not-granted branch.
                val result = grantResults.firstOrNull()
                if (result == PackageManager.PERMISSION_GRANTED) {
                    listener?.onCameraPermissionGranted()
                } else {
                    // Offer the settings dialog only when the system will no longer ask
                    @Suppress("DEPRECATION")
                    val neverAsk = !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)

                    if (neverAsk) {
                        createAndShowSettingsDialog()
                    }
                }
            }
            else -> {
                // Request codes other than ours are handed back to the default handling untouched.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun createAndShowSettingsDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.sb__capturepermissions_settings_dialog_message)
            .setPositiveButton(R.string.sb__capturepermissions_settings_dialog_button_positive) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the host is told, and the host decides how to
                // open settings.
                listener?.onPermissionSettingsSelected()
            }
            .setNegativeButton(R.string.sb__capturepermissions_settings_dialog_button_negative) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result is delivered to this fragment's onRequestPermissionsResult, not to the
        // activity's.
        binding.allowButton.setOnClickListener {
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA_PERMISSION)
        }

        binding.closeButton.setOnClickListener {
            listener?.onBackFromPermissions()
        }
    }

    companion object {
        /**
         * Only distinguishes this request when results arrive; requestPermissions and
         * onRequestPermissionsResult must both use it.
         */
        private const val REQUEST_CODE_CAMERA_PERMISSION = 11
    }
}
