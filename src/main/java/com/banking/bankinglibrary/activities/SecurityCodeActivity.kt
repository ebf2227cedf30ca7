/*
 * Shows the security code screen and passes it the data needed to verify the code. On first
 * launch, onCreate reads a title, auth id, channel type and destination id from the launching
 * intent; on re-creation it reads them from the saved bundle. It then sets the action bar title
 * and lays out the header and code fragments. Finally it gives the VipTokenFragment a
 * VerifyOTPInfoObj built from the last three values. onSaveInstanceState writes the same four
 * values back under the same keys, which is how they survive re-creation.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.MenuItem
import app.banking.helpers2.AppUtils
import app.ui.listeners2.VipTokenFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.request.beans.VerifyOTPInfoObj
import androidx.core.app.NavUtils

/**
 * This Activity shown the security Code Fragment
 */
class SecurityCodeActivity : IFSActivityController() {
    // Authentication Data
    private var verifyOtpInfo: VerifyOTPInfoObj? = null
    /**
     * Each value is stored under a key taken from a string resource through
     * AppUtils.getStringForId, and the same key is used for the intent extra, the saved state and
     * the restore.
     */
    private var titleId: String? = null
    private var authId: String? = null
    private var channelType: String? = null
    private var destinationId: String? = null

    /**
     * onCreate
     * @param savedInstanceState
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get from intent
        with(savedInstanceState) {
            // A null bundle means a fresh launch, so values come from the intent extras; a missing
            // extra leaves the field null.
            if (this == null) {
                with(intent) {
                    titleId = getStringExtra(AppUtils.getStringForId(R.string.title_id))
                    authId = getStringExtra(AppUtils.getStringForId(R.string.auth_id))
                    channelType = getStringExtra(AppUtils.getStringForId(R.string.protocol))
                    destinationId = getStringExtra(AppUtils.getStringForId(R.string.destination_id))
                }
            } else {
                titleId = getString(AppUtils.getStringForId(R.string.title_id))
                authId = getString(AppUtils.getStringForId(R.string.auth_id))
                channelType = getString(AppUtils.getStringForId(R.string.protocol))
                destinationId = getString(AppUtils.getStringForId(R.string.destination_id))
            }
        }
        actionBarWrapper.homeUpEnabled = true
        actionBarWrapper.applyHomeOptions()
        actionBarWrapper.setTitle(titleId)
        supportActionBar?.setHomeAsUpIndicator(0)
        // This must run before the fragment lookup below, which expects this layout to hold
        // fragment_SecurityCodeFragment.
        setUpContentView(
            R.layout.security_code_activity,
            intArrayOf(R.id.fragment_SecurityCodeHeader, R.id.fragment_SecurityCodeFragment),
            false
        )
        //set up the info object
        verifyOtpInfo =  VerifyOTPInfoObj()
            // The title is not copied into the info object; it is only used for the action bar.
            verifyOtpInfo?.authId = authId
            verifyOtpInfo?.channelType = channelType
            verifyOtpInfo?.destId = destinationId

        //set up the fragment data
        val fragment: VipTokenFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_SecurityCodeFragment) as VipTokenFragment
        // The fragment gets a new info object each time onCreate runs, built from the fields just
        // read or restored.
        fragment.verifyOtpInfo = verifyOtpInfo
    }

    /**
     * onOptionsItemSelected
     *
     * @param item
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.home) {
            // Goes up to the parent activity within the current task.
            NavUtils.navigateUpFromSameTask(this)
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * onSaveInstanceState
     * @param outState
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match those read in the restore branch of onCreate.
        outState.putString(AppUtils.getStringForId(R.string.title_id), titleId)
        outState.putString(AppUtils.getStringForId(R.string.auth_id), authId)
        outState.putString(AppUtils.getStringForId(R.string.protocol), channelType)
        outState.putString(AppUtils.getStringForId(R.string.destination_id), destinationId)
    }
}
