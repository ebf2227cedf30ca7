package com.priverio.ui.receipt.controllers.editreceipt;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.interfaces.ScreenSizePolicy;
import com.priverio.ui.receipt.controllers.detail.OriginalReceiptFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Locale;

/**
 * Two-page adapter showing the original receipt image alongside the editable receipt info. On
 * tablets both pages share the screen.
 */
public class EditReceiptPageAdapter extends FragmentPagerAdapter {

	private boolean mGoToNotes;
	private EditMode mEditMode;
	private ScreenSizePolicy mScreenType;
	private Context mContext;
	private Locale mUserLocale;
	private String mReceiptID;
	/**
	 * Holds the tag of the edit page fragment, despite the name. It stays null until
	 * instantiateItem has created that page.
	 */
	private String mFirstPageTag;

	/**
	 * Public so that its members injector can assign it directly.
	 */
	public AnalyticsTracker mAnalyticsTracker;

	public EditReceiptPageAdapter(Context context, FragmentManager fm, ScreenSizePolicy screenType,
								  boolean goToNotes, EditMode editMode, Locale userLocale, String receiptID) {
		super(fm);

		mContext = context;
		mGoToNotes = goToNotes;
		mEditMode = editMode;
		mScreenType = screenType;
		mUserLocale = userLocale;
		mReceiptID = receiptID;
	}

	/**
	 * Receipt edit page types
	 */
	public enum EditReceiptPage {
		/**
		 * Each position must be unique and the positions must run 0..n-1. getCount returns
		 * values().length, so any gap would make the lookup throw.
		 */
		TAB_ORIGINAL(0), TAB_EDIT(1);

		private int mPosition;

		EditReceiptPage(int position) {
			mPosition = position;
		}

		/**
		 * Matches an integer position to an entry in the EditReceiptPage enum
		 *
		 * @param position the position (0-based integer index) of the page within the adapter
		 * @return the page associated with the position
		 */
		public static EditReceiptPage getEditReceiptPageByInteger(int position) {
			// Linear search, which is enough for two entries. An unmatched position throws instead
			// of returning null.
			for (EditReceiptPage edr : EditReceiptPage.values())
				if (edr.getPosition() == position)
					return edr;

			throw new IllegalStateException("The value " + position + " is not a valid state for " +
					EditReceiptPage.class.getCanonicalName());
		}

		public int getPosition() {
			return mPosition;
		}
	}

	@Override
	public int getCount() {
		// The page count is tied to the enum, so adding an entry adds a page and needs a matching
		// case in getItem and getPageTitle.
		return EditReceiptPage.values().length;
	}

	public String getFirstPageTag(){
		return mFirstPageTag;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions outside 0..1 throw in the lookup, so the default branch is only reached by an
		// enum entry with no case here.
		switch (EditReceiptPage.getEditReceiptPageByInteger(position)) {
			case TAB_ORIGINAL:
				// The flag passed as false is an argument to OriginalReceiptFragment, whose
				// meaning isn't defined here.
				return OriginalReceiptFragment.newInstance(mReceiptID, false);

			case TAB_EDIT:
				// The user's locale is passed through to the edit page.
				return EditReceiptFragment.Companion.newInstance(mGoToNotes, mEditMode, mUserLocale, mReceiptID);

			default:
				return null;
		}
	}

	/**
	 * Gets the page title based upon the position, usually for viewpager display
	 *
	 * @param position position within the pager
	 * @return the name of the page
	 */
	@Override
	public CharSequence getPageTitle(int position) {

		switch (EditReceiptPage.getEditReceiptPageByInteger(position)) {
			case TAB_ORIGINAL:
				// Titles are upper-cased with the device's default locale, not with mUserLocale.
				return mContext.getString(R.string.sb__original_receipt).toUpperCase();
			case TAB_EDIT:
				return mContext.getString(R.string.sb__receipt_info).toUpperCase();
		}
		return null;
	}

	/**
	 * Gets the width of the page for the given position
	 *
	 * @param position position within the pager
	 * @return width as a fraction of the total viewpager width
	 */
	@Override
	public float getPageWidth(int position) {
		// With 0.5 on tablets, both pages are visible at once. Phones show one full-width page.
		if (mScreenType.isScreenType(ScreenSizePolicy.SCREEN_TYPE.TABLET))
			return 0.5f;  // Half the page
		else
			return 1.0f;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass may hand back an already existing fragment instead of a new one. Reading
		// the tag from what it returns keeps the stored tag correct after a restore.
		Object object = super.instantiateItem(container, position);

		// Only the edit page's tag is recorded, so it can be found again through the fragment
		// manager.
		if( EditReceiptPage.getEditReceiptPageByInteger(position) == EditReceiptPage.TAB_EDIT )
			mFirstPageTag = ((Fragment)object).getTag();

		return object;
	}
}
