/*
 * Shows a receipt in a tabbed pager so the user can edit it or enter its details, depending on the
 * edit mode passed in the intent. On create it injects dependencies, picks a locale, locks the
 * orientation and reads the receipt id and mode. It then either shows a can't-connect dialog or
 * wires an EditReceiptViewModel, whose LiveData switches between the loading view, the pager and
 * the error text. The pager is built only once the receipt detail arrives, and the fragment for
 * its first page handles delete and save. Every finish in this class goes through
 * finishActivityWithResult, and only one alert dialog is tracked at a time.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.data.model.SBReceiptEditDetail
import com.priverio.core.helper.SBLocaleUtil
import com.priverio.core.network.ReceiptRepository
import com.priverio.core.network.RequestState
import com.priverio.rest.model.SBFolder
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.classinjection.interfaces.ScreenSizePolicy
import com.priverio.ui.classinjection.interfaces.ScreenSizePolicy.SCREEN_TYPE
import com.priverio.ui.databinding.SbActivityEditReceiptBinding
import com.priverio.ui.folders.controller.FolderDetailActivity
import com.priverio.ui.receipt.viewmodel.receiptdetail.EditReceiptViewModel
import com.priverio.ui.tracker.events.EditReceiptEvents
import com.priverio.ui.tracker.events.ValidationEvents
import com.priverio.ui.utilities.NoNetworkUtility
import com.priverio.ui.utilities.SBLog
import com.priverio.ui.utilities.base.SBBaseActivity
import com.priverio.ui.utilities.helperclasses.SBFragmentHelper
import com.priverio.ui.widget.SBPhotoViewPager
import com.priverio.ui.widget.StyledTabLayout
import com.priverio.utils.extensions.sendAccessibilityEventSettingDescription
import com.priverio.utils.extensions.setVisibility
import java.util.Locale
import javax.inject.Inject

class EditReceiptActivity : SBBaseActivity(), LifecycleOwner {

    private lateinit var mViewModel: EditReceiptViewModel
    private var mSectionPager: EditReceiptPageAdapter? = null
    private var mAlertDialog: AlertDialog? = null
    private lateinit var mViewPager: SBPhotoViewPager
    private lateinit var mTabLayout: StyledTabLayout
    private lateinit var mErrorMessage: TextView
    /**
     * Passed to the page adapter. It stays null when mSessionStore is null. Otherwise it holds the
     * device's user locale, or the first supported locale when the user's locale isn't supported.
     */
    private var mCurrentUserLocale: Locale? = null
    /**
     * Falls back to an empty string when the extra is missing, and that empty id is still posted
     * to the fetch trigger.
     */
    private lateinit var mReceiptId: String

    /**
     * A hard cast: an intent without this extra throws on create. Intents built by newIntent
     * always carry it, with EDIT_RECEIPT as the default.
     */
    private lateinit var mEditMode: EditMode

    private lateinit var binding: SbActivityEditReceiptBinding

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        UiDaggerWrapper.getComponent().injectActivity(this)

        // Fallback example: if the user locale is unsupported and the first entry of
        // supportedLocales converts to a Locale, that locale is used. If the list is empty or the
        // conversion gives null, the user locale is kept.
        mSessionStore?.let {
            mCurrentUserLocale = SBLocaleUtil.getUserLocale(resources)
            val supportedLocales = it.supportedLocales?.locales
            if (!SBLocaleUtil.isLocaleClientSupported(mCurrentUserLocale!!, supportedLocales)) {
                val sbLocaleFromSupported = SBLocaleUtil.getLocaleFromSBLocale(supportedLocales?.getOrNull(0))
                sbLocaleFromSupported?.let { locale ->
                    mCurrentUserLocale = locale
                }
            }
        }

        // Tablets are locked to landscape and everything else to portrait. Tablets also hide the
        // tab strip, here in configureUI and again when loading succeeds.
        requestedOrientation = if (mScreenSizePolicy.isScreenType(SCREEN_TYPE.TABLET)) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = SbActivityEditReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mReceiptId = intent.getStringExtra(INTENT_EXTRA_RECEIPT_ID)?: ""
        mEditMode = intent.getSerializableExtra(INTENT_EXTRA_EDIT_MODE) as EditMode
        mViewPager = findViewById(R.id.container)!!
        mTabLayout = findViewById(R.id.tabs)!!
        mErrorMessage = findViewById(R.id.tvErrorMessage)!!

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.let {
            // EDIT_RECEIPT logs an edit-receipt load event. Every other mode shares one title and
            // logs a validation load event instead.
            if (mEditMode == EditMode.EDIT_RECEIPT) {
                it.setTitle(getString(R.string.sb__edit_receipt))
                title = getString(R.string.sb__edit_receipt)
                mAnalyticsTracker.trackEvent(EditReceiptEvents.LOAD)
            } else {
                it.setTitle(getString(R.string.sb__enter_receipt_info))
                title = getString(R.string.sb__enter_receipt_info)
                mAnalyticsTracker.trackEvent(ValidationEvents.LOAD)
            }
            actionBar.setHomeActionContentDescription(resources.getString(R.string.sb__action_exit))
        }

        configureUI()

        val sessionStore = mSessionStore
        val sdkConfiguration = sessionStore.sdkConfiguration!!
        val functionalConfiguration = sdkConfiguration.functionalConfiguration
        val offLineEnabled = functionalConfiguration.offlineModeEnabled

        // The dialog appears only when there is no valid network and offline mode is off. Pressing
        // its button finishes without a result, and the view model is never set up on this path.
        if (!mNetworkReachability.hasValidNetwork() && !offLineEnabled) {
            // Clears any tracked dialog first, because mAlertDialog can only point at one dialog
            // for dismissDialog to close.
            dismissDialog()
            mAlertDialog = NoNetworkUtility.getCantConnectDialog(this@EditReceiptActivity, DialogInterface.OnClickListener { _, _ ->
                finishActivityWithResult(false)
            })
            mAlertDialog?.show()
        } else {
            setupViewModel(savedInstanceState)
        }
    }

    private fun setupViewModel(savedInstanceState: Bundle?) {

        // ViewModelProvider returns the same instance across configuration changes. The repository
        // is still reassigned on each creation.
        mViewModel = ViewModelProvider(this).get(EditReceiptViewModel::class.java)
        mViewModel.receiptRepository = mReceiptRepository

        // The fetch runs only on first creation. After recreation the retained view model keeps
        // its state, and LiveData hands its latest values to the new observers.
        if (savedInstanceState == null) {
            mViewModel.fetchReceiptDetailTrigger.postValue(mReceiptId)
        }

        // Maps the load state to views. On success the tab strip shows only on non-tablets. On
        // error the pager and tabs hide and the error text shows. Any other state just hides the
        // loader.
        mViewModel.receiptDetailRequestState.observe(this) {
            when (it) {
                is RequestState.SUCCESS -> {
                    binding.editReceiptDetailLoad.setVisibility(false)
                    mViewPager.setVisibility(true)
                    mTabLayout.setVisibility(!mScreenSizePolicy.isScreenType(SCREEN_TYPE.TABLET))
                }
                is RequestState.RUNNING -> {
                    binding.editReceiptDetailLoad.setVisibility(true)
                    mViewPager.setVisibility(false)
                    mTabLayout.setVisibility(false)
                }
                is RequestState.Error -> {
                    binding.editReceiptDetailLoad.setVisibility(false)
                    mViewPager.setVisibility(false)
                    mTabLayout.setVisibility(false)
                    mErrorMessage.setVisibility(true)
                }
                else -> {
                    binding.editReceiptDetailLoad.setVisibility(false)
                }
            }
        }

        // A null detail means the receipt can't be shown, so a dialog offers only a way out. A
        // non-null detail builds the pager once per activity instance, because the adapter check
        // skips later emissions.
        mViewModel.receiptEditDetail.observe(this) {
            if (it != null) {
                if (mViewPager.adapter == null) {
                    setUpTabUi()
                }
            } else {
                displayReceiptUnavailableDialog()
            }
        }

        // Any change in validity asks the framework to rebuild the options menu.
        mViewModel.isReceiptEditDetailValid.observe(this) {
            SBLog.i("boolean: $it")
            invalidateOptionsMenu()
        }

        // Only SUCCESS closes the screen, with result true. The error text shown by the Error
        // state is hidden again only when the state returns to NOT_STARTED.
        mViewModel.updateReceiptRequestState.observe(this) {
            when (it) {
                is RequestState.NOT_STARTED -> {
                    mErrorMessage.setVisibility(false)
                }
                is RequestState.Error -> {
                    mErrorMessage.setVisibility(true)
                }
                is RequestState.RUNNING -> {
                }
                is RequestState.SUCCESS -> {
                    finishActivityWithResult(true)
                }
                else -> {}
            }
        }

    }

    private fun configureUI() {
        // hide tabs on tablet
        if (mScreenSizePolicy.isScreenType(SCREEN_TYPE.TABLET)) {
            mTabLayout.visibility = View.GONE
        }
    }

    /**
     * The menu always holds delete and save, whatever the edit mode.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sb__delete_and_save_receipt, menu)
        return true
    }

    /**
     * Dismisses any open dialog before destruction, so the dialog isn't left attached to a dead
     * window.
     */
    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow follows the back path, so the unsaved-changes prompt applies to it
                // too.
                onBackPressed()
                true
            }
            R.id.action_delete -> {
                val alert = getString(R.string.sb__alert)
                // Announces an alert through accessibility before the deletion flow starts.
                mViewPager.sendAccessibilityEventSettingDescription(alert)
                deleteReceipt()
                true
            }
            R.id.sb__action_save -> {
                proceedToSaveChanges()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the adapter with the mode, locale and receipt id, and selects page index 1 at start.
     * When the page mapped to TAB_ORIGINAL is selected, the focused view loses focus and the soft
     * keyboard is hidden using that view's window token.
     */
    private fun setUpTabUi() {
        val hasGoToNotes = intent.getBooleanExtra(INTENT_EXTRA_GOTO_NOTES, false)
        mSectionPager = EditReceiptPageAdapter(
            applicationContext, supportFragmentManager,
            mScreenSizePolicy, hasGoToNotes, mEditMode, mCurrentUserLocale, mReceiptId)

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                val page = EditReceiptPageAdapter.EditReceiptPage.getEditReceiptPageByInteger(position)
                if (page == EditReceiptPageAdapter.EditReceiptPage.TAB_ORIGINAL) {
                    // dismiss keypad
                    mAnalyticsTracker.trackEvent(ValidationEvents.SWIPE_TO_VIEW_RECEIPT)
                    // When nothing has focus, this block is skipped.
                    currentFocus?.apply {
                        clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(this.windowToken, 0)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        mViewPager.adapter = mSectionPager
        mViewPager.setCurrentItem(1)
        // Runs after the adapter is set, so the tabs take their titles from it.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setSelectedTabIndicatorHeight(3)
    }

    /**
     * Handles delete of receipt.
     */
    private fun deleteReceipt() {
        // Does nothing, and tracks nothing, while the first page's fragment can't be found, for
        // example before the pager is built.
        val editFragment: EditReceiptFragment? = getEditFragment()
        if (editFragment != null) {
            mAnalyticsTracker.trackEvent(ValidationEvents.DELETE)
            editFragment.performDeletion()
        }
    }

    private fun getEditFragment(): EditReceiptFragment? {
        // Finds the fragment by the adapter's firstPageTag in supportFragmentManager. It returns
        // null when the adapter doesn't exist yet or the tag is still null.
        return if (mSectionPager != null && mSectionPager!!.firstPageTag != null) SBFragmentHelper.getFragByTag(mSectionPager!!.firstPageTag, supportFragmentManager) as EditReceiptFragment? else null
    }

    override fun onBackPressed() {
        val editFragment: EditReceiptFragment? = getEditFragment()
        // Asks for confirmation only when the edit fragment exists and the view model reports
        // changes. Otherwise it closes with no result, logging a go-back event in every mode
        // except EDIT_RECEIPT.
        if (editFragment != null && mViewModel.hasReceiptEditDetailChanged) {
            launchExitDialog()
        } else {
            if (mEditMode != EditMode.EDIT_RECEIPT) {
                mAnalyticsTracker.trackEvent(ValidationEvents.GO_BACK)
            }
            finishActivityWithResult(false)
        }
    }

    /**
     * OK discards the changes and closes with no result. Cancel only closes the dialog, so editing
     * continues.
     */
    private fun launchExitDialog() {
        dismissDialog()
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(R.string.sb__exit_without_saving)
        alertDialog.setPositiveButton(getString(R.string.sb__ok), DialogInterface.OnClickListener { _, _ ->
            finishActivityWithResult(false)
        })
        alertDialog.setNegativeButton(getString(R.string.sb__cancel), DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
        })
        mAlertDialog = alertDialog.show()
    }

    /**
     * Only the most recently tracked dialog can be dismissed here.
     */
    private fun dismissDialog() {
        if (mAlertDialog != null && mAlertDialog!!.isShowing) {
            mAlertDialog!!.dismiss()
        }
    }

    private fun proceedToSaveChanges() {
        val editFragment: EditReceiptFragment? = getEditFragment()
        if (editFragment != null) {
            // The flag is true for both ENTER_RECEIPT_INFO modes. A false return closes the screen
            // with no result. A true return keeps it open, and the update-state observer then
            // closes it with result true on success.
            if (!editFragment.checkForChangesDone(mEditMode == EditMode.ENTER_RECEIPT_INFO || mEditMode == EditMode.ENTER_RECEIPT_INFO_OPEN_DETAIL_ON_SAVE)) {
                finishActivityWithResult(false)
            }
        } else {
            finishActivityWithResult(false)
        }
    }

    private fun displayReceiptUnavailableDialog() {
        dismissDialog()
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(getString(R.string.sb__no_network_no_receipt_dialog_message))
        alertDialog.setPositiveButton(getString(R.string.sb__ok), DialogInterface.OnClickListener { _, _ ->
            finishActivityWithResult(false)
        })
        mAlertDialog = alertDialog.show()
    }

    /**
     * When result is false, no result is set, so the caller receives Android's default
     * RESULT_CANCELED with no data. Example: in ENTER_RECEIPT_INFO_OPEN_FOLDER_ON_SAVE mode with
     * an SBFolder extra and result true, FolderDetailActivity starts first. The caller then gets
     * RESULT_OK with the receipt id and INTENT_WAS_SAVED set to true.
     */
    private fun finishActivityWithResult(result: Boolean) {

        val intent = intent
        val intentExtras = intent.extras
        val intentFolderRaw = intentExtras?.get(INTENT_ARGUMENT_SUGGESTED_FOLDER_NAME)

        // The safe cast gives null when the extra is missing or not an SBFolder, and then no
        // folder screen opens.
        val intentFolder = (intentFolderRaw as? SBFolder)
        val shouldOpenFolder = mEditMode == EditMode.ENTER_RECEIPT_INFO_OPEN_FOLDER_ON_SAVE

        if (result && null != intentFolder && shouldOpenFolder) {
            startActivity(FolderDetailActivity.newIntent(this, intentFolder))
        }

        if (result) {
            val intentResult = Intent().apply {
                putExtra(INTENT_EXTRA_RECEIPT_ID, mReceiptId)
                putExtra(INTENT_WAS_SAVED, result)
            }
            setResult(Activity.RESULT_OK, intentResult)
        }
        finish()
    }

    companion object {
        const val INTENT_EXTRA_RECEIPT_ID = "INTENT_EXTRA_RECEIPT_ID"
        const val INTENT_WAS_SAVED = "INTENT_WAS_SAVED"
        const val RESULT_DELETE_RECEIPT = 1003
        const val INTENT_EXTRA_GOTO_NOTES = "INTENT_EXTRA_GOTO_NOTES"

        private const val INTENT_EXTRA_EDIT_MODE = "INTENT_EXTRA_EDIT_MODE"
        private const val INTENT_EXTRA_RECEIPT_EDIT_DETAIL = "INTENT_EXTRA_RECEIPT_EDIT_DETAIL"
        private const val INTENT_ARGUMENT_SUGGESTED_FOLDER_NAME = "INTENT_ARGUMENT_SUGGESTED_FOLDER_NAME"

        /**
         * JvmOverloads gives Java callers one overload for each trailing default. A null edit
         * detail is replaced by an empty SBReceiptEditDetail before it is stored.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, receiptId: String, editMode: EditMode = EditMode.EDIT_RECEIPT,
                      gotoNotes: Boolean = false, receiptEditDetail: SBReceiptEditDetail? = null, suggestedFolder: SBFolder? = null): Intent {
            return Intent(context, EditReceiptActivity::class.java).apply {
                putExtra(INTENT_EXTRA_RECEIPT_ID, receiptId)
                putExtra(INTENT_EXTRA_GOTO_NOTES, gotoNotes)
                putExtra(INTENT_EXTRA_RECEIPT_EDIT_DETAIL, receiptEditDetail ?: SBReceiptEditDetail())
                putExtra(INTENT_EXTRA_EDIT_MODE, editMode)
                putExtra(INTENT_ARGUMENT_SUGGESTED_FOLDER_NAME, suggestedFolder)
            }
        }

        @JvmStatic
        fun getReceiptIdFrom(intent: Intent): String? {
            return intent.getStringExtra(INTENT_EXTRA_RECEIPT_ID)
        }

        @JvmStatic
        fun wasSaved(intent: Intent): Boolean {
            return intent.getBooleanExtra(INTENT_WAS_SAVED, false)
        }
    }

    /**
     * Set by injectActivity at the start of onSafeCreate. Reading any injected field before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mReceiptRepository: ReceiptRepository

    @Inject
    lateinit var mScreenSizePolicy: ScreenSizePolicy

    @Inject
    lateinit var mAnalyticsTracker: AnalyticsTracker
}
