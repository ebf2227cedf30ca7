/*
 * Shows a deposit slip image full-screen by hiding the action bar and loading a layout that hosts
 * the image display fragment.
 */
package com.banking.bankinglibrary.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController

class DepositSlipImageActivity : IFSActivityController() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        actionBarWrapper.setActionBarShown(false)

        setUpContentView(
            R.layout.activity_deposit_slip_image,
            intArrayOf(R.id.fragment_depositSlipImageDisplayFragment),
            false
        )
    }

    override fun getDefaultOrientation(): Int {
        // Allows all four orientations by sensor unless the user has locked rotation.
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }
}
