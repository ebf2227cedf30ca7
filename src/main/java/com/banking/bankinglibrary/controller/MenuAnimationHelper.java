/*
 * Acts as a grid tab view that, when shown in an activity, fills the activity's login grid with a
 * navigation menu adapter from the shared TabFactory and prepares slide-in and slide-out
 * animations for the slide menu. The click listener given through setGridClickListener is handed
 * to the factory before the adapter is built, so it has to be set before showInActivity. The
 * animation listeners place this view beside the slide menu once the menu has slid in, and back at
 * the parent edge as the menu starts sliding out: to its left in landscape, above it in portrait.
 * The remaining GridTabView methods keep no state.
 */
package com.banking.bankinglibrary.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.banking.bankinglibrary.R;

import app.ui.adapters.NavMenuAdapter;
import app.tabs.TabFactory;
import app.tabs.grid.GridTabView;
import app.tabs.grid.GridTabListener;
import app.banking.helpers2.NavItems;
import app.banking.helpers2.NavItem;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.VisibilityAnimationListener;
import app.callbacks.Filterable;

public class  MenuAnimationHelper extends RelativeLayout implements GridTabView {
		
	
	public Filterable gridClickListener;

	/**
	 * No-op: this view keeps no default, slider listener or menu state, so the next two setters
	 * are empty too and getMenuState always returns false.
	 */
	public void setToDefaultState() {
	}

	public void setSliderEventChangeListener(GridTabListener l) {
	}

	public void setMenuState(boolean value) {
	}

	public boolean getMenuState() {
		return false;
	}
	public MenuAnimationHelper(Context context) {
		super(context);
	}

	public MenuAnimationHelper(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuAnimationHelper(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public void setGridClickListener(Filterable clickListener) {
		this.gridClickListener = clickListener;
	}
	
	@Override
	public void showInActivity(final int screenType, Activity container){
		//Init values
		final GridView gridview = (GridView)container.findViewById(R.id.logingrid);
		final View slideMenu = container.findViewById(R.id.slidemenu);
		//Create the menu adapter
		if(TabFactory.instance == null){
			TabFactory.instance = new TabFactory(AppUtils.appContext); 
		}
		// Set on the shared factory before createTab, replacing any listener a previous caller
		// stored there.
		TabFactory.instance.listener = this.gridClickListener;
		final NavMenuAdapter menuAdapter = TabFactory.instance.createTab(1006);
		final Animation slideOutDown;
		final Animation slideInUp;

		
		// Only landscape and portrait load animations; any other orientation skips both branches
		// and just sets the adapter.
		if(container.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			//Initialize and set animations	
			slideInUp = AnimationUtils.loadAnimation(AppUtils.appContext, R.anim.slide_in_from_bottom);
			new VisibilityAnimationListener(slideInUp, slideMenu, View.VISIBLE){

				@Override
				public void onAnimationEnd(Animation animation) {
					this.targetView.setVisibility(endVisibility);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)MenuAnimationHelper.this.getLayoutParams();
					// An anchor of 0 removes the parent-right rule, so LEFT_OF can place this view
					// beside the now visible slide menu.
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.slidemenu);
				    // Reassigning the params is what makes the changed rules take effect on the
				    // next layout.
				    MenuAnimationHelper.this.setLayoutParams(layoutParams);
				}
				
			};
			
			slideOutDown = AnimationUtils.loadAnimation(AppUtils.appContext, R.anim.slide_out_to_bottom);
			new VisibilityAnimationListener(slideOutDown, slideMenu, View.GONE){

				@Override
				public void onAnimationStart(Animation animation) {
					// The menu is made visible at the start so the slide-out runs on a shown view,
					// while this view returns to the right edge of the parent.
					this.targetView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)MenuAnimationHelper.this.getLayoutParams();
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.LEFT_OF,0);
				    MenuAnimationHelper.this.setLayoutParams(layoutParams);
				}
				
			};
			
			NavItem accounts = NavItems.ACCOUNTS;
			//End Landscape
		}else if(container.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			

			//Create and set animations
			slideInUp = AnimationUtils.loadAnimation(AppUtils.appContext, R.anim.slide_in_from_bottom);
			new VisibilityAnimationListener(slideInUp, slideMenu, View.VISIBLE){

				@Override
				public void onAnimationEnd(Animation animation) {
					this.targetView.setVisibility(endVisibility);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)MenuAnimationHelper.this.getLayoutParams();
					// Same swap as in landscape, on the vertical axis: this view leaves the parent
					// bottom and sits above the slide menu.
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					layoutParams.addRule(RelativeLayout.ABOVE,R.id.slidemenu);
				    MenuAnimationHelper.this.setLayoutParams(layoutParams);
				}
				
			};
			
			slideOutDown = AnimationUtils.loadAnimation(AppUtils.appContext, R.anim.slide_out_to_bottom);
			new VisibilityAnimationListener(slideOutDown, slideMenu, View.GONE){

				@Override
				public void onAnimationStart(Animation animation) {
					this.targetView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)MenuAnimationHelper.this.getLayoutParams();
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.ABOVE,0);
				    MenuAnimationHelper.this.setLayoutParams(layoutParams);
				}
				
			};
			NavItem accounts = NavItems.ACCOUNTS;
			//End Portrait
		}
		
		gridview.setAdapter(menuAdapter);
	}

}
