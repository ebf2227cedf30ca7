/*
 * Hosts a two-tab screen for editing a receipt's totals, taxes and tip, and hands the edited
 * values back to the caller as an activity result. The caller builds the launch intent with
 * newIntent, and onSafeCreate unpacks it into the m-prefixed fields, which seed
 * TaxTipsPagerAdapter and its edit fragment. That fragment reports edits through onL2DataChanged,
 * which overwrites the same fields. A back press or the toolbar up arrow ends in handleBackEvent.
 * It packs the fields under a separate set of keys, which the getXFrom helpers read back out of
 * the returned intent.
 */
package com.priverio.ui.receipt.controllers.editreceipt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.priverio.core.network.ReceiptRepository
import com.priverio.rest.model.Tax
import com.priverio.ui.R
import com.priverio.ui.classinjection.UiDaggerWrapper
import com.priverio.ui.databinding.SbTaxAndTipsActivityBinding
import com.priverio.ui.receipt.viewmodel.receiptdetail.ReceiptDetailDataModel
import com.priverio.ui.utilities.base.SBBaseActivity
import com.priverio.ui.utilities.helperclasses.SBFragmentHelper
import com.priverio.ui.widget.SBPhotoViewPager
import com.priverio.ui.widget.StyledTabLayout
import javax.inject.Inject

/**
 * Implements EditTaxTipsFragment.L2DataListener so the edit page can push changed values into this
 * activity's fields.
 */
class TaxAndTipsActivity : SBBaseActivity(), EditTaxTipsFragment.L2DataListener {

    companion object {
        /**
         * Keys for the launch intent, written by newIntent and read in onSafeCreate; they differ
         * from the result keys below, so a result intent cannot be read with these.
         */
        private const val INTENT_EXTRA_RECEIPT_TOTAL = "INTENT_EXTRA_RECEIPT_TOTAL"
        private const val INTENT_EXTRA_RECEIPT_SUB_TOTAL = "INTENT_EXTRA_RECEIPT_SUB_TOTAL"
        private const val INTENT_EXTRA_RECEIPT_NET_TOTAL = "INTENT_EXTRA_RECEIPT_NET_TOTAL"
        private const val INTENT_EXTRA_RECEIPT_TAXES = "INTENT_EXTRA_RECEIPT_TAXES"
        private const val INTENT_EXTRA_RECEIPT_NUM_EXTRACTED_TAXES =
            "INTENT_EXTRA_RECEIPT_NUM_EXTRACTED_TAXES"
        private const val INTENT_EXTRA_RECEIPT_TIPS = "INTENT_EXTRA_RECEIPT_TIPS"
        private const val INTENT_EXTRA_COUNTRY_CODE = "INTENT_EXTRA_COUNTRY_CODE"
        private const val INTENT_EXTRA_RECEIPT_ID = "INTENT_EXTRA_RECEIPT_ID"

        /**
         * Keys for the result intent built in handleBackEvent and read by the getXFrom helpers.
         */
        private const val TOTAL = "TOTAL"
        private const val SUB_TOTAL = "SUB_TOTAL"
        private const val NET_TOTAL = "NET_TOTAL"
        private const val TAXES = "TAXES"
        private const val TIPS = "TIPS"

        /**
         * Used when the launch intent carries no country code, so mCountryCode is always set.
         */
        private const val DEFAULT_COUNTRY_CODE = "ca"

        /**
         * Every argument is stored as an extra, nulls included; numExtractedTaxes is a non-null
         * Int because onSafeCreate reads that extra with a plain as Int cast.
         */
        fun newIntent(
            context: Context,
            total: Double?,
            subTotal: Double?,
            netTotal: Double?,
            taxes: ArrayList<Tax>?,
            numExtractedTaxes: Int,
            tips: Double?,
            receiptID: String?,
            countryCode: String?
        ): Intent {
            val intent = Intent(context, TaxAndTipsActivity::class.java)
            intent.putExtra(INTENT_EXTRA_RECEIPT_TOTAL, total)
            intent.putExtra(INTENT_EXTRA_RECEIPT_SUB_TOTAL, subTotal)
            intent.putExtra(INTENT_EXTRA_RECEIPT_NET_TOTAL, netTotal)
            intent.putExtra(INTENT_EXTRA_RECEIPT_TAXES, taxes)
            intent.putExtra(INTENT_EXTRA_RECEIPT_NUM_EXTRACTED_TAXES, numExtractedTaxes)
            intent.putExtra(INTENT_EXTRA_RECEIPT_TIPS, tips)
            intent.putExtra(INTENT_EXTRA_COUNTRY_CODE, countryCode)
            intent.putExtra(INTENT_EXTRA_RECEIPT_ID, receiptID)
            return intent
        }

        /**
         * Reads from a result intent returned by this activity, not from a launch intent; because
         * of the safe cast, a missing or non-Double extra gives null instead of throwing.
         */
        internal fun getTotalFrom(intent: Intent): Double? {
            return intent.getSerializableExtra(TOTAL) as? Double
        }

        internal fun getSubTotalFrom(intent: Intent): Double? {
            return intent.getSerializableExtra(SUB_TOTAL) as? Double
        }

        internal fun getNetTotalFrom(intent: Intent): Double? {
            return intent.getSerializableExtra(NET_TOTAL) as? Double
        }

        @Suppress("UNCHECKED_CAST")
        internal fun getTaxesFrom(intent: Intent): ArrayList<Tax>? {
            return intent.getSerializableExtra(TAXES) as? ArrayList<Tax>
        }

        internal fun getTipsFrom(intent: Intent): Double? {
            return intent.getSerializableExtra(TIPS) as? Double
        }
    }

    @Inject
    lateinit var mReceiptRepository: ReceiptRepository

    private lateinit var mViewModel: ReceiptDetailDataModel

    /**
     * Current values of the screen: seeded from the launch intent, replaced by onL2DataChanged,
     * and copied into the result on exit.
     */
    private var mTotal: Double? = null
    private var mSubTotal: Double? = null
    private var mNetTotal: Double? = null
    private var mTaxes: ArrayList<Tax>? = null
    private var mNumExtractedTaxes: Int = 0
    private var mTips: Double? = null
    private lateinit var mReceiptID: String
    private lateinit var mCountryCode: String
    /**
     * Null until setUpTabUi runs; handleBackEvent copes with that by skipping the fragment lookup.
     */
    private var mSectionPager: TaxTipsPagerAdapter? = null

    private lateinit var binding: SbTaxAndTipsActivityBinding
    private lateinit var mViewPager: SBPhotoViewPager
    private lateinit var mTabLayout: StyledTabLayout

    /**
     * Upon the back button press, capture the states from the fragments and pass those values
     * to the calling activity as an intent bundle.
     */
    private fun handleBackEvent() {
        // Finds the edit page by the tag the adapter recorded when it instantiated that page; if
        // no tag has been captured yet, the lookup is skipped and no fragment is finished.
        val firstPageTag = mSectionPager?.firstPageTag
        val firstFragment: EditTaxTipsFragment? = if (firstPageTag != null) {
            SBFragmentHelper.getFragByTag(firstPageTag, supportFragmentManager) as EditTaxTipsFragment?
        } else null
        // Runs before the result is built, so any values the fragment reports through
        // onL2DataChanged during this call end up in the extras below.
        firstFragment?.finishChanges()

        val resultIntent = Intent()
        resultIntent.putExtra(TOTAL, mTotal)
        resultIntent.putExtra(SUB_TOTAL, mSubTotal)
        resultIntent.putExtra(NET_TOTAL, mNetTotal)
        resultIntent.putExtra(TAXES, mTaxes)
        resultIntent.putExtra(TIPS, mTips)

        // The result is always RESULT_OK, even when nothing was edited; the caller receives the
        // values as they stand.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // onBackPressed goes through onBackPressedDispatcher, so the up arrow reaches the
            // callback registered in onSafeCreate and returns the same result as the system back
            // button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        binding = SbTaxAndTipsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupViewModel, which reads the injected mReceiptRepository; reading
        // that lateinit field before injection would throw.
        UiDaggerWrapper.getComponent().injectActivity(this)

        val intent = intent
        // The totals are cast to nullable types, so absent extras stay null.
        mTotal = intent.getSerializableExtra(INTENT_EXTRA_RECEIPT_TOTAL) as Double?
        mSubTotal = intent.getSerializableExtra(INTENT_EXTRA_RECEIPT_SUB_TOTAL) as Double?
        mNetTotal = intent.getSerializableExtra(INTENT_EXTRA_RECEIPT_NET_TOTAL) as Double?

        @Suppress("UNCHECKED_CAST")
        mTaxes = intent.getSerializableExtra(INTENT_EXTRA_RECEIPT_TAXES) as ArrayList<Tax>?
        mNumExtractedTaxes = intent.getSerializableExtra(INTENT_EXTRA_RECEIPT_NUM_EXTRACTED_TAXES) as Int

        mTips = intent.getSerializableExtra(INTENT_EXTRA_RECEIPT_TIPS) as Double?
        mCountryCode = intent.getSerializableExtra(INTENT_EXTRA_COUNTRY_CODE) as String? ?: DEFAULT_COUNTRY_CODE
        // A missing receipt ID is replaced so the lateinit field is always initialised before it
        // is passed to the view model and the adapter.
        mReceiptID = intent.getStringExtra(INTENT_EXTRA_RECEIPT_ID) ?: ""

        // The non-null assertions make onSafeCreate fail immediately if the layout lacks either
        // view.
        mViewPager = findViewById(R.id.container)!!
        mTabLayout = findViewById(R.id.tabs)!!

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.sb__edit_tax_and_tip)
        }
        setupViewModel()
        // Attaches an adapter only if none is set yet, so the pager is never given a second
        // adapter.
        if (mViewPager.adapter == null) {
            setUpTabUi()
        }
        // Registered with this activity as lifecycle owner and enabled from the start, so every
        // back press is routed to handleBackEvent instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackEvent()
            }
        })
    }

    private fun setUpTabUi() {
        mSectionPager = TaxTipsPagerAdapter(
            this,
            supportFragmentManager,
            mTotal,
            mSubTotal,
            mNetTotal,
            mTaxes,
            mNumExtractedTaxes,
            mTips,
            mReceiptID,
            mCountryCode
        )
        mViewPager.adapter = mSectionPager
        // Position 1 is TAB_TAX_TIPS, so the screen opens on the edit page rather than on the
        // original receipt.
        mViewPager.setCurrentItem(1)

        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setSelectedTabIndicatorHeight(3)
    }

    private fun setupViewModel() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        mViewModel = ViewModelProvider(this).get(ReceiptDetailDataModel::class.java)
        mViewModel.receiptRepository = mReceiptRepository
        // The repository is set before the receipt ID is posted to the fetch trigger; postValue
        // delivers the value on the main thread later, not during this call.
        mViewModel.fetchReceiptDetailTrigger.postValue(mReceiptID)
    }

    /**
     * Captures the edited values so they are returned as the result when leaving this screen.
     *
     * @param total    the total value of the receipt
     * @param subtotal the subtotal value of the receipt
     * @param netTotal the net total value of the receipt
     * @param taxes    the list of taxes of the receipt
     * @param tips     the tip value of the receipt
     */
    override fun onL2DataChanged(
        total: Double?,
        subtotal: Double?,
        netTotal: Double?,
        taxes: ArrayList<Tax>?,
        tips: Double?
    ) {
        // Each call replaces all five values, so a null argument clears the previous value instead
        // of keeping it.
        mTotal = total
        mSubTotal = subtotal
        mNetTotal = netTotal
        mTaxes = taxes
        mTips = tips
    }
}
