/*
 * Shows a single sign-on web page in a WebView inside a session fragment, with an optional
 * back/forward/reload bar and a toolbar that is set up only in a single-pane detail screen. The
 * page URL and headers come from saved state, from fragment arguments when the link is flagged as
 * an external broker URL, or from the host intent. SSOWebViewClient sends phone, mail, map, store
 * and other-origin links out of the WebView and turns main-frame load errors into an error screen.
 * SSOWebChromeClient answers file inputs through a camera-or-gallery chooser.
 * DownloadStartListener fetches downloads with Volley using the WebView's cookies, and
 * downloadCallback saves them and opens a viewer. State shared across callbacks includes
 * requestUrl (the origin check), ignorableErrors (set by a PDF download and consumed by the next
 * matching error), filePathCallback and photoPath (chooser to result), and phoneNumber (link to
 * permission result).
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.activities.SSOErrorActivity;
import com.banking.bankinglibrary.components.TouchInterceptorRelativeLayout;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationSection;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem;
import com.banking.bankinglibrary.model.beans.WebViewResourceIgnorableErrors;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import app.ui.listeners2.ChromeInstallClickListener;
import app.ui.listeners2.SSOBrowserLogoutClickListener;
import app.ui.listeners2.SnackbarDismissCallback;
import app.ui.listeners2.BackPressClickListener;
import app.banking.helpers2.KeyboardVisibilityDetector;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.account.viewmodel.PushSettingsViewModel;
import app.obdezo.PushProvisioningBridge;
import app.obdezo.PushDestinationBridge;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;
import app.ciphertext.push.IssueDirectPushBridge;
import app.analytics.SessionTracker;
import app.analytics.AnalyticsEvent;
import app.navigation.FeatureNavigationManager;
import app.mais.destinations.NsCoordinator;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import app.network.client.error.DataAccessException;
import com.network.client.request.HttpMethod;

import com.network.client.request.RequestBuilder;
import com.network.client.request.RequestTask;
import com.network.client.request.ResponseCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registers itself as the root TouchInterceptorRelativeLayout's listener in onActivityCreated.
 * Lifecycle order matters here: onCreate decides showActionBar, and onCreateView sets rootView,
 * the toolbar fields and isRtqsMigratedLink. onActivityCreated then reads all of these to wire the
 * page.
 */
public class SSOBrowserFragment extends SessionFragment implements TouchInterceptorRelativeLayout.Listener {
	public WebView webView;
	/**
	 * Scheme, host and port of this URL form the origin that shouldOverrideUrlLoading compares
	 * links against. It is written to instance state and reloaded from it on recreation.
	 */
	public String requestUrl;
	/**
	 * Extra headers sent with the first load only. They are kept as a Serializable HashMap so they
	 * survive recreation.
	 */
	public HashMap<String, String> requestHeaders;
	public View actionBarView;
	public ImageView backButton;
	public ImageView forwardButton;
	public ImageView refreshButton;
	/**
	 * Holds the page's pending file-input callback from onShowFileChooser until onActivityResult
	 * with request code 1 answers it and nulls it.
	 */
	public ValueCallback<Uri[]> filePathCallback;
	/**
	 * A "file:" URI string for the temp image the camera writes into. It is used as the result
	 * when the capture returns no data Uri.
	 */
	public String photoPath;
	/**
	 * Defaults to "" so that equals() in the certificate-error handler has a value. A value of
	 * "more_screen" sends the user to MoreOptionsActivity; any other value sends them to
	 * AccountDetailActivity.
	 */
	public String launchScreen = "";
	/**
	 * Set in onCreateView when the arguments carry IS_EXTERNAL_BROKER_URL=true. Such links take
	 * their URL and launch screen from the arguments and their headers from
	 * AppUtils.buildSsoHeaders(true).
	 */
	public boolean isRtqsMigratedLink = false;

	/**
	 * Keeps the number from the last tel: link so onRequestPermissionsResult can dial it once
	 * CALL_PHONE is granted.
	 */
	public String phoneNumber;
	public RelativeLayout actionBar;
	public Snackbar snackbar;
	/**
	 * A one-shot filter set when a PDF download starts and cleared by the first main-frame error
	 * it matches. It is also carried through instance state.
	 */
	public WebViewResourceIgnorableErrors ignorableErrors;
	/**
	 * Decided in onCreate. When false, the button fields stay null, so every use of them first
	 * checks this flag.
	 */
	public Boolean showActionBar = true;
	/**
	 * Set only on the UI-refresh path when the Ciphertext bridge is added. From then on every
	 * onActivityResult call runs addToWalletComplete() in the page.
	 */
	public Boolean walletAdded = false;
	public Toolbar toolbar;
	public TextView toolbarTitle;
	public View searchView;
	public ImageView logoutIcon;
	/**
	 * Kept so onDestroy can unregister this bridge and its card data store from the push
	 * coordinators.
	 */
	public PushDestinationBridge commHubInterface;

	@Override public int getRequestedMenuId() {
		return 13;
	}

	/**
	 * This class is responsible only for know when actionBars are hidden or not
	 */
	public KeyboardVisibilityDetector.KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityDetector.KeyboardVisibilityListener() {
		@Override
		public void onKeyboardShown(int keyboardHeight) {
			actionBar.setVisibility(View.GONE);
		}

		@Override
		public void onKeyboardHidden() {
			// onKeyboardShown hides the bar unconditionally, so this check keeps a bar that was
			// configured off from appearing once the keyboard closes.
			if (showActionBar) {
				actionBar.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Decides how each navigation and each page-level error is handled for this fragment's
	 * WebView.
	 */
	public class SSOWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Flushes the WebView's cookies to storage each time a page completes. This needs the
			// instance created in onCreate.
			CookieSyncManager.getInstance().sync();
			AppUtils.logMessage("SSOBrowserFragment", "onPageFinished " + url);
			// History changes with each finished load, so the back and forward enablement is
			// recomputed here.
			updateNavigationButtons();
			// Clears id 102, which pairs with the startActivityForResultWithCaller(102) call made
			// in onPageStarted.
			removeDialogById(102);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			AppUtils.logMessage("SSOBrowserFragment", "onPageStarted " + url);
			// Opened for every page start and cleared by removeDialogById(102) in onPageFinished.
			startActivityForResultWithCaller(102);
			// Logs only whether a cookie exists for the URL, never the cookie's value.
			AppUtils.logMessage("SSOBrowserFragment", "Cookie present: " + (CookieManager.getInstance().getCookie(url) != null));
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			AppUtils.logMessage("SSOBrowserFragment", "onReceivedSslError - Cert Warning " + error.toString());
			DialogInterface.OnClickListener okClickListener = (dialog, which) -> {
				dialog.dismiss();
				Intent i;
				if (launchScreen.equals("more_screen")) {
					i = new Intent(appContext, MoreOptionsActivity.class);
				} else {
					i = new Intent(appContext, AccountDetailActivity.class);
				}
				startActivity(i);
				finishHost();
			};
			CommonUtils.showAlertDialogWithListener(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, okClickListener);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			AppUtils.logMessage("SSOBrowserFragment",
					"onReceivedError => " + error.getErrorCode() + " : " + error.getDescription() + " on url " +
					request.getUrl());
			// Failed images, scripts or frames leave the page in place; only a main-frame failure
			// replaces the screen.
			if (!request.isForMainFrame()) {
				return;
			}
			// Example: a PDF download from U sets ignorableErrors to (ERROR_UNKNOWN, U). If
			// shouldIgnoreError accepts the main-frame error that follows, it is swallowed once.
			// Nulling the filter means a later error is reported again.
			if (ignorableErrors != null && request.getUrl() != null) {
				final boolean ignoreError =
						ignorableErrors.shouldIgnoreError(error.getErrorCode(), request.getUrl().toString());
				if (ignoreError) {
					ignorableErrors = null;
					return;
				}
			}
			Intent errorIntent = new Intent(appContext, SSOErrorActivity.class);
			// The error screen's title comes from the host intent if there is one, otherwise from
			// the fragment arguments.
			if (getHostIntent() != null) {
				errorIntent.putExtra("KEY_SSO_WEBVIEW_TITLE",
						getHostIntent().getExtras().getString("KEY_SSO_WEBVIEW_TITLE"));
			} else if (getArguments() != null) {
				errorIntent.putExtra("KEY_SSO_WEBVIEW_TITLE", getArguments().getString("KEY_SSO_WEBVIEW_TITLE"));
			}
			// Timeout and authentication failures also ask the error screen to show logout. Other
			// codes leave that extra unset.
			switch (error.getErrorCode()) {
				case ERROR_TIMEOUT:
				case ERROR_AUTHENTICATION:
					errorIntent.putExtra("KEY_SSO_LOGOUT_VISIBILITY", true);
			}
			startActivity(errorIntent);
			finishHost();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri url = request.getUrl();
			AppUtils.logMessage("SSOBrowserFragment", "shouldOverrideUrlLoading " + url.toString() + " : " + request.getMethod());
			String protocol = url.getScheme();
			Activity activity = getActivity();

			// Handled schemes return true so the WebView never tries to load them itself; a web
			// link to another origin than the SSO page's opens in the browser, out of reach of the
			// bridges this WebView carries; anything else returns false and loads in the page as usual.
			if ("tel".equalsIgnoreCase(protocol)) {
				// The scheme-specific part is what follows "tel:", for example "tel:123" gives
				// "123".
				phoneNumber = url.getSchemeSpecificPart();
				// Devices without telephony get a toast instead of a dial attempt.
				if (PlatformUtils.hasTelephonyFeature()) {
					dialPhone();
				} else if (activity != null) {
					Toast.makeText(activity, AppUtils.getFormattedString(R.string.AlertMessage_TelephoneNotPresent), Toast.LENGTH_LONG)
							.show();
				}

				return true;
			} else if ("mailto".equalsIgnoreCase(protocol)) {
				if (activity != null) {
					AppUtils.sendEmail(url.toString(), activity);
				}

				return true;
			} else if ("geo".equalsIgnoreCase(protocol)) {
				if (activity != null) {
					AppUtils.openUri(url, activity);
				}

				return true;
			} else if ("market".equalsIgnoreCase(protocol)) {
				if (activity != null) {
					try {
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
						intent.setData(url);
						activity.startActivity(intent);
						return true;
					} catch (final Throwable t) {
						return false;
					}
				}

				return true;
			} else if (("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) && requestUrl != null
					&& !(protocol + "://" + url.getHost() + ":" + url.getPort()).equalsIgnoreCase(Uri.parse(requestUrl).getScheme()
							+ "://" + Uri.parse(requestUrl).getHost() + ":" + Uri.parse(requestUrl).getPort())) {
				if (activity != null) {
					AppUtils.openUri(url, activity);
				}

				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Extends the default onShowFileChooser functionality to use FilePathCallback
	 */
	public class SSOWebChromeClient extends WebChromeClient {

		/**
		 * Any earlier pending callback is answered with null first, because only one file request
		 * can be served at a time. The new callback is kept until onActivityResult answers it.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
		                                 FileChooserParams fileChooserParams) {
			if (SSOBrowserFragment.this.filePathCallback != null) {
				SSOBrowserFragment.this.filePathCallback.onReceiveValue(null);
			}
			SSOBrowserFragment.this.filePathCallback = filePathCallback;

			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera entry is offered only when some app handles ACTION_IMAGE_CAPTURE and a
			// temp image file could be created.
			if (takePictureIntent.resolveActivity(SSOBrowserFragment.this.getActivity().getPackageManager()) != null) {
				// Create the File where the photo should go
				File photoFile = null;
				try {
					photoFile = AppUtils.createTempImageFile();
					takePictureIntent.putExtra("PhotoPath", photoPath);
				} catch (IOException ex) {
					AppUtils.logMessage("SSOBrowserFragment", "Unable to create Image File");
				}
				// Continue only if the File was successfully created
				if (photoFile != null) {
					// Stored in the same "file:" form that Uri.fromFile gives, so onActivityResult
					// can Uri.parse it directly.
					photoPath = "file:" + photoFile.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				} else {
					// With no file to write into, the camera option is dropped, and the chooser
					// offers only the picker.
					takePictureIntent = null;
				}
			}

			Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
			contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			contentSelectionIntent.setType("image/*");

			Intent[] intentArray;
			if (takePictureIntent != null) {
				intentArray = new Intent[]{ takePictureIntent };
			} else {
				intentArray = new Intent[0];
			}

			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.file_picker_dialog_title));
			// EXTRA_INITIAL_INTENTS puts the camera beside the picker in the chooser. The array is
			// empty when there is no camera entry.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

			// Request code 1 is the one onActivityResult checks to answer filePathCallback.
			startActivityForResult(chooserIntent, 1);

			// Returning true tells the WebView that filePathCallback will be answered later, in
			// onActivityResult.
			return true;
		}
	}

	/**
	 * Back Button Click Listener.
	 */
	public final class BackClickListener implements View.OnClickListener {
		public void onClick(final View view) {
			// With no history, a tap changes nothing but still refreshes the button states.
			if (webView.canGoBack()) {
				webView.goBack();
			}
			updateNavigationButtons();
		}
	}

	/**
	 * Forward Button Click Listener.
	 */
	public final class ForwardClickListener implements View.OnClickListener {
		public void onClick(final View view) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
			updateNavigationButtons();
		}
	}

	/**
	 * Reload Button Click Listener.
	 */
	public final class ReloadClickListener implements View.OnClickListener {

		public void onClick(final View view) {
			// Reloads the current page, which runs onPageStarted and onPageFinished again.
			webView.reload();
		}

	}

	/**
	 * Downloads the files requested by the page.
	 */
	public final class DownloadStartListener implements DownloadListener {

		/**
		 * Fetches the download outside the WebView with Volley. Results arrive in
		 * downloadCallback: parseResponse, then onResponse or onError.
		 */
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
		                            long contentLength) {

			// An empty URL shows the generic error alert, and no request is made.
			if (TextUtils.isEmpty(url)) {
				CommonUtils.showAlertDialogWithListener(getActivity(), R.string.AlertTitle_Sorry,
						R.string.AlertMessage_BackendServerError,
						null);
				return;
			}
			// Only an exact, case-insensitive "application/pdf" MIME type arms the error filter.
			boolean isPDFFile = "application/pdf".equalsIgnoreCase(mimetype);
			// a later load error on this PDF url is ignored once
			if (isPDFFile) {
				ignorableErrors = new WebViewResourceIgnorableErrors(WebViewClient.ERROR_UNKNOWN, url);
			}

			final RequestBuilder builder = new RequestBuilder(url, HttpMethod.GET, Request.Priority.IMMEDIATE);
			// A new Volley queue is built for each download.
			RequestQueue queue = BankingUtils.newVolleyQueue(appContext, null);
			String agent = getResources().getString(R.string.app_name);

			final HashMap<String, String> map = new HashMap<>();
			// Copies the WebView's cookies for this URL, so the download request carries the same
			// session the page used.
			map.put("Cookie", CookieManager.getInstance().getCookie(url));

			RequestTask download;
			switch (builder.getMethod()) {
				case 0:
				case 3:
					download = new RequestTask(builder, downloadCallback);
					break;
				case 1:
				case 2:
					download = new RequestTask(builder, downloadCallback);
					if (!TextUtils.isEmpty(null)) {
						download.body = null;
					}
					break;
				default:
					download = null;
					break;
			}
			// Task settings: the app name is the User-Agent, and the priority on the task is
			// NORMAL.
			download.userAgent = agent;
			download.priority = Request.Priority.NORMAL;
			download.headers = map;
			// Volley's DefaultRetryPolicy here waits 10000 ms on the first try and allows one
			// retry. With a backoff multiplier of 1.0, the retry's timeout grows to 10000 + 10000
			// × 1.0 = 20000 ms.
			download.retryPolicy = new DefaultRetryPolicy(10000, 1, 1.0F);
			download.shouldCache = true;
			if (!TextUtils.isEmpty(null)) {
				download.contentType = null;
			}
			// Adding the task starts the request. parseResponse then fills fileName and mimeType
			// before onResponse runs.
			queue.add(download);

			// Id 102 is cleared again by downloadCallback's removeDialogById(102), on both success
			// and error.
			startActivityForResultWithCaller(102);
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every activity result, whatever the request code, once the Ciphertext bridge
		// has been added.
		if (walletAdded) {
			webView.evaluateJavascript("addToWalletComplete();", null);
		}
		// Only the chooser's request code with a pending callback is handled here; everything else
		// goes to the superclass.
		if (requestCode == 1 && filePathCallback != null) {
			Uri[] results = null;

			if (resultCode == Activity.RESULT_OK) {
				// A camera capture returns no data Intent, or one without a Uri, because the image
				// went to EXTRA_OUTPUT, so photoPath is used. A picker result carries its Uri in the data string.
				if (data == null || data.getData() == null) {
					// If the capture result has no photoPath, results stays null, and the page
					// receives "no file".
					if (photoPath != null) {
						// handle image capture
						results = new Uri[]{ Uri.parse(photoPath) };
					}
				} else {
					// handle file picker
					String filePath = data.getDataString();
					if (filePath != null) {
						results = new Uri[]{ Uri.parse(filePath) };
					}
				}
			}
			// A null result means cancelled or nothing recovered. The callback is then dropped, so
			// the next onShowFileChooser does not answer it a second time.
			filePathCallback.onReceiveValue(results);
			filePathCallback = null;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// This callback runs only when the host handles the change itself rather than being
		// recreated. Without the reset below, the bar would keep its old height.
		super.onConfigurationChanged(newConfig);

		// on an orientation change, reset the action bar height to the dimension of the new configuration
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
		    newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)actionBar.getLayoutParams();

			// Re-reading the dimension applies the value qualified for the new orientation.
			params.height = (int)(getActivity().getResources().getDimension(R.dimen.sso_browser_action_bar_height));
			actionBar.setLayoutParams(params);
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The CookieSyncManager instance must exist before onPageFinished, onResume and onPause
		// call getInstance().
		CookieSyncManager.createInstance(getActivity());
		// The same feature flag chooses between item data and link data for the SDK bridges in
		// onActivityCreated, so the bar and the bridges come from one source.
		if (AppUtils.isUiRefreshEnabled()) {
			showActionBar = isToolbarVisibleForItem();
		} else {
			showActionBar = isToolbarVisibleForLink();
		}
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showDialogById(0);
		((TouchInterceptorRelativeLayout)rootView).setListener(this);
		actionBar = (RelativeLayout) findViewSafe(R.id.sso_browser_action_bar);
		if (actionBar != null && getHostContext() != null) {
			actionBar.setBackgroundColor(BankingUtils.getActionBarColor());
		}

		final Intent intent = getHostIntent();
		// The extra is removed from the host intent, so a later read of the same intent does not
		// show the indefinite snackbar again. Its action and dismiss callbacks are handled by
		// listeners that are given this fragment.
		if (intent != null && intent.getBooleanExtra("KEY_SSO_SHOW_CHROME_ALERT", false)) {
			intent.removeExtra("KEY_SSO_SHOW_CHROME_ALERT");
			final View view = getView();
			if (view != null) {
				snackbar = Snackbar.make(view, R.string.alert_install_chrome, Snackbar.LENGTH_INDEFINITE)
						.setAction(R.string.action_install_chrome, new ChromeInstallClickListener(this));
				snackbar.setCallback(new SnackbarDismissCallback(this));
				snackbar.show();
			}
		}

		final View parentView = findViewSafe(R.id.sso_parent);
		webView = (WebView) findViewSafe(R.id.sso_browser);
		// Buttons are looked up and wired only when the bar is shown; otherwise the bar view is
		// hidden, and the button fields stay null.
		if (showActionBar) {
			backButton = (ImageView) findViewSafe(R.id.sso_browser_back);
			forwardButton = (ImageView) findViewSafe(R.id.sso_browser_forward);
			refreshButton = (ImageView) findViewSafe(R.id.sso_browser_refresh);
			backButton.setOnClickListener(new BackClickListener());
			forwardButton.setOnClickListener(new ForwardClickListener());
			refreshButton.setOnClickListener(new ReloadClickListener());
		} else {
			actionBarView.setVisibility(View.GONE);
		}

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadsImagesAutomatically(true);
		// JavaScript and DOM storage are turned on for the SSO pages, and saving form passwords is
		// turned off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setDomStorageEnabled(true);

		// These three clients route navigation, file inputs and downloads through the nested
		// classes above.
		WebViewClient webClient = new SSOWebViewClient();
		webView.setWebViewClient(webClient);
		WebChromeClient chromeClient = new SSOWebChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.setDownloadListener(new DownloadStartListener());
		// enableGeoLocationPermissionsIfNeeded
		if (AppUtils.isWave2LocationsEnabled()) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		//setting back, forward and refresh buttons
		if (showActionBar) {
			// Icon set chosen from ColorContainer's assetIsLight() value.
			if(ColorContainer.getInstance().assetIsLight()) {
				backButton.setImageResource(R.drawable.sso_navigation_light_back);
				forwardButton.setImageResource(R.drawable.sso_navigation_light_forward);
				refreshButton.setImageResource(R.drawable.sso_navigation_light_refresh);
			} else {
				backButton.setImageResource(R.drawable.sso_navigation_dark_back);
				forwardButton.setImageResource(R.drawable.sso_navigation_dark_forward);
				refreshButton.setImageResource(R.drawable.sso_navigation_dark_refresh);
			}
		}
		// No page has loaded yet, so both buttons start disabled.
		updateNavigationButtons();

		if (parentView != null) {
			KeyboardVisibilityDetector detector = new KeyboardVisibilityDetector(parentView);
			detector.listeners.add(keyboardListener);
		}
		Intent intentData = getHostIntent();
		if (intentData != null) {
			// The host intent supplies the launch screen first. For broker-URL links the arguments
			// then override it.
			if (intentData.hasExtra("key_launch_screen")) {
				launchScreen = intentData.getStringExtra("key_launch_screen");
			}
		}
		if (isRtqsMigratedLink) {
			launchScreen = getArguments().getString("key_launch_screen");
		}
		// SDK bridges are added before the loadUrl calls below because an interface becomes
		// visible to pages only from the next load. CommHub and VisaProvision both use the
		// JavaScript name "Android", so when both are listed, the one listed later replaces the
		// earlier one.
		if (AppUtils.isUiRefreshEnabled()) {
			if (intentData != null) {
				final String itemID = intentData.getStringExtra("KEY_SSO_ID");
				// A missing KEY_SSO_ID is looked up as "", and only an SSOItem result supplies
				// SDKs.
				final Item item = FeatureNavigationManager.getInstance().getItemById(itemID == null ? "" : itemID);
				if (item != null && item instanceof SSOItem) {
					final List<SSOItem.NavigationLinkSDK> sdks = ((SSOItem)item).getSdks();
					if (sdks != null) {
						for (SSOItem.NavigationLinkSDK sdk : sdks) {
							switch (sdk.getId()) {
								case "CommHub":
									commHubInterface = new PushDestinationBridge(requireContext(), webView);
									webView.addJavascriptInterface(commHubInterface, "Android");
									break;
								case "VisaProvision":
									if (AppUtils.isVisaProvisionEnabled()) {
										webView.addJavascriptInterface(new PushProvisioningBridge(this, webView), "Android");
									}
									break;
								case "Ciphertext":
									if (AppUtils.isCiphertextEnabled()) {
										walletAdded = true;
										webView.addJavascriptInterface(new IssueDirectPushBridge(), "IssueDirectPushJs");
									}
									break;
								case "FISDigitalPayments":
									if (!sdk.getWhitelistDomains().isEmpty()) {
										final String[] domains = new String[sdk.getWhitelistDomains().size()];
										sdk.getWhitelistDomains().toArray(domains);
										if (getActivity() != null) {
											getActivity();
										}
									}
									break;
							}
						}
					}
				}
			}
		} else if (intentData != null) {
			final String id = intentData.getStringExtra("KEY_SSO_ID");
			// A fresh NavigationLink is the fallback when the id is empty or matches no link.
			NavigationLink link = new NavigationLink();
			if (!TextUtils.isEmpty(id)) {
				for (NavigationSection section : BankingUtils.getConfiguration(NavigationConfiguration.class)
						.getNavigationSections()) {
					for (NavigationLink navLink : section.getLinks()) {
						if (id.equalsIgnoreCase(navLink.getId())) {
							// break leaves only the current section's loop, so if several sections
							// hold the id, the match in the last such section is used.
							link = navLink;
							break;
						}
					}
				}
			}
			final List<NavigationLink.NavigationLinkSDK> sdks = link.getSDKs();
			for (NavigationLink.NavigationLinkSDK sdk : sdks) {
				switch (sdk.getId()) {
					case "CommHub":
						commHubInterface = new PushDestinationBridge(requireContext(), webView);
						webView.addJavascriptInterface(commHubInterface, "Android");
						break;
					case "VisaProvision":
						if (AppUtils.isVisaProvisionEnabled()) {
							webView.addJavascriptInterface(new PushProvisioningBridge(this, webView), "Android");
						}
						break;
					case "Ciphertext":
						if (AppUtils.isCiphertextEnabled()) {
							webView.addJavascriptInterface(new IssueDirectPushBridge(), "IssueDirectPushJs");
						}
						break;
					case "FISDigitalPayments":
						if (!sdk.getWhitelistDomains().isEmpty()) {
							final String[] domains = new String[sdk.getWhitelistDomains().size()];
							sdk.getWhitelistDomains().toArray(domains);
							if (getActivity() != null) {
								getActivity();
							}
						}
						break;
				}
			}
		}
		// Cookies must be accepted before the first load so the SSO session cookies are stored.
		CookieManager.getInstance().setAcceptCookie(true);
		//actual loading happen here
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
			requestUrl = savedInstanceState.getString("KEY_SSO_REQUEST_URL");
			requestHeaders = (HashMap<String, String>)savedInstanceState.getSerializable("KEY_SSO_REQUEST_HEADER");
			ignorableErrors = savedInstanceState.getParcelable("KEY_WEBVIEW_RESOURCE_IGNORABLE_ERRORS");
			if (webView.getUrl() == null) {
				webView.loadUrl(requestUrl, requestHeaders);
			}
		} else if (isRtqsMigratedLink) {
			final Bundle extras = getArguments();
			if (extras != null) {
				requestUrl = extras.getString("KEY_SSO_REQUEST_URL");
				try {
					// If building the headers throws DataAccessException, the failure is logged,
					// and no page is loaded.
					requestHeaders = AppUtils.buildSsoHeaders(true);
					webView.loadUrl(requestUrl, requestHeaders);
				} catch (DataAccessException e) {
					AppUtils.logMessage("SSOBrowserFragment", "Unable To get the user agent");
				}
			}
		} else if (intent != null) {
			final boolean hasIntentData = intent.hasExtra("KEY_SSO_REQUEST_URL");
			// When the host intent has no URL extra, nothing is loaded.
			if (hasIntentData) {
				requestUrl = intent.getStringExtra("KEY_SSO_REQUEST_URL");
				requestHeaders = (HashMap<String, String>)intent.getSerializableExtra("KEY_SSO_REQUEST_HEADER");
				webView.loadUrl(requestUrl, requestHeaders);
			}
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflater = getLayoutInflaterWithFactory(inflater);
		// rootView is assigned before the findViewSafe lookups below, and onActivityCreated later
		// casts it.
		rootView = inflater.inflate(R.layout.sso_browser_layout, container, false);
		// The toolbar children are stored for onViewCreated, which styles them or hides the
		// toolbar.
		final LinearLayout toolbarLayout = (AppBarLayout) findViewSafe(R.id.sso_browser_toolbar);
		toolbar = toolbarLayout.findViewById(R.id.account_history_toolbar);
		toolbarTitle = toolbarLayout.findViewById(R.id.toolbar_title);
		searchView = toolbarLayout.findViewById(R.id.transaction_search_view);
		logoutIcon = toolbarLayout.findViewById(R.id.logout_icon);

		actionBarView = findViewSafe(R.id.sso_browser_action_bar);
		// Read here so the flag is set before onActivityCreated chooses the launch screen and the
		// load source.
		if (getArguments() != null && getArguments().getBoolean("IS_EXTERNAL_BROKER_URL", false)) {
			isRtqsMigratedLink = true;
		}
		return rootView;
	}

	/**
	 * Deletes the downloaded files from the cache directory and removes the CommHub listeners.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		File cacheDir = getCacheDirectory();
		// Deletes every top-level file in whichever directory getCacheDirectory returns now. Files
		// saved to the shared Downloads collection on Android 10 and later are not in this
		// directory and stay.
		for (File file : cacheDir.listFiles()) {
			file.delete();
		}
		if (commHubInterface != null) {
			commHubInterface.pushManager.removeListener(commHubInterface);
			PushSettingsViewModel ps =  commHubInterface.cardDataStore;
			// Throws rather than passing a null store to the coordinators' removeListener.
			Objects.requireNonNull(ps);
			NsCoordinator.getInstance().removeListener(ps);
			MAISCoordinator.getInstance().removeListener(ps);
		}
	}

	@Override public void onPause() {
		super.onPause();
		// Pairs with startSync in onResume, so cookie syncing runs only while the fragment is in
		// the foreground.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 5 comes from dialPhone. Resetting the static flag lets a later tel: link
		// ask again. A grant dials the number kept from the link.
		if (requestCode == 5) {
			PermissionHelper.permissionRequested = false;
			if (PermissionHelper.allGranted(grantResults)) {
				AppUtils.dialPhone(phoneNumber);
			} else {
				final Activity activity = getActivity();
				PermissionHelper.showPermissionDeniedDialog(activity, R.string.phonecall_permission_explanation_title,
				        R.string.error_phonecall_permission_denied, true);
			}
		}
	}

	@Override public void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The same three keys are read back by onActivityCreated when it receives a saved state.
		webView.saveState(outState);
		outState.putString("KEY_SSO_REQUEST_URL", requestUrl);
		outState.putSerializable("KEY_SSO_REQUEST_HEADER", requestHeaders);
		outState.putParcelable("KEY_WEBVIEW_RESOURCE_IGNORABLE_ERRORS", ignorableErrors);
	}

	public final void updateNavigationButtons() {
		// Both buttons are disabled first and then re-enabled from the WebView's history. Without
		// the bar this is a no-op, since the buttons are null.
		if (showActionBar) {
			boolean shouldEnableBackButton = webView.canGoBack();
			boolean shouldEnableForwardButton = webView.canGoForward();
			backButton.setEnabled(false);
			forwardButton.setEnabled(false);
			if (shouldEnableBackButton) {
				backButton.setEnabled(true);
			}
			if (shouldEnableForwardButton) {
				forwardButton.setEnabled(true);
			}
		}
	}


	/**
	 * An empty number is ignored. While a permission request is outstanding, or once the
	 * permission is granted, the call goes straight to AppUtils.dialPhone. The CALL analytics
	 * event is tracked only on this direct path.
	 */
	private void dialPhone() {
		if (!TextUtils.isEmpty(phoneNumber)) {
			if (!PermissionHelper.permissionRequested &&
			    PermissionHelper.isNotGranted(getActivity(), Manifest.permission.CALL_PHONE)) {
				PermissionHelper.requestFragmentPermission(this, Manifest.permission.CALL_PHONE, 5);
				return;
			}

			AppUtils.dialPhone(phoneNumber);
			SessionTracker.trackEvents(AnalyticsEvent.CALL);
		}
	}

	/**
	 * No id means the toolbar is visible. An id matching no link hides it; a matched link is
	 * visible unless isHideToolbar() is true. Example: an unknown id gives !(true || false) =
	 * false.
	 */
	public final boolean isToolbarVisibleForLink() {
		final Intent intent = getHostIntent();
		boolean shouldHideToolbar = false;
		boolean shouldDisplayToolbarByDefault = true;
		String id =  intent.getStringExtra("KEY_SSO_ID");
		if (id != null) {
			final NavigationLink navLink = PreferenceUtils.findNavigationLink(id);
			if (navLink != null) {
				shouldHideToolbar = navLink.isHideToolbar();
			}
			shouldDisplayToolbarByDefault = !(null == navLink || shouldHideToolbar);
		}
		return shouldDisplayToolbarByDefault;
	}

	/**
	 * Unlike the link version, an id whose item is missing, or is not an SSOItem, keeps
	 * shouldHideToolbar true and hides the toolbar. Only an SSOItem with getHideToolbar() false
	 * shows it.
	 */
	public final boolean isToolbarVisibleForItem() {
		final Intent intent = getHostIntent();
		boolean shouldHideToolbar = true;
		boolean shouldDisplayToolbarByDefault = true;
		String id =  intent.getStringExtra("KEY_SSO_ID");
		if (id != null) {
			final Item navItem = PreferenceUtils.getNavigationItem(id);
			if (navItem instanceof SSOItem) {
				shouldHideToolbar = ((SSOItem) navItem).getHideToolbar();
			}
			shouldDisplayToolbarByDefault = !(null == navItem || shouldHideToolbar);
		}
		return shouldDisplayToolbarByDefault;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Activity activity = getActivity();
		boolean shouldCreateDetailToolbar = false;
		// The detail toolbar is built only inside AccountDetailActivity in single-pane mode; in
		// any other host it is hidden.
		if (activity instanceof AccountDetailActivity) {
			AccountDetailActivity menuActivity = (AccountDetailActivity)activity;
			shouldCreateDetailToolbar = menuActivity.singlePane;
		}
		if (shouldCreateDetailToolbar) {
			//Setting up the toolbar
			toolbar.setNavigationIcon(R.drawable.up_indicator);
			toolbar.setBackgroundColor(BankingUtils.getActionBarColor());
			toolbarTitle.setText(R.string.Account_DetailScreen_Title);
			toolbarTitle.setTextColor(BankingUtils.getActionBarTextColor());
			toolbarTitle.setVisibility(View.VISIBLE);
			searchView.setVisibility(View.GONE);
			logoutIcon.setColorFilter(BankingUtils.getActionBarTextColor());
			// Logout and up navigation are handed to listeners that receive this fragment.
			logoutIcon.setOnClickListener(new SSOBrowserLogoutClickListener(this));
			toolbar.setNavigationOnClickListener(new BackPressClickListener(this));
		} else {
			toolbar.setVisibility(View.GONE);
		}
	}

	public final File getCacheDirectory() {
		// Uses the external cache only when external storage is both mounted and writable,
		// otherwise the internal cache.
		boolean usesCacheDir = PreferenceUtils.isExternalStorageMounted() && PreferenceUtils.isExternalStorageWritable();
		return usesCacheDir ? AppUtils.appContext.getExternalCacheDir() : AppUtils.appContext.getCacheDir();
	}

	/**
	 * One instance serves every download, so fileName and mimeType hold the values of the most
	 * recently parsed response when onResponse reads them.
	 */
	public final ResponseCallback<byte[]> downloadCallback = new ResponseCallback<byte[]>() {

		/** String to hold the file name. */
		public String fileName;
		/** String to hold the mimetype for the response. */
		public String mimeType;

		@Override
		public void onResponse(final byte[] response) {
			final Activity activity = getActivity();
			if (activity != null) {
				boolean saved;
				Uri imageUri;
				// Below Android 10 the file goes into the cache directory and is shared through a
				// FileProvider content URI. From Android 10 on it is inserted into the shared
				// Downloads collection.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
					final File file = new File(getCacheDirectory(), fileName);
					// An older file with the same name is deleted first, so the new bytes replace
					// it.
					if (file.exists()) {
						file.delete();
					}
					try (InputStream inputStream = new ByteArrayInputStream(response);
					     OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
						// Copies the body in 1024-byte chunks from the in-memory response.
						final int bytesToRead = 1024;
						int read;
						final byte[] buffer = new byte[bytesToRead];
						while ((read = inputStream.read(buffer)) != -1) {
							out.write(buffer, 0, read);
						}
						saved = true;
					} catch (IOException ioException) {
						saved = false;
						AppUtils.logMessage("SSOBrowserFragment",
								"Failed to read from or write to the file");
					}
					imageUri =
							FileProvider.getUriForFile(appContext, "com.example.mobilebanking.file.provider", file);
				} else {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
					values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
					// IS_PENDING hides the entry from other apps until the write finishes and the
					// flag is cleared below.
					values.put(MediaStore.Downloads.IS_PENDING, true);

					Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
					imageUri = activity.getContentResolver().insert(collection, values);
					// A failed insert returns null, which is treated as a failed save.
					if (imageUri != null) {
						Toast.makeText(appContext, AppUtils.getFormattedString(R.string.save_file_to_downloads),
								Toast.LENGTH_SHORT).show();
						try {
							final InputStream inputStream = new ByteArrayInputStream(response);
							final OutputStream out = activity.getContentResolver().openOutputStream(imageUri);
							final int bytesToRead = 1024;
							int read;
							final byte[] buffer = new byte[bytesToRead];
							while ((read = inputStream.read(buffer)) != -1) {
								out.write(buffer, 0, read);
							}
							out.close();
							values.put(MediaStore.Downloads.IS_PENDING, false);
							activity.getContentResolver().update(imageUri, values, null, null);
							saved = true;
						} catch (IOException fileException) {
							saved = false;
							AppUtils.logMessage("SSOBrowserFragment",
									"Failed to read from or write to the file");
						}
					} else {
						saved = false;
					}
				}
				// A failed save shows the generic error alert. A successful save opens a viewer
				// for the URI with the parsed MIME type.
				if (!saved) {
					CommonUtils.showAlertDialogWithListener(getActivity(), R.string.AlertTitle_Sorry,
							R.string.AlertMessage_BackendServerError,
							null);
					AppUtils.logMessage("SSOBrowserFragment", "Failed to save the file");
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(imageUri, mimeType);
					// When no installed app handles the type, a toast is shown instead of starting
					// an activity.
					if (intent.resolveActivity(activity.getPackageManager()) != null) {
						startActivity(intent);
					} else {
						Toast.makeText(appContext, AppUtils.getFormattedString(R.string.supported_applications_not_found),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Clears id 102 even when the activity is already gone.
			removeDialogById(102);
		}

		@Override
		public byte[] parseResponse(final NetworkResponse response) {
			Map<String, String> headerMap = response.headers;
			if (headerMap != null) {
				mimeType = headerMap.get("Content-Type");
				if (!TextUtils.isEmpty(mimeType) && mimeType.toLowerCase().contains("application/pdf")) {
					mimeType = "application/pdf";
				}
				final String contentDisposition = headerMap.get("Content-Disposition");
				String result = "";
				if (!TextUtils.isEmpty(contentDisposition)) {
					// Example: for `attachment; filename="stmt.pdf"`, indexOf gives 12, the
					// substring starts at 21, and removing the quotes leaves stmt.pdf. Anything
					// after the name, such as further parameters, stays in the result.
					int idx = contentDisposition.indexOf("filename=");
					if (idx > 0) {
						result =
								contentDisposition.substring(idx + 9, contentDisposition.length()).replaceAll("\"", "");
					}
				}
				fileName = AppUtils.encodeFileName(result);
				// With no usable name, the file is named after the current time plus the MIME
				// subtype. For example, "application/pdf" gives "<millis>.pdf"; with no MIME type
				// the name is just the millis.
				if (TextUtils.isEmpty(fileName)) {
					fileName = new StringBuilder().append(System.currentTimeMillis())
							.append(!TextUtils.isEmpty(mimeType) ? "." +
							                                       mimeType.substring(mimeType.indexOf("/") +
							                                                          1) : "").toString();
				}
			}
			// The raw body bytes are passed unchanged to onResponse.
			return response.data;
		}

		@Override
		public void onError(VolleyError volleyError) {
			// Clears id 102 and shows the same generic alert as a failed save.
			removeDialogById(102);

			CommonUtils.showAlertDialogWithListener(getActivity(), R.string.AlertTitle_Sorry,
					R.string.AlertMessage_BackendServerError,
					null);
		}
	};
}
