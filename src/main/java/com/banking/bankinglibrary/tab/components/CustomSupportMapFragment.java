/*
 * Map fragment that wraps the map's view in a frame layout, so every touch reaching it is passed
 * first to touchListener and then dispatched as usual. getView returns the inner map view, not the
 * wrapper that onCreateView returns.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class CustomSupportMapFragment extends SupportMapFragment {
	public View.OnTouchListener touchListener;
	public View mapView;
	
	@Override
	public View getView() {
		return mapView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mapView = super.onCreateView(inflater, container, savedInstanceState);
		FrameLayout frameLayout = new TouchInterceptLayout(getActivity());
		frameLayout.addView(mapView);
		return frameLayout;
	}

	public class TouchInterceptLayout extends FrameLayout {

		public TouchInterceptLayout(Context context) {
			super(context);
		}
		
		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			// The listener's return value is ignored, so it can watch touches but never consume
			// them.
			if (touchListener != null) {
				touchListener.onTouch(mapView, event);
			}
			return super.dispatchTouchEvent(event);
		}
	}
}
