/*
 * Displays the user's receipt folders, lets the user switch the list between name and date
 * sorting, and swaps in an empty state when there are no folders. onSafeCreateView injects
 * dependencies and inflates the binding, then onSafeViewCreated wires the sort group, swipe
 * refresh and buttons. Every reload goes through folderListRecycler.refreshItems(), which reports
 * back through onFoldersLoaded to toggle the list and the empty state. Reloads happen on resume,
 * on a sort change, on an empty-state swipe and on SBRefreshFolderListEvent, which is received
 * only between onStart and onStop. Results from the folder and receipt creation screens trigger
 * achievement dialogs.
 */
package com.priverio.ui.folders.controller

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import com.priverio.core.configuration.SBFunctionalConfiguration
import com.priverio.core.network.NetworkReachability
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.model.SBFolder
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbFragmentReceiptFolderListBinding
import com.priverio.ui.folders.adapter.ReceiptFolderListAdapter
import com.priverio.ui.folders.recyclerview.SBReceiptFolderRecyclerView
import com.priverio.ui.utilities.NoNetworkUtility
import com.priverio.ui.utilities.achievementfeedback.AchievementDialogType.FIRST_FOLDER_FROM_LIST
import com.priverio.ui.utilities.achievementfeedback.AchievementDialogType.FIRST_RECEIPT
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager.createAndShowDialog
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager.createFirstFolderFromListViewSetupMethod
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager.createSimpleCloseViewSetupMethod
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager.neverShowDialog
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager.shouldDialogShow
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment
import com.priverio.ui.utilities.events.SBRefreshFolderListEvent
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.setVisibility
import com.priverio.utils.extensions.toUnit

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReceiptFolderFragment : BaseNetworkPresenterFragment(), View.OnClickListener,
    SBReceiptFolderList, SBReceiptFolderRecyclerView.FoldersLoadedListener,
    ReceiptFolderListAdapter.OnFolderClickListener {

    private lateinit var sortPopUpMenu: PopupMenu
    private var binding: SbFragmentReceiptFolderListBinding by clearBindingOnViewDestroyedProperty()

    /**
     * Holds the label of the sort option that is not active; it is the single item the popup
     * offers.
     */
    private lateinit var sortMenuText: String

    /**
     * Set only by the empty-state swipe refresh, so onFoldersLoaded knows it has a spinner to
     * stop.
     */
    private var isRefreshingFromEmptyState: Boolean = false

    @Inject lateinit var networkReachability: NetworkReachability
    @Inject lateinit var sessionStore: SessionStore
    /**
     * Read through sessionStore on every access and may be null; callers treat null as their
     * default.
     */
    private val functionalConfiguration: SBFunctionalConfiguration?
        get() = sessionStore.sdkConfiguration.functionalConfiguration

    override fun getNoNetworkTextView(): TextView = binding.tvNoNetwork.tvNoNetwork

    override fun refreshNetworkUi(hasValidNetwork: Boolean) {
    }

    /**
     * Initializes the folder sorting menu and the click listener of the sort group.
     */
    private fun setUpSortingMenu() {
        // The sort group is hidden only when the configuration explicitly sets enableFolderSorting
        // to false; a null configuration or flag leaves it visible.
        binding.containerSortGroup.setVisibility(functionalConfiguration?.enableFolderSorting != false)
        sortMenuText = resources.getString(R.string.sb__date_modified)
        // Each view creation resets sorting to name, so the label shows Name and the offered
        // alternative starts as Date modified.
        sessionStore.setFoldersSortingPreference("name")
        binding.sortTypeText.setText(R.string.sb__name)
        // Created once per view and reused; setupCustomPopupMenu refills it on every tap.
        sortPopUpMenu = PopupMenu(activity, binding.sortTypeText)
        binding.containerSortGroup.setOnClickListener(this)
        binding.toUnit()
    }

    /**
     * Fills the sort popup menu with the other sort option, toggling the sorting preference when it is picked,
     * and shows the menu.
     */
    private fun setupCustomPopupMenu() {
        val name = getString(R.string.sb__name)
        val dateModified = getString(R.string.sb__date_modified)

        // Cleared first so repeated taps do not pile up items; the menu always holds exactly one
        // entry.
        sortPopUpMenu.menu.clear()
        sortPopUpMenu.menu.add(Menu.NONE, Menu.NONE, Menu.NONE, sortMenuText)

        sortPopUpMenu.setOnMenuItemClickListener {
            // The picked label becomes the active sort. Starting from label Name and offered Date
            // modified: picking sets the label to Date modified, sortMenuText is not Name, so the
            // offer becomes Name and the preference "date"; picking again restores label Name,
            // offer Date modified and preference "name".
            binding.sortTypeText.setText(sortMenuText)
            if (sortMenuText == name) {
                sortMenuText = dateModified
                sessionStore.setFoldersSortingPreference("name")
            } else {
                sortMenuText = name
                sessionStore.setFoldersSortingPreference("date")
            }
            // Reloads so the recycler applies the preference just stored; the listener returns
            // false, reporting the click as not consumed.
            binding.folderListRecycler.refreshItems()
            return@setOnMenuItemClickListener false
        }
        sortPopUpMenu.show()
    }

    override fun onSafeCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before anything else so sessionStore and networkReachability are ready
        // when onSafeViewCreated reads them.
        UiDaggerWrapper.getComponent().injectFragment(this)
        binding = SbFragmentReceiptFolderListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpSortingMenu()
        binding.folderListRecycler.setOnFolderLoadedListener(this)
        binding.folderListRecycler.setOnFolderClickListener(this)
        // The flag is cleared in onFoldersLoaded once the reload reports back, which also stops
        // the spinner.
        binding.emptyStateSwipeRefresh.setOnRefreshListener {
            binding.folderListRecycler.refreshItems()
            isRefreshingFromEmptyState = true
        }
        binding.emptyStateLayout.emptyStateCreateFolderButton.setOnClickListener(this)
        binding.selectMultipleFoldersButton.setOnClickListener(this)
    }

    /**
     * Dispatches by reference identity against the three views that registered this listener.
     */
    override fun onClick(view: View) {
        if (view === binding.containerSortGroup) {
            setupCustomPopupMenu()
        } else if (view === binding.selectMultipleFoldersButton) {
            // Opening multi-selection needs the network-dependent features; otherwise a
            // can't-connect dialog is shown instead.
            if (NoNetworkUtility.areFeaturesEnabled(networkReachability)) {
                startActivity(SelectableFoldersActivity.newIntent(requireContext()))
            } else {
                NoNetworkUtility.getCantConnectDialog(requireContext(), null).show()
            }
        } else if (view === binding.emptyStateLayout.emptyStateCreateFolderButton) {
            // While the first-folder achievement dialog is still due, the editor is started for a
            // result so onActivityResult can show it; otherwise a plain start is enough.
            if (shouldDialogShow(FIRST_FOLDER_FROM_LIST, requireContext(), functionalConfiguration)) {
                startActivityForResult(SBAddOrEditFolderActivity.intentForNew(requireContext()), SBAddOrEditFolderActivity.REQUEST_CODE_NOTIFY_FOLDER_CREATED)
            } else {
                startActivity(SBAddOrEditFolderActivity.intentForNew(requireContext()))
            }
        }
    }

    override fun onFolderClick(view: View, sbFolder: SBFolder) {
        startActivity(FolderDetailActivity.newIntent(view.context, sbFolder))
    }

    /**
     * Reloads on every resume so changes made in launched activities appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        binding.folderListRecycler.refreshItems()
    }

    /**
     * Delivered on the main thread, so it can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SBRefreshFolderListEvent) {
        binding.folderListRecycler.refreshItems()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().let {
            // The isRegistered check avoids registering the same subscriber twice.
            if (!it.isRegistered(this)) it.register(this)
        }
    }

    override fun onStop() {
        // Unregistering here pairs with the registration in onStart, so events stop arriving once
        // the fragment stops.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Zero folders shows the empty state and hides the sort bar and list; any positive count marks
     * the first-folder dialog as never to be shown again.
     */
    override fun onFoldersLoaded(numOfFolders: Int) {
        val hasFoldersToList = numOfFolders > 0
        if (hasFoldersToList) {
            neverShowDialog(FIRST_FOLDER_FROM_LIST, requireContext())
        }
        binding.apply {
            sortSelectTopBar.setVisibility(hasFoldersToList)
            emptyStateLayout.root.setVisibility(hasFoldersToList.not())
            folderListRecycler.setVisibility(hasFoldersToList)

            // Only a refresh started from the empty state has a spinner to stop; other reloads
            // leave it untouched.
            if (isRefreshingFromEmptyState) {
                emptyStateSwipeRefresh.setRefreshing(false)
                isRefreshingFromEmptyState = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes not handled here fall through to the superclass.
        when (requestCode) {
            // result of creating a new folder
            SBAddOrEditFolderActivity.REQUEST_CODE_NOTIFY_FOLDER_CREATED -> {
                if (resultCode == RESULT_OK) {
                    // The dialog's view setup receives the returned intent data and the current
                    // functional configuration from the session store.
                    createAndShowDialog(
                        type = FIRST_FOLDER_FROM_LIST,
                        context = requireContext(),
                        viewSetup = createFirstFolderFromListViewSetupMethod(
                            data = data,
                            lifecycleOwner = this,
                            functionalConfiguration = sessionStore.sdkConfiguration.functionalConfiguration
                        )
                    )
                }
            }
            // result of creating a new receipt
            64 -> {
                // Only a successful result shows the first-receipt dialog, with a view setup that
                // just closes it.
                if (resultCode == RESULT_OK) {
                    createAndShowDialog(
                        type = FIRST_RECEIPT,
                        context = requireContext(),
                        viewSetup = createSimpleCloseViewSetupMethod()
                    )
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
