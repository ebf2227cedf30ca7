/*
 * Base screen for choosing several values of type T. Subclasses supply the rows with their initial
 * ticks and the toolbar title, and this class shows them through MultipleOptionsAdapter.
 * onSafeCreate sets the layout, then the toolbar, then the list, and onSafePrepareOptionsMenu
 * relies on the adapter that setupRecyclerView creates. Each toggle or clear invalidates the menu,
 * and its Clear item is enabled while some row is checked. Leaving by back or the up arrow returns
 * RESULT_OK with the checked values and the number of rows offered, which callers read with the
 * two static helpers.
 */
package com.priverio.ui.receipt.controllers.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;
import com.priverio.ui.receipt.controllers.filter.models.OptionRow;
import com.priverio.ui.utilities.base.SBBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class MultipleOptionsSelectorActivity<T> extends SBBaseActivity
        implements MultiOptionSelectionHandler {
    private MultipleOptionsAdapter<T> mMultipleOptionsAdapter;
    private boolean mHasOptionSelected = false;
    private static final String INTENT_RESULT_SELECTED_VALUES =
            "INTENT_RESULT_SELECTED_VALUES";
    private static final String INTENT_RESULT_TOTAL_DISPLAYED_ITEMS_COUNT =
            "INTENT_RESULT_TOTAL_DISPLAYED_ITEMS_COUNT";

    private void clearSelections() {
        mMultipleOptionsAdapter.clearSelections();
        mHasOptionSelected = false;
        invalidateOptionsMenu();
    }

    /**
     * Returns the raw list that onBackPressed stored under the shared key; the caller casts its
     * elements to the T of the screen it launched.
     */
    public static List getSelectedItemsFrom(Intent data) {
        return (List) data.getSerializableExtra(INTENT_RESULT_SELECTED_VALUES);
    }

    /**
     * Returns 0 when the extra is absent.
     */
    public static int getTotalDisplayedItemsCountFrom(Intent data) {
        return data.getIntExtra(INTENT_RESULT_TOTAL_DISPLAYED_ITEMS_COUNT, 0);
    }

    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getToolbarTitle());
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMultipleOptionsAdapter = new MultipleOptionsAdapter<>(this, getPreSelectedRows(), this);
        recyclerView.setAdapter(mMultipleOptionsAdapter);
    }

    public abstract List<OptionRow<T>> getPreSelectedRows();

    public abstract String getToolbarTitle();

    /**
     * Maps the checked rows to their related values in display order. For example, checked Cash
     * and Debit give [CASH, DEBIT].
     */
    public List<T> getSerializableIntentExtra() {
        final List<OptionRow<T>> optionRowList = mMultipleOptionsAdapter.getSelectedItems();
        List<T> typeList = new ArrayList<>();
        for (int i = 0; i < optionRowList.size(); i++) {
            final T relatedObject = optionRowList.get(i).getRelatedObject();
            typeList.add(relatedObject);
        }
        return typeList;
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(INTENT_RESULT_SELECTED_VALUES,
                (Serializable) getSerializableIntentExtra());
        // getPreSelectedRows rebuilds the rows from the launching intent, so this count is the
        // total number of rows offered (4 for payment methods), not the number checked.
        resultIntent.putExtra(INTENT_RESULT_TOTAL_DISPLAYED_ITEMS_COUNT, getPreSelectedRows().size());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sb__options_selection_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onOptionSelected(final OptionRow optionRow) {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;

        } else if (itemId == R.id.action_clear) {
            clearSelections();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__activity_multiple_options);
        setupActionBar();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        setupRecyclerView(recyclerView);
    }

    @Override
    public void onSafePrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_clear);
        if (menuItem != null) {
            // Clear is enabled when at least one row in the adapter is currently checked.
            menuItem.setEnabled(mHasOptionSelected || mMultipleOptionsAdapter.getSelectedItems()
                    .size() > 0);
        }
    }
}
