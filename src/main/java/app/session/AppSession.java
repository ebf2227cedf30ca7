/*
 * Holds the state of one login as a process-wide singleton reached through getInstance: tokens and
 * keys, server configuration, the TIN accounts and the selected one, callbacks keyed by event id,
 * parsed containers keyed by class name and error containers keyed by int. Network code registers
 * and looks up callbacks here, and parsed responses are stored with putDataContainer. clearSession
 * returns most per-user fields to their empty values but keeps the location containers. Only
 * errorContainers (its own monitor), fiConfiguration and users (the static lock), and stateCode
 * (the instance monitor) are written under a lock; the other maps and fields are plain.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BMAFIConfigurationDataContainer;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessApprovalCountDataContainer;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessApprovalDeclineDataContainer;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessCustomerDataContainer;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BusinessPaymentApprovalsDataContainer;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.InitiateOTPDataContainer;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.TokenEnforcementDataContainer;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfigurationDataContainer;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessCodeContainer;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserResetPasswordContainer;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationStatusDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountEntitlementsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

import app.ui.adapters.OfferRedemptionAdapter;
import app.ui.widget.CachingRequestService;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.AppConfig;
import app.banking.helpers2.PreferenceStore;
import app.banking.helpers2.PreferenceUtils;
import app.callbacks.Validatable;
import app.callbacks.Printable;
import app.callbacks.ServiceCallback;
import mcw.transaction.StepEvent;
import telemetry.client.core.MetricsManager;
import telemetry.client.core.internal.user.UserIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AppSession {

	/**
	 * Static monitor taken by setFiConfiguration and setUsers; since it is static, one lock serves
	 * every instance.
	 */
	public static final Object lock = new Object();
	public static AppSession instance;
	public String sessionToken;

	/**
	 * Creates the object on first call and returns that same object afterwards, unless the public
	 * instance field is reassigned.
	 */
	public static AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		return instance;
	}

	public FIConfigurationDataContainer fiConfiguration;
	public Validatable profile;
	public BMAFIConfigurationDataContainer bmaFiConfiguration;
	public String sessionKey;
	public String sessionSecret;
	public boolean checkImageSupported;
	public boolean imagingRestricted;
	public boolean loggedIn;
	public StepEvent cryptoHelper;
	public Printable currentRequest;
	/**
	 * Request type of the last request a fragment sent through NetworkService.
	 */
	public int currentRequestType;
	/**
	 * The user id chosen on the login screen is the one saved on this device.
	 */
	public boolean isSavedUser;
	public ServiceCallback currentListener;
	public String tokenId = null;
	public String pendingAction;
	public BusinessApprovalCountDataContainer businessApprovalCount;
	public BusinessPaymentApprovalsDataContainer businessPaymentApprovals;
	public BusinessApprovalDeclineDataContainer businessApprovalDecline;
	public TokenEnforcementDataContainer tokenEnforcement;
	public InitiateOTPDataContainer initiateOtp;
	public UserResetPasswordContainer resetPasswordContainer;
	public UserAccessCodeContainer accessCodeContainer;

	/**
	 * Services detached by releaseListeners when the session is cleared.
	 */
	public List<CachingRequestService> listeners = new ArrayList<>();
	/**
	 * Callbacks keyed by event id; setNetworkListener never stores the key -1.
	 */
	public Map<Long, ServiceCallback> networkListeners = new HashMap<>();
	/**
	 * One container per class, keyed by its fully qualified class name, so a second container of
	 * the same class replaces the first.
	 */
	public Map<String, BaseDataContainer> dataContainers = new HashMap<>();
	/**
	 * Reads and writes go through getErrorContainer and putErrorContainer, which both hold this
	 * map's monitor.
	 */
	public final Map<Integer, ErrorDataContainer> errorContainers = new HashMap<>();
	public Map<Long, BaseInfoObj> baseInfoObjects = new HashMap<>();

	public String userId = null;
	public String customerId = null;
	public String productGuid = null;
	public String tinGuid = null;
	public String regionCode = null;
	/**
	 * clearSession sets this to -1.
	 */
	public int activeIndex;
	public int requestCount = 0;
	public HashMap<String, String> settings = new HashMap<>();
	public String pendingPaymentId = null;

	/**
	 * -1 while logged out, 0 after setLoggedIn(true).
	 */
	public int loginState = -1;

	public ConcurrentLinkedQueue<Message> pendingMessages = new ConcurrentLinkedQueue<>();
	public ConcurrentLinkedQueue<Message> completedMessages = new ConcurrentLinkedQueue<>();
	public ArrayList<String> pendingNames = new ArrayList<>();

	/**
	 * Written through the synchronized setState; clearSession puts it back to -1.
	 */
	public int stateCode = -1;
	public BusinessCustomerDataContainer businessCustomer;

	public boolean rdcEnabled;

	// Session id the deposit server hands back with an image upload; sent with later RDC requests.
	public String rdcSessionId;

	public boolean tinEnabled = false;

	/**
	 * Session flag read by AppUtils: feature-list bookkeeping runs only while it is set.
	 */
	public boolean languageChanged;

	/**
	 * Feature keys enabled for this session; AppUtils adds to it and stores it per user.
	 */
	public ArrayList<String> enabledFeatures = new ArrayList<>();

	public TINAccountsDataContainer tinAccounts;

	public TINAccountEntitlementsDataContainer tinAccountEntitlements;

	public List<UserAccessConfiguration.User> users;

	public Map<String, ExpeditedCheckPaymentAddress> expeditedAddresses = new ConcurrentHashMap<>();

	public FICustomerDataContainer fiCustomer;

	/**
	 * Class names whose entries in dataContainers are carried over by clearSession.
	 */
	public String[] containerClassNames = new String[] { LocationDataContainer.class.getName(),
			LocationStatusDataContainer.class.getName() };

	/**
	 * For each service, empties its cache, cancels its work and drops its session reference. The
	 * list itself keeps its entries, so a later call visits the same services again.
	 */
	public void releaseListeners() {
		if (listeners != null) {
			for (CachingRequestService service : listeners) {
				service.clearCache();
				service.cancelAll();
				service.session = null;
			}
		}
	}

	/**
	 * Returns the selected TIN account's product user guid only when TIN mode is on, the accounts
	 * are loaded and one is selected. In every other case it returns userId; for example, with
	 * tinEnabled false the result is userId even when tinAccounts is set.
	 */
	public String getSelectedProductGuid() {
		if (tinEnabled && tinAccounts != null) {
			TINAccount selectedAccount = tinAccounts.getSelectedTINAccount();
			if (selectedAccount != null) {
				selectedAccount.getProductUserGuid();
				return selectedAccount.getProductUserGuid();
			}
		}
		return userId;
	}

	/**
	 * Like getSelectedProductGuid, this falls back to userId when tinAccounts is not set, but it
	 * uses the account selected for RDC.
	 */
	public String getRdcProductGuid() {
		if (tinEnabled && tinAccounts != null) {
			TINAccount selectedAccount = tinAccounts.getSelectedTINAccountForRDC();
			if (selectedAccount != null) {
				return selectedAccount.getProductUserGuid();
			}
		}
		return userId;
	}

	/**
	 * Returns null when nothing was stored under this id.
	 */
	public ErrorDataContainer getErrorContainer(int containerId) {
		synchronized (errorContainers) {
			return errorContainers.get(containerId);
		}
	}

	/**
	 * Returns null both for an unknown key and for a key mapped to null; hasNetworkListener tells
	 * the two apart.
	 */
	public ServiceCallback getNetworkListener(long key) {
		return networkListeners.get(key);
	}

	public boolean hasNetworkListener(long key) {
		return networkListeners.containsKey(key);
	}

	/**
	 * True only when the settings singleton exists, the RegDD text is present and the display flag
	 * equals "true" ignoring case. For example, "TRUE" with text gives true, while "true" with
	 * null text gives false.
	 */
	public boolean isRegDDEnabled() {
		AppSettingsDataContainer settingsDataContainer = AppSettingsDataContainer.getInstance();
		if (settingsDataContainer != null && settingsDataContainer.getDisplayRegDD() != null
				&& settingsDataContainer.getRegDDText() != null
				&& settingsDataContainer.getDisplayRegDD().equalsIgnoreCase("true"))
			return true;
		else
			return false;
	}

	/**
	 * Reads "clearKeys" from the per-user preferences file named by encoding the hashed username.
	 * It answers true when that file does not exist or lacks the key, so keys are cleared by
	 * default.
	 */
	public boolean shouldClearKeys() {
		String filename = PreferenceUtils.getHashedUsername();
		if (PreferenceStore.prefsExist(filename)) {
			SharedPreferences prefs = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(filename),
					Context.MODE_PRIVATE);
			return prefs.getBoolean("clearKeys", true);
		} else {
			return true;
		}
	}

	/**
	 * Logs only when a callback was actually removed.
	 */
	public void removeNetworkListener(long eventId) {
		if (networkListeners != null) {
			ServiceCallback listener = networkListeners.remove(eventId);
			if (listener != null) {
				AppUtils.logMessage("Removing NetworkEventListener", "" + listener);
			}
		}
	}

	/**
	 * Recomputes checkImageSupported from configuration. Imaging must be enabled, and if a format
	 * is configured it must be JPG, JPEG, PNG or GIF ignoring case. With no format configured, the
	 * enabled flag alone decides. For example, enabled "true" with format "tiff" gives false, and
	 * with "png" it gives true.
	 */
	public void resetCheckImageSupported() {
		AppUtils.logMessage("CheckDebug:",
				"----1::resetCheckImageSupported()" + this.checkImageSupported);
		
		boolean isCheckImagingEnabled = false;
		// parseBoolean yields true only for "true" ignoring case, so any other configured text
		// leaves imaging disabled.
		if (AppConfig.getStringOrDefault(0, "checkImagingEnabled") != null) {
			isCheckImagingEnabled = Boolean.parseBoolean(AppConfig
					.getStringOrDefault(0, "checkImagingEnabled"));
		}

		if (isCheckImagingEnabled
				&& AppConfig.getStringOrDefault(0, "checkImagingFormat") != null) {

			String checkImageFormat = AppConfig
					.getStringOrDefault(0, "checkImagingFormat");

			ArrayList<AppUtils.ImageFormat> imageFormatList = new ArrayList<AppUtils.ImageFormat>();
			imageFormatList.add(AppUtils.ImageFormat.JPG);
			imageFormatList.add(AppUtils.ImageFormat.JPEG);
			imageFormatList.add(AppUtils.ImageFormat.PNG);
			imageFormatList.add(AppUtils.ImageFormat.GIF);
			boolean isValidFormat = false;
			for (AppUtils.ImageFormat imageFormat : imageFormatList) {
				if (checkImageFormat.equalsIgnoreCase(imageFormat.name())) {
					isValidFormat = true;
					break;
				}
			}

			// A configured format outside the list disables imaging even though the flag enabled
			// it.
			isCheckImagingEnabled = isValidFormat;
		}
		AppUtils.logMessage("CheckDebug:", "----verifyIsCheckImageSupported()" + isCheckImagingEnabled);
		this.checkImageSupported = isCheckImagingEnabled;
		AppUtils.logMessage("CheckDebug:", "----2::resetCheckImageSupported()" + this.checkImageSupported);
	}

	/**
	 * Resets per-user fields, queues, maps and listeners, and also persists hasActivePR as false.
	 * The loggedIn flag, tokens, keys, fiConfiguration, tinEnabled and enabledFeatures are left as
	 * they are; setLoggedIn handles the login flag.
	 */
	public void clearSession() {
		userId = null;
		productGuid = null;
		tinGuid = null;
		pendingPaymentId = null;
		currentRequest = null;
		requestCount = 0;
		currentListener = null;
		activeIndex = -1;
		checkImageSupported = false;
		imagingRestricted = false;
		businessCustomer = null;
		tinAccounts = null;
		fiCustomer = null;
		pendingMessages.clear();
		completedMessages.clear();
		if (settings != null)
			settings.clear();
		if (networkListeners != null)
			networkListeners.clear();
		errorContainers.clear();
		if (listeners != null)
			releaseListeners();
		if (baseInfoObjects != null) {
			baseInfoObjects.clear();
		}
		if (dataContainers != null) {
			// Location containers survive the session reset
			Map<String, BaseDataContainer> newMap = new HashMap<>();
			for (String containerClassName : containerClassNames) {
				if (dataContainers.containsKey(containerClassName)) {
					newMap.put(containerClassName, dataContainers.get(containerClassName));
				}
			}
			dataContainers.clear();
			// The old map is cleared before it is replaced, so any code still holding the old
			// reference sees it empty.
			dataContainers = newMap;
		}

		// setUsers stores the caller's list itself, so clearing here empties that same list
		// object.
		if (users != null) {
			users.clear();
		}

		PreferenceUtils.putBoolean("hasActivePR", false);
		pendingAction = null;
		OfferRedemptionAdapter.release();

		setState(-1);
		expeditedAddresses.clear();
	}

	/**
	 * Uses the instance monitor, separate from the static lock.
	 */
	public synchronized void setState(int code) {
		stateCode = code;
	}

	public void putErrorContainer(int key, ErrorDataContainer container) {
		synchronized (errorContainers) {
			errorContainers.put(key, container);
		}
	}

	public void setFiConfiguration(FIConfigurationDataContainer fiConfiguration) {
		synchronized (lock) {
			this.fiConfiguration = fiConfiguration;
		}
	}

	/**
	 * Stores the id, then hands it to UserIdentity only while metrics are enabled and an app or
	 * customer key exists. With an app key, ids over 256 characters are not forwarded. With a
	 * customer key, the id must pass validateUserId with prefix "c". A null id skips both checks
	 * and is forwarded. An early return still leaves this.userId set.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
		MetricsManager metricsManager = MetricsManager.getInstance();
		synchronized (metricsManager) {
			if (metricsManager.enabled && (metricsManager.appKey != null || metricsManager.customerKey != null)) {
				if (userId != null) {
					if (metricsManager.appKey != null && userId.length() > 256) {
						return;
					}
					if (metricsManager.customerKey != null && !(validateUserId("c", userId))) {
						return;
					}
				}

				UserIdentity.getInstance().setUserId(userId);
			}
		}
	}

	/**
	 * Accepts a non-empty id with no colon, or one whose text before the first colon equals prefix
	 * and which has something after that colon. With prefix "c": "c:42" and "42" pass, while
	 * "x:42", "c:" and "" fail.
	 */
	private boolean validateUserId(String prefix, String userId) {
		boolean result = false;

		if (!(userId.isEmpty())) {
			int idx = userId.indexOf(":");
			if (idx >= 0) {
				String idPrefix = userId.substring(0, idx);
				if (!idPrefix.equals(prefix)) {
					String.format("userId prefix must be '%s%s', '%s%s' is not supported.", prefix, ":",
							idPrefix, ":");
				} else if (idx != userId.length() - 1) {
					result = true;
				}
			} else {
				result = true;
			}
		}

		return result;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Also persists the flag as LOGIN_STATUS. loginState is written on the singleton returned by
	 * getInstance, not necessarily on this object.
	 */
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
		PreferenceUtils.putBoolean("LOGIN_STATUS", loggedIn);
		if (loggedIn) {
			getInstance().loginState = 0;
		} else {
			getInstance().loginState = -1;
		}
	}

	public void setNetworkListener(long key, ServiceCallback callback) {
		if (key != -1) {
			AppUtils.logMessage("Setting listener for ", "    " + key + "      " + callback);
			networkListeners.put(key, callback);
		}
	}

	/**
	 * Null is ignored. An AccountDetailsDataContainer also pushes its sorted account list into the
	 * TIN account whose guid matches its owner id, when the TIN accounts are loaded and that
	 * account is found.
	 */
	public void putDataContainer(BaseDataContainer container) {
		if (container == null)
			return;

		dataContainers.put(container.getClass().getName(), container);

		if (container instanceof AccountDetailsDataContainer) {
			AccountDetailsDataContainer details = (AccountDetailsDataContainer) container;
			if (tinAccounts != null) {
				TINAccount account = tinAccounts.getTINAccountByGuid(details.getFiAccountOwnerId());
				if (account != null) {
					account.setAccounts(details.getSortedList());
				}
			}
		}
	}

	/**
	 * Writes the same file and key that shouldClearKeys reads. commit writes synchronously, and
	 * unlike shouldClearKeys this does not first check that the file exists.
	 */
	public void setClearKeys(boolean clear) {
		String filename = PreferenceUtils.getHashedUsername();
		SharedPreferences prefs = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(filename),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("clearKeys", clear);
		editor.commit();
	}

	/**
	 * Selects the TIN account with this product user guid when the accounts are loaded; the guid
	 * is kept as the session's TIN guid either way.
	 */
	public void selectTINAccount(String productUserGuid) {
		tinGuid = productUserGuid;
		if (tinAccounts != null) {
			TINAccount account = tinAccounts.getTINAccountByGuid(productUserGuid);
			if (account != null) {
				tinAccounts.setSelectedTINAccount(account);
			}
		}
	}

	/**
	 * A second object under the same key replaces the first.
	 */
	public void putBaseInfo(BaseInfoObj obj, long key) {
		baseInfoObjects.put(key, obj);
	}

	/**
	 * Keeps the caller's list object, which clearSession later empties in place.
	 */
	public void setUsers(List<UserAccessConfiguration.User> users) {
		synchronized (lock) {
			this.users = users;
		}
	}

}
