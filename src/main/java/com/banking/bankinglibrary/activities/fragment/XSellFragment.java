/*
 * Shows cross-sell content at logout and then logs the user out. onCreate requests the
 * logout-location message for this institution and customer. When the reply to
 * REQUEST_MESSAGES_LOGOUT has content, the logout text is hidden and the HTML is loaded into the
 * web view. With no content, or on an error for that request, logout happens at once. The close
 * button, Back, every pause and any resume after the first also call handleLogoutRequest, which
 * logs out only while a session is active.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;

import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.HomeAction;
import app.banking.helpers2.LocationMessage;
import app.banking.helpers2.MessageType;
import app.session.AppSession;
import app.p2p.ui.SessionFragment;
import app.ui.listeners2.XSellListener;
import app.sso.BankingUtils;

public class XSellFragment extends SessionFragment implements ServiceCallback {

	/**
	 * Set in the constructor and cleared on the first onResume, so any later resume logs out and
	 * closes the host.
	 */
	public boolean isFirstResume;
	public TextView logoutTextView;
	public static final int initialCode = 0;

	public XSellFragment() {
		isFirstResume = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MessagesInfoObj messagesInfoObj = new MessagesInfoObj(MessageType.MESSAGE_LOGOUT);
		messagesInfoObj.setMessageLocation(HomeAction.MOBILE_LOGOUT);
		// The institution id from resources is normalized before being sent with the request.
		messagesInfoObj.setFIID(AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid)));
		messagesInfoObj.setFICustomerId(AppSession.getInstance().userId);
		startLoadingRequest(messagesInfoObj);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
		rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.fragment_xsell, null);
		((ImageView)findViewSafe(R.id.closeButtonImageView)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleLogoutRequest();
            }
        });
		logoutTextView = (TextView)findViewSafe(R.id.xsellLogoutTextView);
		logoutTextView.setBackgroundColor(BankingUtils.getPrimaryColor());
		return rootView;
	}

	@Override
	public void onResume() {
		AppUtils.logMessage("XSELL_FRAGMENT", "XSELL onResume");
		super.onResume();
		if(isFirstResume)
			isFirstResume = false;
		else{
			handleLogoutRequest();
			finishHost();
		}
	}

	@Override
	public void onPause() {
		AppUtils.logMessage("XSELL_FRAGMENT", "XSELL onPause");
		super.onPause();
		// Leaving the foreground logs the user out, whether or not the content has loaded.
		handleLogoutRequest();
	}

	@Override
	public boolean handleKeyEvent(int keycode, KeyEvent event) {
		// The key code is read from the event, not from the keycode parameter; Back is consumed
		// and triggers logout.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			handleLogoutRequest();
			return true;
		}
		return super.handleKeyEvent(keycode, event);
	}

	@Override
	public void handleServiceResponse(Message msg) {
		switch (msg.arg1) {
		case 2002: {
			onDone();
			// Only reply REQUEST_MESSAGES_LOGOUT carries the logout message; with no message present the logout goes
			// ahead at once.
			if (msg.arg2 == BaseRequestCreator.REQUEST_MESSAGES_LOGOUT) {
				LocationMessage msgLocation = new LocationMessage(HomeAction.MOBILE_LOGOUT);
				if (msgLocation.hasMessage) {
					logoutTextView.setVisibility(View.INVISIBLE);
					String messageContent = msgLocation.getValue();
					AppUtils.logMessage("XSELL_FRAGMENT", String.format("Displayed content: %s", messageContent));
					XSellWebView xsellWeb = (XSellWebView)findViewSafe(R.id.xsell_browser);
					xsellWeb.setOnErrorListener(new XSellListener(this));
					// The HTML is passed base64-encoded so that characters such as '#' or '%' in
					// the content are not read as URL syntax by loadData.
					xsellWeb.loadData(Base64.encodeToString(messageContent.getBytes(), Base64.DEFAULT), "text/html", "base64");
				}else{
					handleLogoutRequest();
				}
			}
			break;
		}
		// Reply code 2005 closes the host before the base class handles the message.
		case 2005:
			finishHost();
			super.handleServiceResponse(msg);
			break;
		default:
			super.handleServiceResponse(msg);
			break;
		}
	}

	@Override
	public void handleErrorResponse(Message msg) {
		// Only a failed logout-message request is handled here, and logout goes ahead without the
		// content.
		switch (msg.arg2) {
		default:
			super.handleErrorResponse(msg);
			break;
		case BaseRequestCreator.REQUEST_MESSAGES_LOGOUT: {
			AppSession.getInstance().getErrorContainer(msg.arg2);
			handleLogoutRequest();
			break;	
		}
		}
	}

	/**
	 * The cross-sell page failed to load: the plain logout text is shown again in its place.
	 */
	public final void showLoadError() {
		findViewSafe(R.id.xsell_browser).setVisibility(View.GONE);
		logoutTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * The isSessionActive guard lets the many callers invoke this repeatedly; it calls
	 * performLogout only while a session is active.
	 */
	public final void handleLogoutRequest() {
		if (SessionFragment.isSessionActive()) {
			AppUtils.logMessage("XSELLFRAGMENT", "calling handleLogoutRequest ...");
			performLogout(false, false);
		}
	}

}
