/*
 * Shows the detail screen for one receipt, identified by the ID in the launching intent, and
 * drives it from a ReceiptDetailViewModel whose LiveData this activity observes. Each onStart
 * posts the ID to the fetch trigger. Request states switch between the progress bar and the
 * content, and each loaded ReceiptDisplay either redirects to EditReceiptActivity or builds the
 * tab pager once and refreshes the toolbar. Deletion goes through a confirmation dialog that posts
 * to the delete trigger, and a successful delete finishes with RESULT_DELETE_RECEIPT. Injection,
 * receiptID and the view model must all be set in onSafeCreate before onStart reads them.
 */
package com.priverio.ui.receipt.controllers.detail

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.configuration.SBFunctionalConfiguration
import com.priverio.core.network.ReceiptRepository
import com.priverio.core.network.RequestState
import com.priverio.core.persistence.session.SessionStore
import com.priverio.core.utility.PerformanceTestHelper
import com.priverio.rest.model.ReceiptDisplay
import com.priverio.rest.model.TopBar
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbActivityReceiptDetailBinding
import com.priverio.ui.receipt.controllers.detail.interfaces.SBReceiptDetailCallBack
import com.priverio.ui.receipt.controllers.detail.interfaces.SBReceiptDetailInterface
import com.priverio.ui.receipt.controllers.editreceipt.EditMode
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity
import com.priverio.ui.receipt.controllers.exports.SBExportDialogActivity
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailHeaderFragment
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailSummaryFragment
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailViewModel
import com.priverio.ui.reminder.ReminderSummaryActivity
import com.priverio.ui.tracker.events.ReceiptViewEvent
import com.priverio.ui.utilities.NoNetworkUtility
import com.priverio.ui.utilities.SBLog
import com.priverio.utils.extensions.setVisibility

import javax.inject.Inject

/**
 * Besides the menu, the callback interfaces route the summary fragment's notes button and the
 * shared deletion and export entry points back into this activity.
 */
class ReceiptDetailActivity : DisplayToolbarActivity(),
    SBReceiptDetailCallBack,
    SBReceiptDetailInterface, LifecycleOwner,
    ReceiptDetailSummaryFragment.Listener {

    private lateinit var mViewModel: ReceiptDetailViewModel
    private lateinit var receiptID: String

    private lateinit var binding: SbActivityReceiptDetailBinding

    @Inject
    lateinit var mSession : SessionStore

    @Inject
    lateinit var mReceiptRepository: ReceiptRepository

    @Inject
    lateinit var mAnalyticsTracker : AnalyticsTracker

    /**
     * Set when the receipt needed validation and the edit screen was launched; it is reset only
     * when an edit started from here returns RESULT_OK. While it is true, a later emission that
     * still requires validation takes the normal display branch instead of launching the editor
     * again.
     */
    private var openingEditActivity = false

    /**
     * Once a bottom toolbar has been added, onCreateOptionsMenu hides the edit, delete, export and
     * reminder actions from the top menu.
     */
    private var mBottomToolBarUsed = false


    /**
     * true shows the header, tabs and pager and hides the progress bar, false does the reverse.
     * The returned binding is ignored by every caller here.
     */
    private fun setReceiptDetailVisibility(receiptDetailVisible: Boolean): SbActivityReceiptDetailBinding {
        binding.headerFragmentHolder.setVisibility(receiptDetailVisible)
        binding.receiptDetailTabs.setVisibility(receiptDetailVisible)
        binding.receiptDetailViewPager.setVisibility(receiptDetailVisible)
        binding.pbLoading.setVisibility(!receiptDetailVisible)
        return binding
    }

    /**
     * The update is queued on mToolbarLogo's message queue rather than run inline, and the options
     * menu is invalidated afterwards so it is rebuilt against the updated toolbar.
     */
    private fun setupToolBar(topBar: TopBar) {

        mToolbarLogo.post(Runnable {
            updateToolbar(topBar, false)
            invalidateOptionsMenu()
        })

    }

    private fun setupViewModel() {
        mViewModel = ViewModelProvider(this).get(ReceiptDetailViewModel::class.java)
        // The repository is assigned after the provider returns the view model, so after a
        // configuration change the retained instance is given the newly injected repository again.
        mViewModel.receiptRepository = mReceiptRepository

        // SUCCESS reveals the content and RUNNING shows the spinner. Error opens the retry dialog
        // without changing visibility, so the spinner stays behind it, and null or other states
        // are ignored.
        mViewModel.receiptDetailRequestState.observe(this, object : Observer<RequestState?> {
            override fun onChanged(requestState: RequestState?) {
                if (requestState is RequestState.SUCCESS) {
                    setReceiptDetailVisibility(true)
                    return
                }
                if (requestState is RequestState.RUNNING) {
                    setReceiptDetailVisibility(false)
                    return
                }
                if(requestState is RequestState.Error) {
                    showErrorDialog()
                }

            }
        })

        mViewModel.receiptDisplay.observe(this, object : Observer<ReceiptDisplay?> {
            override fun onChanged(receiptDisplay: ReceiptDisplay?) {
                if (receiptDisplay == null) return

                // The editor is launched in a mode that reopens the detail screen after saving,
                // and this activity finishes, so the pager is never built for an unvalidated
                // receipt.
                if (receiptDisplay.general.isValidationRequired() && !openingEditActivity) {
                    openingEditActivity = true
                    startActivity(
                        EditReceiptActivity.newIntent(
                            this@ReceiptDetailActivity,
                            receiptID,
                            EditMode.ENTER_RECEIPT_INFO_OPEN_DETAIL_ON_SAVE
                        )
                    )
                    finish()
                } else {

                    val enhancedAvailable = receiptDisplay.general.hasEnhanced

                    // The adapter is created only on the first usable emission, so refetches from
                    // onStart reuse the existing pages, and enhancedAvailable from that first
                    // emission fixes the page set.
                    if (binding.receiptDetailViewPager.adapter == null) {
                        val adapter = ReceiptDetailPagerAdapter(
                            this@ReceiptDetailActivity,
                            enhancedAvailable,
                            supportFragmentManager,
                            receiptID
                        )
                        binding.receiptDetailViewPager.adapter = adapter
                        // With two pages the pager starts on index 1, for example count 2 gives
                        // currentItem 1. With any other count it stays on index 0.
                        if (adapter.count == 2) {
                            binding.receiptDetailViewPager.currentItem = 1
                        }
                        binding.receiptDetailTabs.setupWithViewPager(binding.receiptDetailViewPager)
                    }
                    onReceiptLoaded(receiptDisplay)
                }
            }
        })

        // Error restores the content and shows the load-error dialog. SUCCESS reports the deletion
        // to the caller through the result code and closes, skipped if the activity is already
        // finishing. RUNNING shows the spinner.
        mViewModel.deleteReceiptState.observe(this, object : Observer<RequestState?> {
            override fun onChanged(requestState: RequestState?) {
                if (requestState is RequestState.Error) {
                    setReceiptDetailVisibility(true)
                    showErrorDialog()
                } else if (requestState is RequestState.SUCCESS) {
                    if(!isFinishing) {
                        Toast.makeText(
                            this@ReceiptDetailActivity,
                            getString(R.string.sb__receipt_deleted),
                            Toast.LENGTH_SHORT
                        ).show()
                        setResult(RESULT_DELETE_RECEIPT)
                        finish()
                    }
                } else if (requestState is RequestState.RUNNING) {
                    setReceiptDetailVisibility(false)
                }
            }
        })

    }

    private fun showDeleteReceiptDialog(receiptID: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        // A quantity of 1 selects the singular form of the plural message, since only this one
        // receipt is deleted.
        val message = resources.getQuantityString(R.plurals.sb__delete_permission, 1)
        builder.setMessage(message)
        builder.setPositiveButton(resources.getString(R.string.sb__delete_receipt_dialog),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // Only confirming posts the ID to deleteReceiptTrigger, and postValue delivers
                    // it to the view model on the main thread afterwards. Cancel just dismisses
                    // the dialog.
                    mViewModel.deleteReceiptTrigger.postValue(receiptID)
                }
            })
        builder.setNegativeButton(resources.getString(R.string.sb__cancel),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })
        builder.show()
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Cancel closes the screen, and retry
     * reposts the same receiptID to the fetch trigger, which sends the request-state observer
     * through RUNNING again.
     */
    private fun showErrorDialog() {

        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.sb__unable_to_load_receipt)
        builder.setNegativeButton(R.string.sb__cancel, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                finish()
            }
        })
        builder.setPositiveButton(R.string.sb__action_retry, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                mViewModel.fetchReceiptDetailTrigger.postValue(receiptID)
                dialog.dismiss()
            }
        })
        builder.setCancelable(false)
        builder.show()

    }

    /**
     * After adding the toolbar to llContent, the flag plus invalidateOptionsMenu makes the top
     * menu drop the actions the bottom toolbar now offers.
     */
    fun addBottomToolbar(toolbar: Toolbar) {
        val linearLayout =
            findViewById<View>(R.id.llContent) as LinearLayout
        val rlParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        linearLayout.addView(toolbar, rlParams)
        mBottomToolBarUsed = true
        invalidateOptionsMenu()
    }

    /**
     * Both this and the menu path only open the confirmation dialog. The menu path tracks DELETE
     * and then DELETE_CONFIRM here, both before the user has confirmed.
     */
    fun deleteReceipt() {
        mAnalyticsTracker.trackEvent(ReceiptViewEvent.DELETE_CONFIRM)
        performDeletion()
    }

    fun editReceipt(goToNotes: Boolean) {
        // When NoNetworkUtility reports features disabled for the inherited mNetworkReachability,
        // the edit request is silently dropped. Otherwise the result comes back under
        // REQUEST_CODE_EDIT_RECEIPT.
        if (NoNetworkUtility.areFeaturesEnabled(mNetworkReachability)) {
            startActivityForResult(
                EditReceiptActivity.newIntent(
                    this,
                    receiptID,
                    gotoNotes = goToNotes
                ),
                REQUEST_CODE_EDIT_RECEIPT
            )
        }
    }

    fun exportReceipt() {
        performExportReceipt()
        mAnalyticsTracker.trackEvent(ReceiptViewEvent.EXPORT_CONFIRM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A delete result from this screen's code or from EditReceiptActivity is checked first,
        // whatever the request code, and is forwarded to this activity's caller before finishing.
        if (resultCode == RESULT_DELETE_RECEIPT || resultCode == EditReceiptActivity.RESULT_DELETE_RECEIPT
        ) {
            setResult(RESULT_DELETE_RECEIPT)
            finish()
        } else if (requestCode == REQUEST_CODE_EDIT_RECEIPT && resultCode == Activity.RESULT_OK) {
            openingEditActivity = false
        } else if (requestCode == REQUEST_CODE_REMINDER_SUMMARY) {
            startActivity(intent)
            finish()
        }

    }

    override fun onBackPressed() {
        PerformanceTestHelper.log("ACTION_BTN_BACK_PRESSED")
        super.onBackPressed()
    }

    /**
     * The reminder action is hidden when the client information disables reminders, and all four
     * receipt actions are hidden once a bottom toolbar is in use.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sb__receipt_detail, menu)
        if (!mSessionStore.clientInformation.reminderEnabled) {
            menu.findItem(R.id.action_reminders).isVisible = false
        }
        if (mBottomToolBarUsed) {
            menu.findItem(R.id.action_edit).isVisible = false
            menu.findItem(R.id.action_delete).isVisible = false
            menu.findItem(R.id.action_export).isVisible = false
            menu.findItem(R.id.action_reminders).isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onGoToNotesPressed() {
        editReceipt(true)
    }

    /**
     * Each receipt action tracks its own analytics event before delegating. Reminders open the
     * summary for result so onActivityResult can rebuild this screen, and unhandled items fall
     * back to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                PerformanceTestHelper.log("ACTION_BTN_BACK_PRESSED")
                onBackPressed()
                return true
            }
            R.id.action_delete -> {
                mAnalyticsTracker.trackEvent(ReceiptViewEvent.DELETE)
                deleteReceipt()
                return true
            }
            R.id.action_export -> {
                mAnalyticsTracker.trackEvent(ReceiptViewEvent.EXPORT)
                exportReceipt()
                return true
            }
            R.id.action_edit -> {
                mAnalyticsTracker.trackEvent(ReceiptViewEvent.EDIT)
                editReceipt(false)
                return true
            }
            R.id.action_reminders -> {
                startActivityForResult(
                    ReminderSummaryActivity.newIntent(
                        this,
                        receiptID
                    ),
                    REQUEST_CODE_REMINDER_SUMMARY
                )
                return true
            }

            else ->                 return super.onOptionsItemSelected(item)

        }
    }

    override fun onReceiptLoaded(receiptDisplay: ReceiptDisplay) {

        // Skipping the toolbar work while finishing avoids posting updates to a screen that is
        // closing, for example after the validation redirect or a delete.
        if(isFinishing) return



        val topBar: TopBar = receiptDisplay.header.topBar
        setupToolBar(topBar)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        // The orientation is locked to portrait, and a window-state accessibility event is sent
        // after the content view is set so assistive services pick up the new screen.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = SbActivityReceiptDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)

        // Injection has to happen before setupViewModel, which reads mReceiptRepository, and
        // before any menu or analytics use of the injected fields.
        UiDaggerWrapper.getComponent().injectActivity(this)

        // A missing receipt ID fails fast here instead of later through an uninitialised lateinit.
        receiptID = intent.getStringExtra(INTENT_ARGUMENT_RECEIPT_ID) ?: throw IllegalStateException(
            "INTENT_ARGUMENT_RECEIPT_ID can not be null, did you use #newIntent(@NonNull Context context, @NonNull String receiptId)?")

        initToolbar()
        setupViewModel()

        binding.receiptDetailViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The page position is used directly as an index into the ReceiptDetailTabs
                // values, so tab order in the adapter must match the enum order. Only the original
                // and enhanced tabs are tracked.
                when (ReceiptDetailPagerAdapter.ReceiptDetailTabs.values()[position]) {
                    ReceiptDetailPagerAdapter.ReceiptDetailTabs.TAB_ORIGINAL -> mAnalyticsTracker.trackEvent(
                        ReceiptViewEvent.ORIGINAL
                    )
                    ReceiptDetailPagerAdapter.ReceiptDetailTabs.TAB_ENHANCED -> mAnalyticsTracker.trackEvent(
                        ReceiptViewEvent.ENHANCED
                    )
                    else -> Unit
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The header fragment is added under a fixed tag with the receipt ID and an empty second
        // argument, and it lives in headerFragmentHolder, which stays hidden until a fetch
        // succeeds.
        fragmentTransaction.replace(
            R.id.headerFragmentHolder,
            ReceiptDetailHeaderFragment.newInstance(receiptID, ""),
            SB_DETAIL_FRAGMENT_TAG
        )
        fragmentTransaction.commit()

    }

    override fun onStart() {
        super.onStart()

        // The fetch is posted every time the activity becomes visible, so returning from the
        // editor, export or another screen reloads the receipt through the same observers.
        mViewModel.fetchReceiptDetailTrigger.postValue(receiptID)

    }

    override fun performDeletion() {
        showDeleteReceiptDialog(receiptID)
    }

    override fun performExportReceipt() {
        // Export is blocked only when a functional configuration exists and has exports disabled.
        // A null configuration lets the export proceed.
        val configuration: SBFunctionalConfiguration?=mSession.sdkConfiguration.functionalConfiguration
        if(configuration!=null && !configuration.enableExports){
            SBLog.e("You need to enable exports [i.e.FunctionalConfiguration.setEnableExports(true)] to use this feature.")
            return
        }

        // The export dialog takes a list of IDs, so this screen passes a single-element list
        // holding its own receipt.
        val receiptIds=ArrayList<String>().apply {
            add(receiptID)
        }

        startActivity(SBExportDialogActivity.intentFor(this,receiptIds))

    }

    companion object {

        const val INTENT_ARGUMENT_RECEIPT_ID = "INTENT_ARGUMENT_RECEIPT_ID"

        /**
         * Request and result codes share one numeric range so onActivityResult can tell them
         * apart. RESULT_DELETE_RECEIPT is also returned to whoever started this screen.
         */
        private const val REQUEST_CODE_EDIT_RECEIPT = 1001
        const val REQUEST_CODE_NOTIFY_IF_RECEIPT_DELETED = 1002
        const val RESULT_DELETE_RECEIPT = 1004
        private const val REQUEST_CODE_REMINDER_SUMMARY = 1005
        private const val SB_DETAIL_FRAGMENT_TAG = "SB_DETAIL_FRAGMENT_TAG"

        /**
         * This is the supported way to start the screen, since onSafeCreate throws when the
         * receipt ID extra is missing.
         */
        @JvmStatic
        fun newIntent(context: Context, receiptId: String): Intent {
            return Intent(context, ReceiptDetailActivity::class.java).apply {
                putExtra(INTENT_ARGUMENT_RECEIPT_ID, receiptId)
            }
        }
    }
}
