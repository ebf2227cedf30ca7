/*
 * Shows the user's receipt exports in a list that switches between loading, error, empty and
 * content views. Creating the view injects dependencies, then view setup builds the list adapter,
 * shows the loading state and asks the exports provider for data, whose callback picks the final
 * state. Tapping a ready export opens the download screen. The empty state may offer a capture
 * button; a successful capture returns under request code 64, shows the first-receipt achievement
 * dialog and hides that button. The injected fields must be set before view setup reads them.
 */
package com.priverio.ui.receipt.controllers.exports

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverio.core.data.provider.ExportsDataProvider
import com.priverio.core.data.provider.UiSafeDataProviderCallback
import com.priverio.core.persistence.StorageDirectories
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.SBError
import com.priverio.rest.model.SBReceiptExport
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.receipt.adapter.SBExportListAdapter
import com.priverio.ui.receipt.capture.ReceiptCaptureActivityBuilder
import com.priverio.ui.utilities.achievementfeedback.AchievementDialogType
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager
import com.priverio.ui.utilities.base.SBBaseFragment
import com.priverio.ui.widget.RecyclerViewState
import com.priverio.ui.widget.StatesRecyclerViewAdapter
import com.priverio.utils.extensions.setVisibility

class SBExportListFragment : SBBaseFragment() {

    /**
     * These three fields are filled by injectFragment; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mExportsDataProvider: ExportsDataProvider
    lateinit var mSessionStore: SessionStore
    lateinit var mStorage: StorageDirectories
    private lateinit var mAdapter: SBExportListAdapter
    private lateinit var mStatesAdapter: StatesRecyclerViewAdapter<*>
    private lateinit var mRecyclerView: RecyclerView

    public override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // Injection has to come before onSafeViewCreated, because fetching and the empty-state
        // binder read mExportsDataProvider and mSessionStore.
        UiDaggerWrapper.getComponent().injectFragment(this)
        return inflater.inflate(R.layout.sb__fragment_export_list, container, false)
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        mRecyclerView = view.findViewById(R.id.recyclerView)!!
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // mAdapter must exist before setupStatesAdapter, which wraps it.
        mAdapter = SBExportListAdapter(requireContext())
        mAdapter.exportClickListener = { onExportItemClick(it) }
        // The loading view is shown first so the list is not blank while the request runs.
        setupStatesAdapter(LIST_LOADING_STATE)
        fetchExportList()
    }

    private fun fetchExportList() {
        mExportsDataProvider.getExports(
                object : UiSafeDataProviderCallback<Array<SBReceiptExport>>(this) {
                    override fun onSafeSuccess(response: Array<SBReceiptExport>) {
                        // A non-empty array fills the list; an empty one shows LIST_EMPTY_STATE
                        // instead of a list with no rows.
                        if (response.isNotEmpty()) {
                            mAdapter.setExports(response)
                            // 0 shows the list content itself
                            setupStatesAdapter(0)
                        } else {
                            setupStatesAdapter(LIST_EMPTY_STATE)
                        }
                    }

                    // Any failure shows the error view; nothing here retries the request.
                    override fun onSafeFailure(error: SBError) {
                        setupStatesAdapter(LIST_ERROR_STATE)
                    }
                })
    }

    private fun onExportItemClick(export: SBReceiptExport) {
        // Taps on exports that are not ready are ignored.
        if (!export.isReady) return

        startActivity(SBExportDownloadActivity.forExport(requireContext(), export))
    }

    /**
     * Each call builds a new state list and a new StatesRecyclerViewAdapter and sets it on the
     * recycler view. mAdapter is reused, so exports already set stay in place across state
     * changes.
     */
    private fun setupStatesAdapter(state: Int) {
        val states = ArrayList<RecyclerViewState>()
        states.add(RecyclerViewState(LIST_LOADING_STATE, R.layout.sb__progress_list_view))
        states.add(RecyclerViewState(LIST_ERROR_STATE, R.layout.sb__error_list_view))
        states.add(
                RecyclerViewState(
                        LIST_EMPTY_STATE,
                        R.layout.sb__empty_recent_export_list
                ) { emptyStateView ->
                    val primary = emptyStateView.findViewById<View>(R.id.primaryActionButton)!!
                    // The capture button stays only while the manager says the first-receipt
                    // dialog should still show; otherwise it is hidden.
                    if (!AchievementFeedbackDialogManager.shouldDialogShow(
                                    AchievementDialogType.FIRST_RECEIPT,
                                    requireContext(),
                                    mSessionStore.sdkConfiguration.functionalConfiguration
                            )) {
                        primary.setVisibility(false)
                    } else {
                        primary.setOnClickListener {
                            // request code 64 is handled in onActivityResult
                            startActivityForResult(ReceiptCaptureActivityBuilder
                                    .standardBuilderCreator(mSessionStore.sdkConfiguration
                                            .functionalConfiguration).build(requireContext()), 64)
                        }
                    }
                }
        )
        mStatesAdapter = StatesRecyclerViewAdapter(mAdapter, states)
        mRecyclerView.adapter = mStatesAdapter
        mStatesAdapter.setState(state)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // receipt capture started from the empty state
            64 -> if (resultCode == RESULT_OK) {
                AchievementFeedbackDialogManager.createAndShowDialog(AchievementDialogType.FIRST_RECEIPT, requireContext(),
                        AchievementFeedbackDialogManager.createSimpleCloseViewSetupMethod())
                // If the fragment's view is already gone, view is null and the hiding step is
                // skipped.
                view?.let {
                    it.findViewById<View>(R.id.primaryActionButton)?.let { view ->
                        view.setVisibility(false)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * State ids must stay distinct and nonzero, because fetchExportList passes 0 to show the
         * list content.
         */
        private const val LIST_EMPTY_STATE = 1
        private const val LIST_ERROR_STATE = 2
        private const val LIST_LOADING_STATE = 3
    }

}
