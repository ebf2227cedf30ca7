/*
 * Base fragment that mirrors connectivity in its UI. Once the safe view exists, it builds a
 * can't-connect dialog and replays the current network state. A listener forwards lost or
 * recovered events to refreshNetworkUi and to the no-network text view. mViewCreated ties attach
 * to the view lifecycle, so attaching while a view exists replays the state again. onDestroyView
 * clears the flag and dismisses the dialog, and onDetach unregisters the listener and tears the
 * presenter down.
 */
package com.priverio.ui.utilities.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priverio.core.network.NetworkReachability;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.ui.utilities.NoNetworkUtility;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseNetworkPresenterFragment extends SBBaseFragment {

	/**
	 * Public so the generated members injector can assign it. triggerEvent dereferences it
	 * directly, so it must be set before the safe view is created or the fragment is attached with
	 * a view.
	 */
	public NetworkPresenter mNetworkPresenter;

	private AlertDialog mNoInternetAlertDialog;

	/**
	 * True between onAfterSafeViewCreated and onDestroyView. It stays false when the base class
	 * showed its fallback layout, because onAfterSafeViewCreated is then never called.
	 */
	private boolean mViewCreated = false;

	public abstract void refreshNetworkUi(boolean isConnected);

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initNetworkPresenter(context);
		// Replays state only when a view exists, since the listener writes into the view returned
		// by getNoNetworkTextView.
		if(mViewCreated) {
			triggerEvent();
		}
	}

	@Override
	public void onAfterSafeViewCreated(View view, Bundle savedInstanceState) {
		super.onAfterSafeViewCreated(view, savedInstanceState);
		mViewCreated = true;
		// Built per view and dismissed in onDestroyView, so a showing dialog is closed together
		// with the view.
		mNoInternetAlertDialog = NoNetworkUtility.getCantConnectDialog(getActivity(), null);
		triggerEvent();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mViewCreated = false;
		if(mNoInternetAlertDialog != null) {
			mNoInternetAlertDialog.dismiss();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		destroyNetworkPresenter();
	}

	private void destroyNetworkPresenter() {
		if(mNetworkPresenter != null) {
			mNetworkPresenter.removeOnNetworkChangeListener(mNetworkChangeListener);
			mNetworkPresenter.onDestroy();
		}
	}

	private void initNetworkPresenter(Context context) { }

	/**
	 * Pushes the presenter's current state through the same listener used for live changes, so the
	 * UI starts out matching the network.
	 */
	private void triggerEvent() {
		if(mNetworkPresenter.hasValidNetwork()) {
			mNetworkChangeListener.onNetworkRecovered();
		} else {
			mNetworkChangeListener.onNetworkLost();
		}
	}

	public void showNoInternetAlert() {
		// The guard stops a second show while the dialog is already visible.
		// onAfterSafeViewCreated must have run first, because the dialog is created there.
		if(!mNoInternetAlertDialog.isShowing()) {
			mNoInternetAlertDialog.show();
		}
	}

	private NetworkReachability.NetworkChangedListener mNetworkChangeListener = new NetworkReachability.NetworkChangedListener() {
		@Override
		public void onNetworkLost() {
			// Events that arrive while the fragment is not added are dropped.
			if (isAdded()) {
				refreshNetworkUi(false);
				NoNetworkUtility.updateNoNetworkTextView(getNoNetworkTextView(), false);
			}
		}

		@Override
		public void onNetworkRecovered() {
			if (isAdded()) {
				// On recovery, the UI refresh runs only over the default layout, while the text
				// view update runs either way. The lost branch refreshes unconditionally.
				if(isShowingDefaultLayout()) {
					refreshNetworkUi(true);
				}
				NoNetworkUtility.updateNoNetworkTextView(getNoNetworkTextView(), true);
			}
		}
	};

	public abstract TextView getNoNetworkTextView();
}
