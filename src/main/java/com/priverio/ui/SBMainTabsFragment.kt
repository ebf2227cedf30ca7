/*
 * Hosts a tabbed pager with a receipt list and, when the session's client information enables
 * folders, a folder list, along with an optional notification area and a floating camera button
 * that starts receipt capture. newInstance stores the tab mode and button visibility in the
 * arguments, and onSafeViewCreated reads them back after injection. Setup then runs in a fixed
 * order: notification, camera button, pager. When the first-receipt achievement dialog is due,
 * capture is started for a result with request code 64, and onActivityResult shows that dialog
 * only on RESULT_OK.
 */
package com.priverio.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.priverio.core.persistence.session.SessionStore
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbMainTabsFragmentBinding
import com.priverio.ui.folders.controller.ReceiptFolderFragment
import com.priverio.ui.models.SBPaginatedFragment
import com.priverio.ui.notification.NotificationFragment
import com.priverio.ui.receipt.capture.ReceiptCaptureActivityBuilder
import com.priverio.ui.receipt.controllers.SBReceiptListFragment
import com.priverio.ui.utilities.achievementfeedback.AchievementDialogType
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager
import com.priverio.ui.utilities.base.SBBaseFragment
import com.priverio.ui.widget.StyledTabLayout
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.setVisibility
import com.google.android.material.floatingactionbutton.FloatingActionButton

class SBMainTabsFragment : SBBaseFragment(), SBPaginatedFragment
{

    companion object
    {
        private const val ARG_USE_MODE = "ARG_USE_MODE"
        private const val ARG_USE_FLOAT_BUTTON_VISIBILITY = "ARG_USE_FLOAT_BUTTON_VISIBILITY"

        // Both values travel in the arguments Bundle, so they are restored by onSafeViewCreated
        // after recreation. The defaults match the field defaults below.
        @JvmStatic
        fun newInstance(
            tabMode: TabMode = TabMode.TITLE,
            showFloatButton: Boolean = true
        ): SBMainTabsFragment
        {
            val fragment = SBMainTabsFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_USE_MODE, tabMode)
            bundle.putBoolean(ARG_USE_FLOAT_BUTTON_VISIBILITY, showFloatButton)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Assigned by injectFragment in onSafeViewCreated. Being lateinit, reading it before injection
    // throws.
    lateinit var sessionStore: SessionStore

    // These are kept only when arguments are null or ARG_USE_MODE does not hold a TabMode.
    private var tabMode = TabMode.TITLE
    private var showFloatButton = true

    // Assigned in onSafeCreateView and read by every setup step, so none of them may run before
    // the view is inflated.
    private var binding: SbMainTabsFragmentBinding by clearBindingOnViewDestroyedProperty()
    private lateinit var tabLayout: StyledTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var cameraButton: FloatingActionButton

    enum class TabMode
    {
        TITLE,
        ICONS
    }

    override fun onSafeCreateView(
        inflater: LayoutInflater, container: ViewGroup,
        savedInstanceState: Bundle?
    ): View?
    {
        binding = SbMainTabsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // Must come first, because setupNotification, launchCapture and setupViewPager all read
        // sessionStore.
        UiDaggerWrapper.getComponent().injectFragment(this)
        tabMode = arguments?.getSerializable(ARG_USE_MODE) as? TabMode ?: tabMode
        // Bundle.getBoolean returns false for a missing key. The true default therefore survives
        // only when arguments itself is null.
        showFloatButton = arguments?.getBoolean(ARG_USE_FLOAT_BUTTON_VISIBILITY) ?: showFloatButton
        tabLayout = binding.tbMain
        viewPager = binding.vpPager
        cameraButton = binding.fabCamera

        setupNotification(savedInstanceState)
        setupCameraButton()
        setupViewPager()
    }

    private fun launchCapture()
    {
        val sdkConfiguration = sessionStore.sdkConfiguration
        val functionalConfiguration =
            sdkConfiguration.functionalConfiguration

        val receiptCaptureActivityBuilder = ReceiptCaptureActivityBuilder
            .standardBuilderCreator(functionalConfiguration)

        val cameraIntent = receiptCaptureActivityBuilder.build(requireContext())
        // Only when the dialog is due is the capture started for a result. Request code 64 must
        // match the branch in onActivityResult.
        if (AchievementFeedbackDialogManager.shouldDialogShow(
                AchievementDialogType.FIRST_RECEIPT,
                requireContext(),
                functionalConfiguration
            )
        )
        {
            // Result is handled in onActivityResult to show the first receipt dialog
            startActivityForResult(cameraIntent, 64)
        }
        else
        {
            startActivity(cameraIntent);
        }
    }

    private fun setupCameraButton()
    {
        // The listener is attached even when the button is hidden below.
        cameraButton.setOnClickListener { launchCapture() }
        if (!showFloatButton)
        {
            cameraButton.hide()
        }
    }

    private fun setupNotification(savedInstanceState: Bundle?)
    {
        val shouldShowNotification = sessionStore.clientInformation.notificationsEnabled
        binding.notificationContainer.setVisibility(shouldShowNotification)
        // After recreation the child fragment manager restores the existing NotificationFragment.
        // Adding it again whenever savedInstanceState is non-null would create a duplicate.
        if (savedInstanceState == null && shouldShowNotification)
        {
            childFragmentManager.beginTransaction()
                .add(R.id.notificationContainer, NotificationFragment())
                .commit()
        }
    }

    private fun setupViewPager()
    {
        val showTitles = tabMode == TabMode.TITLE
        // listOfNotNull drops the folder entry when folders are disabled. For example, with
        // foldersEnabled false the list is [receiptListTabInfo] and its size is 1, so the tab
        // strip is hidden below.
        val tabs = listOfNotNull(
            MainTabsAdapter.receiptListTabInfo,
            if (sessionStore.clientInformation.foldersEnabled) MainTabsAdapter.receiptFolderListTabInfo else null
        )
        viewPager.adapter =
            MainTabsAdapter(childFragmentManager, requireActivity(), showTitles, tabs)
        // Tabs are created from the adapter here, so icons can only be set after this call.
        tabLayout.setupWithViewPager(viewPager)

        if (tabs.size < 2)
        {
            tabLayout.setVisibility(false)
        }

        // Icon setup needs an Adapter
        if (tabMode != TabMode.ICONS) return

        tabs.forEachIndexed { index, tabInfo ->
            val tab = tabLayout.getTabAt(index) ?: return@forEachIndexed
            tab.setIcon(ContextCompat.getDrawable(requireActivity(), tabInfo.iconRes))
        }
    }

    // This adapter maps each TabInfo to a page. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
    // the visible page is moved to the resumed state.
    internal class MainTabsAdapter(
        fm: FragmentManager, private val mContext: Context,
        private val mShowTitles: Boolean, private val tabs: List<TabInfo> = defaultTabs
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    {

        internal class TabInfo(val type: Class<out Fragment>, @StringRes val titleRes: Int, @DrawableRes val iconRes: Int)

        companion object
        {
            internal val receiptListTabInfo = TabInfo(SBReceiptListFragment::class.java, R.string.sb__tab_title_receipts,R.drawable.ic_receipt_white)
            internal val receiptFolderListTabInfo = TabInfo(ReceiptFolderFragment::class.java, R.string.sb__tab_title_folders, R.drawable.sb__action_folder)
            internal val defaultTabs = listOf(receiptListTabInfo, receiptFolderListTabInfo)
        }

        override fun getCount(): Int
        {
            return tabs.size
        }

        override fun getItem(position: Int): Fragment
        {
            try
            {
                // The reflective newInstance needs a public no-argument constructor on each tab
                // type. Reflection failures are rethrown as AssertionError.
                return tabs[position].type.newInstance()
            }
            catch (e: InstantiationException)
            {
                throw AssertionError(e)
            }
            catch (e: IllegalAccessException)
            {
                throw AssertionError(e)
            }
        }

        override fun getPageTitle(position: Int): CharSequence?
        {
            // Returning null leaves the tab without text, which is what ICONS mode relies on for
            // icon-only tabs.
            return if (mShowTitles)
                mContext.getString(tabs[position].titleRes)
            else
                null
        }
    }

    // This counts the page views currently attached to the ViewPager, not the adapter's tab count.
    override fun getPagesCount(): Int = viewPager.childCount

    override fun setCurrentPage(page: Int): Boolean
    {
        // For example, with two attached page views, page 1 switches the pager and returns true,
        // while page 2 returns false and leaves the pager unchanged.
        return if (page < viewPager.childCount)
        {
            viewPager.currentItem = page
            true
        }
        else
        {
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        when (requestCode)
        {
            // This handles the request code used by launchCapture. Any other code falls through to
            // the superclass.
            64 -> {
                if (resultCode == Activity.RESULT_OK)
                {
                    AchievementFeedbackDialogManager.createAndShowDialog(
                        AchievementDialogType.FIRST_RECEIPT,
                        requireContext(),
                        AchievementFeedbackDialogManager.createSimpleCloseViewSetupMethod()
                    )
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }


}
