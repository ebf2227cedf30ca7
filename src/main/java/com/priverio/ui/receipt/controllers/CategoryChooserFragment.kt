/*
 * Lists receipt categories for picking, backed by a CategoryChooserViewModel scoped to the host
 * activity, so its state outlives this fragment's view. onSafeViewCreated first gets the view
 * model and then wires the adapter, search box, menu observer and LiveData observers, and every
 * later step depends on it. The toolbar home button and back press both go through
 * finishIfPossible, which either hands off to the view model or shows an alert while the selection
 * is invalid. Data is reloaded on every resume.
 */
package com.priverio.ui.receipt.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import com.priverio.rest.model.ReceiptCategory
import com.priverio.ui.R
import com.priverio.ui.databinding.SbFragmentCategoryListBinding
import com.priverio.ui.models.OnTextChangedListener
import com.priverio.ui.receipt.adapter.SBCategoryAdapter
import com.priverio.ui.utilities.base.SBBaseFragment
import com.priverio.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.utils.extensions.setVisibility

class CategoryChooserFragment : SBBaseFragment(), FragmentBackPressedChecker {

    /**
     * This holds the single alert for an invalid selection, so the alert can be dismissed before
     * it is shown again and when the fragment is destroyed.
     */
    private var mAlertDialog: AlertDialog? = null
    private lateinit var mCategoryChooserViewModel: CategoryChooserViewModel
    /**
     * This is null until onCreateOptionsMenu runs, so earlier enable updates from the observer are
     * dropped through the safe call.
     */
    private var mClearButton: MenuItem? = null

    private var binding: SbFragmentCategoryListBinding by clearBindingOnViewDestroyedProperty()

    private fun finishIfPossible() {
        // An open alert is dismissed first, so repeated back presses never stack dialogs.
        mAlertDialog?.dismiss()
        if (mCategoryChooserViewModel.isSelectionValid) {
            mCategoryChooserViewModel.finishCategorySelection()
        } else { //show alert for missing categories
            val alertDialogBuilder = AlertDialog.Builder(requireActivity())
            alertDialogBuilder.setMessage(R.string.sb__missing_category_dialog)

            alertDialogBuilder.setPositiveButton(R.string.sb__ok, null)
            mAlertDialog = alertDialogBuilder.create()
            mAlertDialog?.show()
        }
    }

    /**
     * If no adapter is set yet, the nullable cast turns this into a no-op.
     */
    private fun setItems(items: List<ReceiptCategory>) {
        (binding.rvReceiptCategories.adapter as SBCategoryAdapter?)?.setData(items)
    }

    private fun setupEditTexts() {
        // The search field is looked up in the activity's view hierarchy, not in this fragment's
        // binding.
        requireActivity().requireViewById<EditText>(R.id.etSearchText).apply {
            this.addTextChangedListener(object : OnTextChangedListener() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val symbolCount = s.toString().length
                    // With a threshold of 1, typing "a" does nothing and typing "ab" filters,
                    // while clearing the field to 0 characters resets the search.
                    if (symbolCount > TEXT_CHANGED_THRESHOLD_SEARCH) {
                        mCategoryChooserViewModel.filteredItemsBy(s.toString())
                    } else if (symbolCount == 0) {
                        mCategoryChooserViewModel.resetSearch()
                    }
                }
            })
            this.setOnClickListener {
                mCategoryChooserViewModel.trackSearchClickEvent()
            }
        }
    }

    private fun setupListAdapter() {
        binding.rvReceiptCategories.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@CategoryChooserFragment.context)
            // Multi-select mode is read only once, when the adapter is built. The view model
            // receives the adapter's callbacks, so selections go straight to it.
            val adapter = SBCategoryAdapter(mCategoryChooserViewModel.multiSelectEnabled)
            this.adapter = adapter
            adapter.setListener(mCategoryChooserViewModel)
        }
    }

    private fun setupMenuItems() {
        // The view lifecycle owner observes here and in setupObservers, so these registrations
        // end when the fragment's view is destroyed.
        mCategoryChooserViewModel.hasCategorySelected.observe(viewLifecycleOwner, Observer { hasCategory: Boolean? ->
            if (hasCategory != null) {
                // A null value leaves the clear button as it is.
                mClearButton?.isEnabled = hasCategory
            }
        })
    }

    private fun setupObservers() {
        mCategoryChooserViewModel.items.observe(viewLifecycleOwner, Observer { items ->
            setItems(items)
        })

        mCategoryChooserViewModel.empty.observe(viewLifecycleOwner, Observer { isEmpty ->
            if (isEmpty == true) {
                binding.rvReceiptCategories.visibility= View.GONE
                binding.tvEmpty.visibility= View.VISIBLE
            } else {
                binding.rvReceiptCategories.visibility= View.VISIBLE
                binding.tvEmpty.visibility= View.GONE
            }
        })

        mCategoryChooserViewModel.isDataLoadingError.observe(viewLifecycleOwner, Observer { hasDataError ->
            binding.tvError.setVisibility(hasDataError == true)
        })

        mCategoryChooserViewModel.dataLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            binding.progressBar.setVisibility(isLoading == true)
        })
    }

    private fun setupSwipeToRefresh(view: View) {
        binding.swipeRefreshLayout.setOnRefreshListener { binding.swipeRefreshLayout.isRefreshing = false }
    }

    /**
     * Back handling always reports false here, and any exit goes through finishIfPossible.
     */
    override fun allowBackPressed(): Boolean {
        finishIfPossible()
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sb__options_selection_menu, menu)
        mClearButton = menu.findItem(R.id.action_clear)
        // In single-select mode the clear action is hidden. Otherwise it catches up with the
        // current selection state, because the observer may have fired before this menu existed.
        if (!mCategoryChooserViewModel.multiSelectEnabled) {
            mClearButton?.isVisible = false
        } else {
            if (mCategoryChooserViewModel.hasCategorySelected.value != null) {
                mClearButton?.isEnabled = mCategoryChooserViewModel.hasCategorySelected.value!!
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog that is still open is closed so that it does not stay attached after the
        // fragment is gone.
        mAlertDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button follows the same validated exit path as back.
            android.R.id.home -> {
                finishIfPossible()
                return true
            }
            R.id.action_clear -> {
                mCategoryChooserViewModel.clearAll()
                return true
            }
        }
        // Other items are not handled here.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from another screen, so the list is refreshed
        // each time it becomes visible.
        mCategoryChooserViewModel.loadData()
    }

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // Without this, onCreateOptionsMenu would never be called and the clear action would not
        // appear.
        setHasOptionsMenu(true)
        binding = SbFragmentCategoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        // The activity scope shares this view model instance with anything else in the same
        // activity that requests it.
        mCategoryChooserViewModel = ViewModelProvider(requireActivity()).get(CategoryChooserViewModel::class.java)
        setupListAdapter()
        setupEditTexts()
        setupMenuItems()
        setupSwipeToRefresh(view)
        setupObservers()
    }

    companion object {
        /**
         * Search filtering starts only when the text is longer than this, that is, from two
         * characters.
         */
        private const val TEXT_CHANGED_THRESHOLD_SEARCH = 1

        @JvmStatic
        fun newInstance(): CategoryChooserFragment {
            return CategoryChooserFragment()
        }
    }
}
