/*
 * Supplies a FragmentStatePagerAdapter with pages described by PageInfo entries in the public
 * pages list, whose order is the tab order. getItem first looks in the activity controller's cache
 * by the page's resId and builds a fragment from the page's class and arguments only on a miss, so
 * the cache decides which instance a page shows. Titles come from the same entries.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.p2p.ui.BaseHostFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that reuses fragments cached in the activity controller by resource id and creates
 * missing ones.
 */
public class TabFragmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
	/**
	 * getCount reads this list's size, so after a change the pager needs notifyDataSetChanged
	 * before it sees the new pages.
	 */
	public List<PageInfo> pages = new ArrayList<PageInfo>();
	public IFSActivityController activityController;
	
	public TabFragmentPagerAdapter(IFSActivityController activityController, FragmentManager fm){
		super(fm);
		this.activityController = activityController;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		PageInfo frag = pages.get(position);
		
		Fragment retFrag = activityController.getFragment(frag.resId);
		
		// Fragments are created only on a cache miss and cached under the page's resId; the
		// created class must extend BaseHostFragment or the cast fails.
		if(null == retFrag){
			retFrag = Fragment.instantiate( activityController, frag.fragmentClass.getName(), frag.arguments);
			activityController.putFragment((BaseHostFragment) retFrag, frag.resId);
		}
		return retFrag;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).title;
	}
	
	/**
	 * Matches by case-insensitive canonical name; an unmatched class yields 0, the same as the
	 * first page.
	 */
	public int indexOfPageClass( Class<?> activityClass ){
		int position = 0;
		for(PageInfo page : pages){
			// Example: with pages [A, B], class B gives 1.
			if(page.fragmentClass.getCanonicalName().equalsIgnoreCase(activityClass.getCanonicalName()))
				return position;
			position++;
		}
		return 0;
	}
}
