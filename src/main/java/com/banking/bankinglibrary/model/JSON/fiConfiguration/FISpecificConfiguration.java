package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import android.text.TextUtils;

import app.banking.helpers2.AppUtils;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import com.google.gson.annotations.SerializedName;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson model of the "fi" section. Phone and email carry no SerializedName, so they are matched by
 * field name, and the container may fill them after parsing.
 */
public class FISpecificConfiguration implements FIConfiguration {

	private static final String TAG = "FISpecificConfiguration";

	@SerializedName("showAvailableBalanceEmphasized")
	private Boolean mShowAvailableBalanceEmphasized;
	@SerializedName("messageOfTheDay")
	private String mMessageOfTheDay;

	private Phone phone = new Phone();

	private Email email = new Email();

	@SerializedName("website")
	private Website website = new Website();
	@SerializedName("mfa")
	private MFA mfa = new MFA();
	@SerializedName("privacyPolicy")
	private PrivacyPolicy privacyPolicy = new PrivacyPolicy();

	@SerializedName("mobileRegistration")
	private MobileRegistration mobileRegistration = new MobileRegistration();

	@SerializedName("credentialRecovery")
	private CredentialRecovery mCredentialRecovery = new CredentialRecovery();
	@SerializedName("adaptiveConversion")
	private AdaptiveConversion adaptiveConversion = new AdaptiveConversion();

	@SerializedName("appRatings")
	private AppRatings appRatings = new AppRatings();

	@SerializedName("secondaryDisclosure")
	private SecondaryDisclosure secondaryDisclosure = new SecondaryDisclosure();

	@SerializedName("quickBalance")
	private QuickBalance quickBalance = new QuickBalance();

	@SerializedName("security")
	private Security security = new Security();

	@SerializedName("androidFingerprint")
	private FingerPrint fingerPrint = new FingerPrint();

	@SerializedName("errorCodeMessages")
	private Map<String, LocalizationLabel> mErrorCodeMessages = new HashMap<>();

	@SerializedName("apx")
	private APX mApx = new APX();

	@SerializedName("lastLoginMessageLabel")
	private LocalizationLabel mLastLoginMessageLabel = new LocalizationLabel();

	@SerializedName("locations")
	private Locations locations = new Locations();

	@SerializedName("universalControls")
	private UniversalControls universalControls = new UniversalControls();

	/**
	 * Instantiates a new FI specific configuration.
	 */
	public FISpecificConfiguration() {
	}


	/**
	 * Gets AdaptiveConversion
	 *
	 * @return The AdaptiveConversion object
	 */
	public AdaptiveConversion getAdaptiveConversion() {
		return adaptiveConversion;
	}

	public AppRatings getAppRatings() {
		return appRatings;
	}

	public APX getApx() {
		return mApx;
	}

	public CredentialRecovery getCredentialRecovery() {
		return mCredentialRecovery;
	}

	public Email getEmail() {
		return email;
	}

	/**
	 * Gets error message.
	 *
	 * @param errorCode The error code
	 * @return The localized error message
	 */
	public LocalizationLabel getErrorMessage(String errorCode) {
		LocalizationLabel message;
		// Returns null both for an unknown code and when the map was set to null by the JSON.
		if (mErrorCodeMessages != null && mErrorCodeMessages.containsKey(errorCode)) {
			message = mErrorCodeMessages.get(errorCode);
		} else {
			message = null;
		}
		return message;
	}

	public FingerPrint getFingerPrint() {
		return fingerPrint;
	}

	/**
	 * Gets LastLoginMessageLabel
	 *
	 * @return A Text representation of LastLoginMessageLabel
	 */
	public LocalizationLabel getLastLoginMessageLabel() {
		return mLastLoginMessageLabel;
	}

	public Locations getLocations() {
		return locations;
	}

	/**
	 * Get the message of the day
	 *
	 * @return The message of the day
	 */
	public String getMessageOfTheDay() {
		return mMessageOfTheDay;
	}

	public MFA getMfa() {
		return mfa;
	}

	/**
	 * Gets the MobileRegistration object
	 *
	 * @return The MobileRegistration object
	 */
	public MobileRegistration getMobileRegistration() {
		return mobileRegistration;
	}

	public Phone getPhone() {
		return phone;
	}

	public PrivacyPolicy getPrivacyPolicy() {
		return privacyPolicy;
	}

	public QuickBalance getQuickBalance() {
		return quickBalance;
	}

	public SecondaryDisclosure getSecondaryDisclosure() {
		return secondaryDisclosure;
	}

	public Security getSecurity() {
		return security;
	}

	public UniversalControls getUniversalControls() {
		return universalControls;
	}

	public Website getWebsite() {
		return website;
	}

	public void setEmail(Email email) {
		this.email = email;
	}

	public void setPhone(Phone phone) {
		this.phone = phone;
	}

	/**
	 * Should show available balance emphasized logic
	 *
	 * @return TRUE if the available balance should be emphasized, otherwise FALSE.
	 * <p>If the value has not been specified in the configuration JSON, default is TRUE</p>
	 */
	public Boolean shouldShowAvailableBalanceEmphasized() {
		// A missing key yields true, while an explicit false is honoured.
		return mShowAvailableBalanceEmphasized != null ? mShowAvailableBalanceEmphasized : true;
	}

	/**
	 * Class represents holding json data for adaptiveConversion
	 */
	public static class AdaptiveConversion {
		@SerializedName("url")
		private String mUrl;

		/**
		 * Gets the adaptive conversion url
		 *
		 * @return URL object, or null if the url is malformed
		 */
		public URL getUrl() {
			// A null or malformed url is logged and gives null, so callers must handle null.
			URL url = null;
			try {
				url = new URL(mUrl);

			} catch (MalformedURLException e) {
				AppUtils.logMessage(TAG, e.getMessage());
			}
			return url;
		}

	}

	public static class APX {

		@SerializedName("authentication")
		private Authentication authentication = new Authentication();

		public Authentication getAuthentication() {
			return authentication;
		}

		public static class Authentication {

			@SerializedName("enabled")
			private boolean mEnabled;

			@SerializedName("totp")
			private TOTP totp = new TOTP();

			public TOTP getTotp() {
				return totp;
			}

			public boolean isEnabled() {
				return mEnabled;
			}

			public static class TOTP {

				@SerializedName("enabled")
				private boolean mEnabled;

				public boolean isEnabled() {
					return mEnabled;
				}
			}
		}
	}

	public static class AppRatings {
		@SerializedName("enabled")
		private boolean enabled;

		public boolean isEnabled() {
			return enabled;
		}
	}

	public static class CredentialRecovery {
		@SerializedName("enabled")
		private boolean mEnabled;

		@SerializedName("url")
		private String mUrl;

		public String getUrl() {
			return mUrl;
		}

		public boolean isEnabled() {
			return mEnabled;
		}
	}

	/**
	 * The address counts as valid only when it is non-null and non-empty. A label alone does not
	 * make it valid.
	 */
	public static class Email {

		/**
		 * A Text representation of address value.
		 */
		private String address;

		/**
		 * A Text representation of label value.
		 */
		private LocalizationLabel label = new LocalizationLabel();

		/**
		 * Instantiates a new Email.
		 */
		public Email() {
		}

		/**
		 * Gets address
		 *
		 * @return A Text representation of address value
		 */
		public String getAddress() {
			return address;
		}

		/**
		 * Gets Label
		 *
		 * @return A Text representation of label value
		 */
		public LocalizationLabel getLabel() {
			return label;
		}

		/**
		 * Whether the email address is valid
		 *
		 * @return Whether the email address is valid
		 */
		public boolean isValid() {
			return !TextUtils.isEmpty(address);
		}

		/**
		 * Sets the email address.
		 *
		 * @param address The email address.
		 */
		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * Sets the label.
		 *
		 * @param label The label.
		 */
		public void setLabel(LocalizationLabel label) {
			this.label = label;
		}

	}

	public static class FingerPrint {

		@SerializedName("aboutLabel")
		private LocalizationLabel label = new LocalizationLabel();

		public LocalizationLabel getLabel() {
			return label;
		}
	}

	public static class Locations {
		@SerializedName("wave2")
		private Wave2 wave2 = new Wave2();

		public Wave2 getWave2() {
			return wave2;
		}

		public static class Wave2 {
			@SerializedName("client")
			private Client mClient = new Client();

			public Client getClient() {
				return mClient;
			}

			public static class Client {
				@SerializedName("enabled")
				private boolean mEnabled;

				public boolean isEnabled() {
					return mEnabled;
				}
			}
		}
	}

	public static class MFA {
		@SerializedName("termsAndConditions")
		public TermsAndConditions termsAndConditions = new TermsAndConditions();

		public TermsAndConditions getTermsAndConditions() {
			return termsAndConditions;
		}

		/**
		 * Class represents holding json data for the MFA terms and conditions
		 */
		public static class TermsAndConditions {

			@SerializedName("url")
			private String url;

			/**
			 * Gets url
			 *
			 * @return A Text representation of the termsAndConditions url value
			 */
			public String getUrl() {
				return url;
			}
		}
	}

	public static class MobileRegistration {
		@SerializedName("url")
		private String url;

		/**
		 * Instantiates a new MobileRegistration
		 */
		public MobileRegistration() {
		}

		/**
		 * Gets the registration url text value
		 *
		 * @return A String representation of the url value
		 */
		public String getUrl() {
			return url;
		}
	}

	public static class PrivacyPolicy {

		/**
		 * A Text representation of label value.
		 */
		@SerializedName("label")
		private LocalizationLabel label = new LocalizationLabel();

		/**
		 * A Text representation of the url value.
		 */
		@SerializedName("url")
		private String url;

		/**
		 * Instantiates a new Privacy Policy.
		 */
		public PrivacyPolicy() {
		}

		/**
		 * Gets Label
		 *
		 * @return A Text representation of label value
		 */
		public LocalizationLabel getLabel() {
			return label;
		}

		/**
		 * Gets url text value.
		 *
		 * @return A String representation of the url value
		 */
		public String getUrl() {
			return url;
		}
	}

	public static class QBDisclaimer {
		@SerializedName("label")
		private LocalizationLabel label = new LocalizationLabel();

		public LocalizationLabel getQBDisclaimerLabel() {
			return label;
		}
	}


	public static class QBTransaction {

		/**
		 * A Boolean representation of enabled value.
		 */
		@SerializedName("enabled")
		private boolean tEnabled;

		/**
		 * Gets QuickBalance Transaction Enabled
		 *
		 * @return A Boolean representation of QuickBalance Transaction value
		 */
		public boolean isTransactionsEnabled() {
			return tEnabled;
		}

	}

	public static class QBWidget {
		@SerializedName("enabled")
		private boolean enabled;

		public boolean isEnabled() {
			return enabled;
		}
	}

	public static class QuickBalance {
		@SerializedName("enabled")
		private boolean qbEnabled;

		@SerializedName("transactions")
		public QBTransaction qbTransaction = new QBTransaction();

		@SerializedName("disclaimer")
		public QBDisclaimer qbDisclaimer = new QBDisclaimer();

		@SerializedName("widget")
		public QBWidget qbwidget = new QBWidget();


		/**
		 * Gets QuickBalance Disclaimer
		 *
		 * @return A Object representation of QuickBalance Disclaimer value
		 */
		public QBDisclaimer getQuickBalanceDisclaimer() {
			return qbDisclaimer;
		}

		/**
		 * Gets QuickBalance Transaction
		 *
		 * @return The QuickBalance Transaction configuration
		 */
		public QBTransaction getQuickBalanceTransaction() {
			return qbTransaction;
		}

		public QBWidget getQuickBalanceWidget() {
			return qbwidget;
		}

		/**
		 * Gets QuickBalance Enabled
		 *
		 * @return A Boolean representation of QuickBalance value
		 */
		public boolean isQuickBalanceEnabled() {
			return qbEnabled;
		}
	}

	public static class Security {

		@SerializedName("oauth")
		private Oauth oauth = new Oauth();

		@SerializedName("compromisedDeviceWarningLabel")
		private LocalizationLabel compromisedDeviceWarningLabel = new LocalizationLabel();

		public LocalizationLabel getCompromisedDeviceWarningLabel() {
			return compromisedDeviceWarningLabel;
		}

		public Oauth getOauth() {
			return oauth;
		}


		public static class Oauth {

			/**
			 * Has no initializer, so getSha256 returns null when "sha256" is absent, and isEnabled
			 * cannot be called without a null check.
			 */
			@SerializedName("sha256")
			private SHA256 sha256;

			public SHA256 getSha256() {
				return sha256;
			}

			public static class SHA256 {

				@SerializedName("enabled")
				private boolean mEnabled;

				public boolean isEnabled() {
					return mEnabled;
				}
			}
		}
	}

	public static class SecondaryDisclosure {
		@SerializedName("url")
		private String mUrl;

		/**
		 * Gets SecondaryDisclosure url Object.
		 *
		 * @return The SecondaryDisclosure url.
		 */
		public URL getUrl() {
			// Like AdaptiveConversion, a missing or malformed url is logged and null is returned.
			URL url = null;
			try {
				url = new URL(mUrl);

			} catch (MalformedURLException e) {
				AppUtils.logMessage(TAG, e.getMessage());
			}

			return url;
		}
	}

	public static class UniversalControls {

		@SerializedName("loginConfig")
		private LoginConfig loginConfig = new LoginConfig();

		public LoginConfig getLoginConfig() {
			return loginConfig;
		}

		public static class LoginConfig {

			@SerializedName("enabled")
			private boolean mEnabled;

			public boolean isEnabled() {
				return mEnabled;
			}
		}
	}

	public static class Website {
		/**
		 * A Text representation of label value.
		 */
		@SerializedName("label")
		private LocalizationLabel label = new LocalizationLabel();

		@SerializedName("queryParameters")
		private String queryParameters;

		@SerializedName("url")
		private String url;

		/**
		 * Instantiates a new Website.
		 */
		public Website() {
		}

		/**
		 * Gets Label
		 *
		 * @return A Text representation of label value
		 */
		public LocalizationLabel getLabel() {
			return label;
		}

		/**
		 * Gets queryParameters
		 *
		 * @return A Text representation of query parameters value
		 */
		public String getQueryParameters() {
			return queryParameters;
		}

		/**
		 * Gets url
		 *
		 * @return A Text representation of url value
		 */
		public String getUrl() {
			return url;
		}
	}

	/**
	 * Valid only when the number is non-null and non-empty.
	 */
	public static class Phone {
		/**
		 * A Text representation of phone number value.
		 */
		private String phoneNumber;

		/**
		 * A Text representation of label value.
		 */
		private LocalizationLabel label = new LocalizationLabel();

		/**
		 * Instantiates a new Phone.
		 */
		public Phone() {
		}


		/**
		 * Gets Label
		 *
		 * @return A Text representation of label value
		 */
		public LocalizationLabel getLabel() {
			return label;
		}

		/**
		 * Gets phoneNumber
		 *
		 * @return A Text representation of phone number value
		 */
		public String getPhoneNumber() {
			return phoneNumber;
		}

		/**
		 * Whether the Phone number is valid
		 *
		 * @return Whether the Phone number is valid
		 */
		public boolean isValid() {
			return !TextUtils.isEmpty(phoneNumber);
		}

		/**
		 * Sets the Phone number.
		 *
		 * @param phoneNumber The phone number.
		 */
		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		/**
		 * Sets the label.
		 *
		 * @param label The label.
		 */
		public void setLabel(LocalizationLabel label) {
			this.label = label;
		}
	}
}
