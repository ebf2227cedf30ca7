/*
 * Base for all request objects: it holds the per-request settings (base URL, content type, method
 * type, loading message id and the info object) and builds the headers every request shares, while
 * subclasses supply the URL, body, response handler and service-specific headers. The constructor
 * fills in the base URL from resources and sets the XML content type, so a new instance is usable
 * before any setter runs. setBaseInfoObj must be called before getRequestId, getRequestType or any
 * subclass URL or body method, because each of them dereferences mBaseInfoObj. Bodies are written
 * by one shared Simple XML Persister into an in-memory byte stream that is decoded as UTF-8.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;
import app.vault2.VaultException;
import oauth.OAuthException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * A <code>BaseRequestCreator<code/> is a constructor helper object for a Request. It helps build
 * a request with the Common Headers used. To be extended to implement unique headers etc.
 * 
 * A Common Header includes:<p>intuit_appID: application name<p>intuit_originatingip: local ip address,
 * only sent when the base URL is not HTTPS
 * 
 * An Accept-Language header carries the language of the supported locale ("zh" is sent as "zh-Hant")
 * 
 * Other information included:<p>base URL used to form a request
 * 
 * Also Information pertaining to the Request needs to be included as well:<p>identify what request type
 * 
 */
public abstract class BaseRequestCreator {
    /* universal request type */
    public static final int REQUEST_LOGIN = 1001;
    /**
     * Request type codes are compared by value; for example, BillPayEBillRequest picks its parser
     * by testing for REQUEST_BILL_PAY_UNPAID_EBILLS. Every code declared here is distinct, and a
     * new one must not reuse an existing value.
     */
    public static final int REQUEST_ACCOUNT_DETAILS = 1002;
    public static final int REQUEST_TRANSACTION_HISTORY = 1003;
    public static final int REQUEST_LOCATION_DETAILS = 1004;
    public static final int REQUEST_TRANSFER_MONEY = 1005;
    public static final int REQUEST_LOGOUT = 1006;
    public static final int REQUEST_FUNDINGACC = 1007;
    public static final int REQUEST_GET_PAYEES = 1008;
    public static final int REQUEST_GET_SCHEDULED_BILL = 1009;
    public static final int REQUEST_CANCEL_PAYMENT = 1011;
    public static final int REQUEST_ACTIVATE_APP = 1012;
    public static final int REQUEST_GET_ACCESS_TOKEN = 1013;
    public static final int REQUEST_RDC_REGISTRATION = 1014;
    public static final int REQUEST_RDC_ACCEPT_REGISTRATION = 1015;
    public static final int REQUEST_RDC_FRONT_IMAGE_PROCESS = 1016;
    public static final int REQUEST_RDC_DEPOSIT_CHECK_PROCESS = 1017;
    public static final int REQUEST_REGDD = 1018;
    public static final int REQUEST_SCHEDULE_PAYMENT = 1019;
    public static final int REQUEST_PR_GET_USER_OFFERS = 1020;
    public static final int REQUEST_PR_ACTIVATE_OFFERS = 1021;
    public static final int REQUEST_SECURE_CONFIG = 1022;
    public static final int REQUEST_UNSECURE_CONFIG = 1023;
    public static final int REQUEST_CHECK_IMAGE = 1024;
    public static final int REQUEST_GET_AUTH_TOKEN = 1025;
    public static final int REQUEST_INIT_OOB_UPDATE_CHANNEL = 1026;
    public static final int REQUEST_INIT_OOB = 1027;
    public static final int REQUEST_CLIENT_CREDENTIAL = 1028;
    public static final int REQUEST_BILLPAY_USERID = 1029;
    public static final int REQUEST_BILLPAY_BUSINESS_DATES = 1031;
    public static final int REQUEST_P2P_FI = 1033;
    public static final int REQUEST_P2P_USER = 1032;
	public static final int REQUEST_P2P_ACCOUNTS = 1034;
	public static final int REQUEST_P2P_CONTACTS = 1035;
	public static final int REQUEST_P2P_PAYMENTS = 1036;
	public static final int REQUEST_P2P_POST_PAYMENT = 1037;
	public static final int REQUEST_P2P_CALCULATE_FEE = 1038;
	public static final int REQUEST_P2P_POST_CONTACT = 1039;
	public static final int REQUEST_P2P_PUT_CONTACT = 1040;
	public static final int REQUEST_P2P_CANCEL_PAYMENT = 1041;
	public static final int REQUEST_BILLPAY_DATA_CHANGE = 1042;
	public static final int REQUEST_P2P_DATA_CHANGE = 1043;
	public static final int REQUEST_MESSAGES = 1044;
	public static final int REQUEST_OVERPAYMENT_TEST_TRANSFER_MONEY = 1045;
	public static final int REQUEST_FICUSTOMER = 1046;
    public static final int REQUEST_OOB_DESTINATIONS = 1047;
    public static final int REQUEST_INIT_OOB_HIGH_RISK = 1048;
    public static final int REQUEST_VERIFY_OOB_HIGH_RISK = 1049;
    public static final int REQUEST_FICUSTOMER_DISCLOSURE = 1050;
    public static final int REQUEST_RDC_CHECK_HISTORY = 1051;
    public static final int REQUEST_RDC_GET_IMAGE = 1052;
    public static final int REQUEST_P2P_POST_CONTINUE_PAYMENT = 1053;
    public static final int REQUEST_P2P_POST_FAIL_PAYMENT = 1054;
	public static final int REQUEST_PR_MARK_OFFERS_SERVED = 1055;
    public static final int REQUEST_P2P_USER_RISK_STATUS = 1056;
	public static final int REQUEST_CHANGE_PASSWORD = 1057;
	public static final int REQUEST_ALTERNATE_CREDENTIALS = 1058;
	public static final int REQUEST_GET_AUTH_TOKEN_ALTERNATE = 1059;
	public static final int REQUEST_ALTERNATE_CREDENTIALS_DELETE = 1060;
	public static final int REQUEST_INTRA_FI_RECIPIENTS = 1061;
	public static final int REQUEST_INTRA_FI_RECIPIENT = 1062;
	public static final int REQUEST_DELETE_INTRA_FI_RECIPIENT = 1063;
	public static final int REQUEST_INTRA_FI_TRANSFER_MONEY = 1064;
	public static final int REQUEST_FEE_TEST_TRANSFER_MONEY = 1065;
	public static final int REQUEST_INTRA_FI_FEE_TEST_TRANSFER_MONEY = 1066;
	public static final int REQUEST_GET_SCHEDULED_TRANSFERS = 1067;
	public static final int REQUEST_SRT_SUBMIT_SUBSCRIPTION = 1068;
	public static final int REQUEST_DELETE_SCHEDULED_TRANSFER = 1069;
	public static final int REQUEST_OAUTH2_TOKEN_EXCHANGE = 1070;
	public static final int REQUEST_INITIATE_MCW_INTERACTION = 1071;
	public static final int REQUEST_CLEAR_CACHE_ACCOUNT = 1073;
	public static final int REQUEST_ESIGN_DISCLOSURE = 1074;
	public static final int REQUEST_BILL_PAY_PAYEE_HISTORY = 1075;
    public static final int REQUEST_BILL_PAY_GET_EBILL = 1076;
    public static final int REQUEST_BILL_PAY_EBILL_ENROLLMENT = 1077;
    public static final int REQUEST_DELETE_BILL_PAY_PAYEE = 1078;
    public static final int REQUEST_BILL_PAY_EBILLS = 1079;
    public static final int REQUEST_BILL_PAY_VIEW_EBILL = 1080;
    public static final int REQUEST_BILL_PAY_STOP_EBILL = 1081;
    public static final int REQUEST_PAYMENT_RULES_PAYEE = 1082;
    public static final int REQUEST_GET_BILL_PAY_PAYEE = 1083;
    public static final int REQUEST_DELETE_PAYMENT_RULES_PAYEE = 1084;
    public static final int REQUEST_BILL_PAY_UNPAID_EBILLS = 1085;
    public static final int REQUEST_BILL_PAY_SUBMIT_PAYMENT_RULE = 1086;
    public static final int REQUEST_BILL_PAY_DELETE_PAYMENT_RULE = 1087;
    public static final int REQUEST_BILL_PAY_UPDATE_PAYEE = 1088;
    public static final int REQUEST_BILL_PAY_FILE_EBILL = 1089;
    public static final int REQUEST_BILL_PAY_EXPEDITED_OPTIONS = 1090;
    public static final int REQUEST_GET_PAYMENT = 1091;
    public static final int REQUEST_DISCLOSURE_STATUS = 1092;
    public static final int REQUEST_EDIT_BILL_PAYMENT = 1093;
    public static final int REQUEST_REDIRECT_GLOBAL_LOG = 1094;
    public static final int REQUEST_MESSAGES_OPT_OUT = 1095;
    public static final int REQUEST_MESSAGES_LOGOUT = 1096;
    public static final int REQUEST_RECEIPTS_GET_INTEGRATION_USER = 1097;
    public static final int REQUEST_RECEIPTS_GET_INTEGRATION_USER_TOKEN = 1098;
    public static final int REQUEST_RECEIPTS_LOG_RECEIPT_ID = 1099;
    public static final int REQUEST_BILL_PAY_DISCLOSURES = 1100;
    public static final int REQUEST_BILL_PAY_ACCEPT_DISCLOSURE = 1101;
    public static final int REQUEST_DEPOSIT_SLIP_IMAGE = 1102;
    public static final int REQUEST_BIZCUSTOMER = 1103;
    public static final int REQUEST_TIN_ACCOUNTS = 1104;
    public static final int REQUEST_TIN_ACCOUNT_ENTITLEMENTS = 1105;
    public static final int REQUEST_JHA_TOKEN = 1113;
    
	/**
	 * Business codes use the 2000 range and are not declared in numeric order.
	 */
	public static final int REQUEST_BIZ_APPROVAL_COUNT = 2012;
	public static final int REQUEST_BIZ_PAYMENT_APPROVALS = 2021;
	public static final int REQUEST_BIZ_APPROVAL_DECLINE = 2022;
    public static final int REQUEST_BIZ_TOKEN_ENFORCEMENT = 2023;
    public static final int REQUEST_BIZ_VERIFY_OTP = 2024;
    
    /**
     * The user access codes 2015 to 2020 fall numerically between REQUEST_BIZ_APPROVAL_COUNT
     * (2012) and REQUEST_BIZ_PAYMENT_APPROVALS (2021).
     */
    public static final int REQUEST_USER_UNLOCK = 2016;
    public static final int REQUEST_USER_RESET_PASSWORD = 2015;
    public static final int REQUEST_USER_ACCESS_CODE = 2017;
    public static final int REQUEST_USER_ACCESS = 2018;
    public static final int REQUEST_USER_ACCESS_UNHOLD = 2019;
    public static final int REQUEST_USER_ACCESS_HOLD = 2020;

	public static final String MOBILE_APP_REQUEST_CHANNEL = "MOBILE_APP";

	/**
	 * setContentType runs these values through EditTextUtils.appendSuffix with "; charset=UTF-8",
	 * so the stored content type is built from them rather than being exactly equal to them.
	 */
	public static final String CONTENT_TYPE_XML = "application/xml";
    public static final String CONTENT_TYPE_JSON = "application/json";
	public static final String CONTENT_TYPE_TEXT = "text/plain";

	//Method types
	public static final int REQUEST_METHOD_POST = 1;
	/**
	 * mIntMethodType starts at 0, which matches none of these codes. Each Bill Pay request
	 * therefore calls setMethodType in its constructor.
	 */
	public static final int REQUEST_METHOD_GET = 2;
	public static final int REQUEST_METHOD_DELETE = 3;
	public static final int REQUEST_METHOD_PUT = 4;

	/**
	 * Returned as-is by getNetworkTimeout for every request unless a subclass overrides that
	 * method.
	 */
	private static final int NETWORK_TIMEOUT = 90000;

	/**
	 * When this is true, getCommonHeaders leaves out the TID header. It is public, so it can be
	 * written directly as well as through setEpoxyRequest.
	 */
	public boolean isEpoxyRequest;
	/**
	 * This is null until setBaseInfoObj runs. Subclasses cast it to their own info type, so
	 * storing the wrong subtype causes a ClassCastException in getURL or getRequestBody.
	 */
	public BaseInfoObj mBaseInfoObj;
	/**
	 * Defaults to true. It is only stored by sendErrorNotification and only read by
	 * getErrorNotificationFlag.
	 */
	private boolean mIsInvokeHandlerAfterSuccess = true;
	private int mIntLoadingStatusMessageId;
	private int mIntMethodType;
	private String mContentType;	
	/**
	 * Set from the base_url resource in the constructor. Subclass URLs are built on top of it, and
	 * getCommonHeaders checks its prefix to decide whether to send the originating IP.
	 */
	public String mStrBaseUrl;

	/**
	 * A single static Persister is shared by every instance and both serialize overloads. Its
	 * declared UTF-8 prolog matches the UTF-8 decoding done in StringOutputStream.getString.
	 */
	private static Serializer sSerializer = new Persister(new Format("<?xml version='1.0' encoding= 'UTF-8' standalone='yes' ?>"));

	/**
	 * Sets the defaults in the constructor so that getURLBase and getContentType return values
	 * even if a subclass never sets them.
	 */
	public BaseRequestCreator(){
		//Set default values
		mStrBaseUrl = AppUtils.getString(R.string.base_url);
		setContentType(CONTENT_TYPE_XML);
	}

	/**
	 * Builds the headers shared by all requests.
	 * 
	 * @throws UnknownHostException if the base URL is not HTTPS and no local IP address is available
	 */
	public Map<String, String> getCommonHeaders() throws UnknownHostException {
		// Builds a new map on each call, so entries a caller adds are not carried over to later
		// calls.
		Map<String,String> map = new HashMap<String, String>();

		//Epoxy requests don't carry the TID header
		if(!isEpoxyRequest()){
			// A fresh UUID is generated on each call, so two calls for the same request produce
			// different TID values.
			map.put(AppUtils.getString(R.string.intuit_tid), AppUtils.generateUuid());
		}

		map.put(AppUtils.getString(R.string.intuit_appid), AppNameResolver.getBankingAppName());
        map.put(AppUtils.getString(R.string.intuit_offeringid), AppNameResolver.getBankingAppNameFallback());
        // Tablets send the client code "ANDRDTBL"; all other devices send "ANDRD".
        boolean isDevice = PlatformUtils.isTabletDevice();
        if (isDevice) {
            map.put(AppUtils.getString(R.string.clientAppCode), "ANDRDTBL");
        } else {
            map.put(AppUtils.getString(R.string.clientAppCode), "ANDRD");
        }
		String strLang = AppUtils.getString(R.string.accept_language);
		Locale language = AppUtils.getSupportedLocale();
		String strLanguage = language.getLanguage();
		// The check ignores case. A supported locale with language "zh" sends "zh-Hant"; "en" is
		// sent unchanged as "en".
		if("zh".equalsIgnoreCase(strLanguage)) {
 			strLanguage = "zh-Hant";
 		}
		map.put(strLang, strLanguage);
		//The originating IP is only sent when the base URL is not HTTPS
		if (!mStrBaseUrl.startsWith("https")) {
			String originationip = AppUtils.getLocalIpAddress();
			// A missing local IP aborts the whole header build with UnknownHostException instead
			// of returning a map without that header.
			if (originationip == null) {
				throw new UnknownHostException();
			}
			map.put(AppUtils.getString(R.string.intuit_originatingIp), originationip);
		}
		return map;
	}

    /**
     * Builds the request body.
     *
     * @throws Exception
     */
    public abstract String getRequestBody() throws Exception;

	public String getContentType() {
		return mContentType;
	}

	/**
	 * Returns the flag set by {@link #sendErrorNotification(boolean)}.
	 */
	public boolean getErrorNotificationFlag(){
		return mIsInvokeHandlerAfterSuccess;
	}

	public int getLoadingStatusMessageId() {
		return mIntLoadingStatusMessageId;
	}

	public int getMethodType(){
		return mIntMethodType;
	}

	/**
	 * Delegates to the info object and throws NullPointerException if setBaseInfoObj was never
	 * called; the same holds for getRequestType.
	 */
	public long getRequestId(){
		return mBaseInfoObj.getRequestId();
	}

	public int getRequestType(){
		return mBaseInfoObj.getRequestType();
	}	

	/**
	 * The shown Bill Pay subclasses ignore responseBody and return a fixed parser, except
	 * BillPayEBillRequest, which chooses one by request type.
	 */
	public abstract ResponseHandler getResponseHandler(String responseBody);

	/**
	 * Return TID header name
	 */
	public String getTidHeaderName(){
		return AppUtils.getString(R.string.intuit_tid);
	}
	
	/**
	 * This header name is not added by getCommonHeaders.
	 */
	public String getTransactionIdHeaderName(){
		return AppUtils.getString(R.string.transactionId);
	}

	public String getURLBase(){
		return mStrBaseUrl;
	}

	public abstract String getURL();
	
	/**
	 * Returns NETWORK_TIMEOUT; callers cannot change it per instance without overriding.
	 */
	public int getNetworkTimeout() {
		return NETWORK_TIMEOUT;
	}
	
	public boolean isEpoxyRequest(){
		return isEpoxyRequest;
	}

	/**
	 * Only stores the flag. Anything that reacts to it reads it through getErrorNotificationFlag.
	 */
	public void sendErrorNotification(boolean isInvokeHandler){
		mIsInvokeHandlerAfterSuccess = isInvokeHandler;
	}
    /**
     * Writes the object through the shared Persister into a new StringOutputStream and returns the
     * decoded text. Any serialization exception from Simple propagates to the caller.
     */
    public String serialize(BaseInfoObj object)throws Exception {
        StringOutputStream stream = new StringOutputStream();
        sSerializer.write(object, stream);
        return stream.getString();
    }

	public void setBaseInfoObj(BaseInfoObj baseInfoObj){
		mBaseInfoObj = baseInfoObj;
	}

	/**
	 * For example, CONTENT_TYPE_JSON is stored after appendSuffix is applied with ";
	 * charset=UTF-8". The constructor calls this with CONTENT_TYPE_XML.
	 */
	public void setContentType(String strContentType){
		mContentType = EditTextUtils.appendSuffix(strContentType, "; charset=UTF-8");
	}

	/**
	 * The parameter is named isHttpsRequest, but it sets the epoxy flag, which controls only the
	 * TID header and not the https check in getCommonHeaders.
	 */
	public void setEpoxyRequest(boolean isHttpsRequest){
		isEpoxyRequest = isHttpsRequest;
	}

	public void setLoadingStatusMessageId(int nResId) {
		mIntLoadingStatusMessageId = nResId;
	}
	
	public void setMethodType(int intType){
		mIntMethodType = intType;
	}

    /**
     * Collects serializer output in memory. Its private constructor means only code inside
     * BaseRequestCreator can create one.
     */
    public static class StringOutputStream extends OutputStream {
        private ByteArrayOutputStream mBuilder = new ByteArrayOutputStream();

        private StringOutputStream() {
        }

        @Override
        public void write(int oneByte) throws IOException {
            // Bytes are collected as written and decoded as UTF-8 in getString.
            mBuilder.write(oneByte);
        }

        /**
         * Decoding all the bytes once at the end keeps multi-byte UTF-8 characters intact even
         * when their bytes arrive in separate write calls.
         */
        public String getString() {
            return new String(mBuilder.toByteArray(), Charset.forName("UTF-8"));
        }
    }

	/**
     * Returns the headers required by the specific service.
     *
     * @throws OAuthException 
     */
	public abstract Map<String, String> getRequestHeaders() throws UnknownHostException, OAuthException, VaultException;

	/**
	 * Same steps as the BaseInfoObj overload. It lets subclasses serialize a data container held
	 * inside their info object instead of the info object itself.
	 */
	public String serialize(BaseDataContainer object)throws Exception {
		StringOutputStream stream = new StringOutputStream();
		sSerializer.write(object, stream);
		return stream.getString();
	}

}
