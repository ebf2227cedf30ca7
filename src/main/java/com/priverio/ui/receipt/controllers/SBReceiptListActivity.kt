/*
 * Shows the receipt list screen and, only when the session's client information has notifications
 * enabled, makes the notification container visible and places a NotificationFragment in it.
 */
package com.priverio.ui.receipt.controllers

import android.os.Bundle
import androidx.fragment.app.commit
import com.priverio.core.persistence.session.SessionStore
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbActivityReceiptListBinding
import com.priverio.ui.notification.NotificationFragment
import com.priverio.ui.utilities.base.SBBaseActivity
import com.priverio.utils.extensions.setVisibility
import javax.inject.Inject

class SBReceiptListActivity : SBBaseActivity() {
    @Inject
    lateinit var sessionStore: SessionStore
    private lateinit var binding: SbActivityReceiptListBinding

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        binding = SbActivityReceiptListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to come before the next line, because reading the lateinit sessionStore
        // before it is set throws.
        UiDaggerWrapper.getComponent().injectActivity(this)
        val enabled = sessionStore.clientInformation.notificationsEnabled
        binding.notificationContainer.setVisibility(enabled)

        // After a recreation the fragment manager restores the existing fragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null && enabled) {
            supportFragmentManager.commit {
                add(R.id.notificationContainer, NotificationFragment())
            }
        }
    }
}
