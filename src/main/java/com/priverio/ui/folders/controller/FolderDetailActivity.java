/*
 * Builds the screen that shows one folder's detail fragment for a folder passed in the Intent,
 * keeps the toolbar title in step with it and routes menu actions to that fragment. newIntent
 * packs the folder and an add-receipts flag as extras, and onSafeCreate reads them back, fails
 * fast if the folder is missing and adds the fragment only on a fresh start. Each action later
 * finds the fragment again by its tag and calls it through SBFolderDetailInterface. Two pieces of
 * state shape the menu: the folder's item count and whether a bottom toolbar has been attached,
 * and both changes trigger a menu rebuild.
 */
package com.priverio.ui.folders.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.priverio.rest.model.SBFolder;
import com.priverio.ui.R;
import com.priverio.ui.models.FolderDetailCallbacks;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.ui.utilities.helperclasses.SBFragmentHelper;

/**
 * A container activity holding a #FolderDetailFragment.
 * Use #newIntent to construct the Intent for it.
 */
public class FolderDetailActivity extends SBBaseActivity implements FolderDetailCallbacks {

	private static final String FOLDER_DETAILS = "FOLDER_DETAILS";
	private static final String EXTRA_DIRECT_TO_ADD_RECEIPTS = "EXTRA_DIRECT_TO_ADD_RECEIPTS";
	/**
	 * This tag is what lets editFolder, deleteFolder, exportFolder and onOptionsItemSelected find
	 * the fragment that onSafeCreate adds.
	 */
	private static final String TAG_FOLDER_DETAIL_FRAGMENT = "TAG_FOLDER_DETAIL_FRAGMENT";

	/**
	 * Read from the Intent in onSafeCreate; onFolderContentUpdated changes its count and
	 * onCreateOptionsMenu reads it.
	 */
	private SBFolder mFolderDetails;

	public static Intent newIntent(Context context, SBFolder folder) {
		return newIntent(context, folder, false);
	}

	private Toolbar mTopToolbar;

	/**
	 * Set to true by addBottomToolbar; nothing here sets it back to false.
	 */
	private boolean mIsBottomToolbarPresent = false;

	/**
	 * The folder is read back with getSerializableExtra, so it travels as a Serializable extra.
	 */
	public static Intent newIntent(Context context, SBFolder folder, boolean directToAddReceipts) {
		Intent intent = new Intent(context, FolderDetailActivity.class);
		intent.putExtra(FOLDER_DETAILS, folder);
		intent.putExtra(EXTRA_DIRECT_TO_ADD_RECEIPTS, directToAddReceipts);
		return intent;
	}

	@Override
	public void onSafeCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sb__activity_folder_detail);
		Intent intent = getIntent();
		// Read after setContentView so the toolbar lookup below finds its view.
		mFolderDetails = (SBFolder) intent.getSerializableExtra(FOLDER_DETAILS);

		mTopToolbar = (Toolbar) findViewById(R.id.toolbar);

		// Throwing here stops creation before a fragment or title is built from a missing folder.
		if (mFolderDetails == null) {
			throw new IllegalStateException(FolderDetailActivity.class.getSimpleName() + ", SBFolder can not be null, did you call #newIntent(context, sbFolder)? " + " FolderDetailActivity");
		}

		// On recreation the fragment manager restores the fragment under the same tag, so adding
		// it again would stack a duplicate.
		if (savedInstanceState == null) {
			// Defaults to false when the Intent came from the two-argument newIntent or carries no
			// flag.
			boolean directToAddReceipts = intent.getBooleanExtra(EXTRA_DIRECT_TO_ADD_RECEIPTS, false);
			FolderDetailFragment detailFragment = FolderDetailFragment.newInstance(mFolderDetails, directToAddReceipts);

			FragmentManager fm = getSupportFragmentManager();
			final androidx.fragment.app.FragmentTransaction backStackTransaction = fm.beginTransaction();
			// 1 is the add operation
			backStackTransaction.add(R.id.flContainer, detailFragment, TAG_FOLDER_DETAIL_FRAGMENT);
			backStackTransaction.commit();
		}

		// Starts with the folder name; onFragmentTitleChanged replaces it later.
		setActionBar(mFolderDetails.getName());
	}

	@Override
	public final void onFragmentTitleChanged(String oldTitle, CharSequence newTitle) {
		// Only the new title is used; oldTitle is ignored.
		setActionBar(newTitle.toString());
	}

	private void setActionBar(String title) {
		// The toolbar is set again on every title change, and both titles are skipped when no
		// support action bar exists.
		setSupportActionBar(mTopToolbar);
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
			supportActionBar.setTitle(title);
			setTitle(title);
		}
	}

	public void addBottomToolbar(Toolbar toolbar) {
		LinearLayout llParent = (LinearLayout) findViewById(R.id.llParent);
		// The toolbar goes in as the last child of the parent layout, full width and its own
		// height.
		llParent.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mIsBottomToolbarPresent = true;

		// Rebuilding the menu lets onCreateOptionsMenu hide the export, delete and edit items now
		// that the flag is set.
		supportInvalidateOptionsMenu();
	}

	public void editFolder() {
		// If no fragment has this tag the call does nothing; the cast requires the tagged fragment
		// to implement SBFolderDetailInterface.
		SBFolderDetailInterface detailFraginterface = (SBFolderDetailInterface) SBFragmentHelper.getFragByTag(TAG_FOLDER_DETAIL_FRAGMENT, getSupportFragmentManager());
		if (detailFraginterface != null) detailFraginterface.editFolder();
	}

	public void deleteFolder() {
		SBFolderDetailInterface detailFraginterface = (SBFolderDetailInterface) SBFragmentHelper.getFragByTag(TAG_FOLDER_DETAIL_FRAGMENT, getSupportFragmentManager());
		// The delete request is passed a null argument, as in onOptionsItemSelected.
		if (detailFraginterface != null) detailFraginterface.deleteFolder(null);
	}

	public void exportFolder() {
		SBFolderDetailInterface detailFraginterface = (SBFolderDetailInterface) SBFragmentHelper.getFragByTag(TAG_FOLDER_DETAIL_FRAGMENT, getSupportFragmentManager());
		if (detailFraginterface != null) detailFraginterface.exportFolder();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.sb__folder_detail_menu, menu);

		// Once a bottom toolbar is attached, only the add-receipts item stays in this menu.
		if (mIsBottomToolbarPresent) {
			menu.findItem(R.id.action_export).setVisible(false);
			menu.findItem(R.id.action_delete).setVisible(false);
			menu.findItem(R.id.action_edit).setVisible(false);
		}

		// Example: a count of 0 hides export even with no bottom toolbar, while a count of 3
		// leaves it shown.
		if (mFolderDetails.getCount() == 0) {
			menu.findItem(R.id.action_export).setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Up closes this activity instead of navigating to a parent screen.
		if (id == android.R.id.home) {
			finish();
			return true;
		}

		// Any other id is passed to the fragment, and unknown ids are simply ignored here; the
		// super result is returned even for items handled above.
		SBFolderDetailInterface detailFraginterface = (SBFolderDetailInterface) SBFragmentHelper.getFragByTag(TAG_FOLDER_DETAIL_FRAGMENT, getSupportFragmentManager());
		if (detailFraginterface != null) {
			if (id == R.id.action_add_receipts) {
				detailFraginterface.addReceiptsToFolder();
			} else if (id == R.id.action_export) {
				detailFraginterface.exportFolder();
			} else if (id == R.id.action_delete) {
				detailFraginterface.deleteFolder(null);
			} else if (id == R.id.action_edit) {
				detailFraginterface.editFolder();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The menu is rebuilt on every resume so its visibility matches the current count and
		// toolbar flag.
		invalidateOptionsMenu();
	}

	@Override
	public final void onFolderContentUpdated(int newCount) {
		// The count is stored before the menu rebuild so the export check sees the new value, and
		// the hook runs last.
		mFolderDetails.setCount(newCount);
		supportInvalidateOptionsMenu();
		this.onFolderUpdated(newCount);
	}

	/**
	 * Hook called after the folder's item count changes; does nothing by default.
	 */
	public void onFolderUpdated(int newCount) {
		//NO_OP
	}

}
