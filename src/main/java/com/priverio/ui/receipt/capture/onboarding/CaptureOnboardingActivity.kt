/*
 * Shows a full-screen tips screen and reports the user's choice back to the caller: continue sets
 * RESULT_OK, while close sets RESULT_CANCELED, and each path logs an analytics event first. Dagger
 * injection in onCreate must run before the session store is read for the secure-window setting.
 * The tips body comes from inflateOnboardingContent, which uses customOnboardingViewRef when it is
 * set and otherwise the default layout.
 */
package com.priverio.ui.receipt.capture.onboarding

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.persistence.session.SessionStore
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbCaptureonboardingActivityTipsBinding
import com.priverio.ui.tracker.events.CaptureEvents
import com.priverio.utils.extensions.setSecureFlags
import javax.inject.Inject

class CaptureOnboardingActivity : AppCompatActivity() {

    @Inject
    internal lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    internal lateinit var sessionStore: SessionStore

    private lateinit var binding: SbCaptureonboardingActivityTipsBinding

    private fun hideSystemUI() {
        // This assigns rather than adds, so any other system UI flags on the decor view are
        // cleared.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the sessionStore read below, because reading an uninjected lateinit
        // field throws.
        UiDaggerWrapper.getComponent().injectActivity(this)
        // The setting is nullable, and null counts as disabled.
        if (sessionStore.sdkConfiguration.functionalConfiguration.enableSecureWindow == true) {
            setSecureFlags()
        }

        hideSystemUI()
        binding = SbCaptureonboardingActivityTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analyticsTracker.trackEvent(CaptureEvents.ONBOARDING_SHOW)
        with(binding) {
            closeButton.setOnClickListener {
                analyticsTracker.trackEvent(CaptureEvents.ONBOARDING_DISMISS)
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            continueButton.setOnClickListener {
                analyticsTracker.trackEvent(CaptureEvents.ONBOARDING_PROCEED)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        val childView =
            inflateOnboardingContent(R.layout.sb__captureonboarding_view_content, this)
        binding.tipsContainer.addView(childView)
    }

    override fun onBackPressed() {
        analyticsTracker.trackEvent(CaptureEvents.ONBOARDING_DISMISS)
        // The default back path finishes without calling setResult, so the caller gets
        // RESULT_CANCELED, the same as with the close button.
        super.onBackPressed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fullscreen is applied again each time the window regains focus, for example after other
        // UI has been shown over it.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    companion object {
        const val REQUEST_CODE_ONBOARDING = 150
        /**
         * This is process-wide and mutable: once set, it replaces the default content layout for
         * every later onboarding screen until it is reset to null.
         */
        var customOnboardingViewRef: Int? = null
        fun inflateOnboardingContent(
            defaultViewRef: Int,
            activity: Activity
        ): View {
            val resRef = customOnboardingViewRef ?: defaultViewRef
            // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT is
            // set here to make the content fill the container.
            return activity.layoutInflater.inflate(resRef, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }
}
