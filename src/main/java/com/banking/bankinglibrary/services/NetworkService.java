/*
 * Runs each banking API call on a thread of its own and returns an integer result code to a
 * callback registered for that request. onStart reads a BaseInfoObj from AppSession using the
 * intent's "requestId", picks a BaseRequestCreator subclass for its request type, and passes it to
 * a NetworkTask thread. The task either gets its answer from the in-process httpsim Parser or adds
 * the request to the shared Volley queue. Responses that pass a transaction-id check are parsed by
 * the creator's ResponseHandler. Every outcome ends in sendResult, which posts a Message to
 * messageHandler, where the callback is called and then removed.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.APXChangePasswordRequest;
import com.banking.bankinglibrary.model.request.APXInitialAuthenticationRequest;
import com.banking.bankinglibrary.model.request.APXInitiateOOBRequest;
import com.banking.bankinglibrary.model.request.AccessTokenRequest;
import com.banking.bankinglibrary.model.request.AccountDetailsRequest;
import com.banking.bankinglibrary.model.request.AlternateCredentialsDeleteRequest;
import com.banking.bankinglibrary.model.request.AlternateCredentialsRequest;
import com.banking.bankinglibrary.model.request.AppSettingsRequest;
import com.banking.bankinglibrary.model.request.AuthTokenAlternateRequest;
import com.banking.bankinglibrary.model.request.AuthTokenRequest;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.BillPayAcceptDisclosureRequest;
import com.banking.bankinglibrary.model.request.BillPayDeletePaymentRuleRequest;
import com.banking.bankinglibrary.model.request.BillPayDisclosuresRequest;
import com.banking.bankinglibrary.model.request.BillPayEBillEnrollmentRequest;
import com.banking.bankinglibrary.model.request.BillPayEBillRequest;
import com.banking.bankinglibrary.model.request.BillPayExpeditedOptionsRequest;
import com.banking.bankinglibrary.model.request.BillPayFileEBillRequest;
import com.banking.bankinglibrary.model.request.BillPayGetEBillRequest;
import com.banking.bankinglibrary.model.request.BillPayPayeePaymentHistoryRequest;
import com.banking.bankinglibrary.model.request.BillPayPayeeRequest;
import com.banking.bankinglibrary.model.request.BillPayPayeeUpdateRequest;
import com.banking.bankinglibrary.model.request.BillPayPaymentRulesRequest;
import com.banking.bankinglibrary.model.request.BillPayStopEBillRequest;
import com.banking.bankinglibrary.model.request.BillPaySubmitPaymentRuleRequest;
import com.banking.bankinglibrary.model.request.BillPayViewEBillRequest;
import com.banking.bankinglibrary.model.request.BillsDataChangeRequest;
import com.banking.bankinglibrary.model.request.BillsUserIdRequest;
import com.banking.bankinglibrary.model.request.BusinessApprovalCountRequest;
import com.banking.bankinglibrary.model.request.BusinessApprovalDeclineRequest;
import com.banking.bankinglibrary.model.request.BusinessCustomerRequest;
import com.banking.bankinglibrary.model.request.BusinessDateRequest;
import com.banking.bankinglibrary.model.request.BusinessPaymentApprovalsRequest;
import com.banking.bankinglibrary.model.request.CancelPaymentRequest;
import com.banking.bankinglibrary.model.request.ChangePasswordRequest;
import com.banking.bankinglibrary.model.request.CheckImageRequest;
import com.banking.bankinglibrary.model.request.ClientCredentialRequest;
import com.banking.bankinglibrary.model.request.DepositSlipImageRequest;
import com.banking.bankinglibrary.model.request.DisclosureStatusRequest;
import com.banking.bankinglibrary.model.request.ESignDisclosureRequest;
import com.banking.bankinglibrary.model.request.EditPaymentRequest;
import com.banking.bankinglibrary.model.request.FiCustomerDisclosureRequest;
import com.banking.bankinglibrary.model.request.FiCustomerRequest;
import com.banking.bankinglibrary.model.request.FundingAccountsRequest;
import com.banking.bankinglibrary.model.request.GetPaymentRequest;
import com.banking.bankinglibrary.model.request.InitiateMCWInteractionRequest;
import com.banking.bankinglibrary.model.request.InitiateOOBRequest;
import com.banking.bankinglibrary.model.request.InitiateOOBUpdateChannelRequest;
import com.banking.bankinglibrary.model.request.IntegrationUserRequest;
import com.banking.bankinglibrary.model.request.IntegrationUserTokenRequest;
import com.banking.bankinglibrary.model.request.IntraFIRecipientDeleteRequest;
import com.banking.bankinglibrary.model.request.IntraFIRecipientRequest;
import com.banking.bankinglibrary.model.request.IntraFIRecipientsRequest;
import com.banking.bankinglibrary.model.request.IntraFITransferMoneyRequest;
import com.banking.bankinglibrary.model.request.JHATokenRequest;
import com.banking.bankinglibrary.model.request.LocationDetailRequest;
import com.banking.bankinglibrary.model.request.LogReceiptIdRequest;
import com.banking.bankinglibrary.model.request.LogoutRequest;
import com.banking.bankinglibrary.model.request.MessagesRequest;
import com.banking.bankinglibrary.model.request.OAuth2TokenExchangeRequest;
import com.banking.bankinglibrary.model.request.OOBDestinationsRequest;
import com.banking.bankinglibrary.model.request.OOBInitHighRiskRequest;
import com.banking.bankinglibrary.model.request.OOBVerifyHighRiskRequest;
import com.banking.bankinglibrary.model.request.P2PAccountsRequest;
import com.banking.bankinglibrary.model.request.P2PContactPostRequest;
import com.banking.bankinglibrary.model.request.P2PContactPutRequest;
import com.banking.bankinglibrary.model.request.P2PContactsRequest;
import com.banking.bankinglibrary.model.request.P2PContinuePaymentPostRequest;
import com.banking.bankinglibrary.model.request.P2PDataChangesRequest;
import com.banking.bankinglibrary.model.request.P2PFIRequest;
import com.banking.bankinglibrary.model.request.P2PFailPaymentPostRequest;
import com.banking.bankinglibrary.model.request.P2PPaymentCancelRequest;
import com.banking.bankinglibrary.model.request.P2PPaymentFeeRequest;
import com.banking.bankinglibrary.model.request.P2PPaymentPostRequest;
import com.banking.bankinglibrary.model.request.P2PPaymentsRequest;
import com.banking.bankinglibrary.model.request.P2PUserRequest;
import com.banking.bankinglibrary.model.request.P2PUserRiskStatusRequest;
import com.banking.bankinglibrary.model.request.PRActivateOfferRequest;
import com.banking.bankinglibrary.model.request.PRMarkOfferServedRequest;
import com.banking.bankinglibrary.model.request.PRUserOffersRequest;
import com.banking.bankinglibrary.model.request.PayeeRequest;
import com.banking.bankinglibrary.model.request.RDCAcceptRegistrationRequest;
import com.banking.bankinglibrary.model.request.RDCDepositCheckRequest;
import com.banking.bankinglibrary.model.request.RDCFrontCheckRequest;
import com.banking.bankinglibrary.model.request.RDCGetImageRequest;
import com.banking.bankinglibrary.model.request.RDCRegistrationRequest;
import com.banking.bankinglibrary.model.request.RDCTransactionRequest;
import com.banking.bankinglibrary.model.request.RedirectGlobalLogRequest;
import com.banking.bankinglibrary.model.request.SRTSubmitSubscriptionRequest;
import com.banking.bankinglibrary.model.request.SchedulePaymentRequest;
import com.banking.bankinglibrary.model.request.ScheduledBillRequest;
import com.banking.bankinglibrary.model.request.ScheduledTransferDeleteRequest;
import com.banking.bankinglibrary.model.request.ScheduledTransfersRequest;
import com.banking.bankinglibrary.model.request.SecureConfigRequest;
import com.banking.bankinglibrary.model.request.TINAccountEntitlementsRequest;
import com.banking.bankinglibrary.model.request.TINAccountsRequest;
import com.banking.bankinglibrary.model.request.TokenEnforcementRequest;
import com.banking.bankinglibrary.model.request.TransactionHistoryRequest;
import com.banking.bankinglibrary.model.request.TransferMoneyRequest;
import com.banking.bankinglibrary.model.request.UnSecureConfigRequest;
import com.banking.bankinglibrary.model.request.UserAccessCodeRequest;
import com.banking.bankinglibrary.model.request.UserAccessHoldRequest;
import com.banking.bankinglibrary.model.request.UserAccessRequest;
import com.banking.bankinglibrary.model.request.UserAccessUnholdRequest;
import com.banking.bankinglibrary.model.request.UserResetPasswordRequest;
import com.banking.bankinglibrary.model.request.VerifyOTPRequest;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.di.httpsim.Parser;
import com.di.httpsim.Response;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.MessageType;
import app.banking.helpers2.ContentTypeLogger;
import app.banking.helpers2.PreferenceUtils;
import app.callbacks.ServiceCallback;
import app.net.response.HttpResponse;
import app.net.parser.ResponseHandler;
import app.network.client.PinnedConnectionFactory;
import com.network.client.request.RequestBuilder;
import com.network.client.request.RequestTask;
import com.network.client.request.HttpMethod;
import com.network.client.request.ResponseCallback;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Map;

public class NetworkService extends Service {
	/**
	 * One queue for the whole process, built by the first onCreate and reused by later service
	 * instances, because the field is static and is only filled while it is null. NetworkTask.run
	 * adds Volley work here, so it must exist before any request starts.
	 */
	public static RequestQueue requestQueue;

	/**
	 * Counts onStart calls minus result messages handled. Both happen on the main thread, so the
	 * plain int is never changed by two threads at once; messageHandler stops the service when the
	 * count is zero or below.
	 */
	public int activeRequests;

	@Override
	public void onCreate() {
		super.onCreate();
		if (requestQueue == null) {
			// The connection factory gets every string in R.array.pins, so each Volley request
			// from this queue goes through that pinned factory.
			requestQueue = BankingUtils.newVolleyQueue(this, new PinnedConnectionFactory(getResources().getStringArray(R.array.pins)));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Incremented before the request id is checked, so a start that finds no BaseInfoObj still
		// adds one to the count.
		activeRequests++;
		BaseInfoObj baseInfo = null;
		AppSession appSession = AppSession.getInstance();
		if (intent != null && intent.hasExtra("requestId")) {
			// The lookup uses -1 as the default id, but the hasExtra check means the real extra is
			// always present when this line runs.
			baseInfo = appSession.baseInfoObjects.get(intent.getLongExtra("requestId", -1L));
			// Passes null to putBaseInfo for the same id right after the read, so the stored
			// object is taken out of the session by this start; the local baseInfo still holds it.
			AppSession.getInstance().putBaseInfo(null, intent.getLongExtra("requestId", -1L));
		}
		// Without a BaseInfoObj nothing is sent and no result message follows for this start.
		if (baseInfo != null) {

			BaseRequestCreator requestCreator;
			int requestType = baseInfo.getRequestType();
			// APX authentication is on if either the FI configuration or the stored preference
			// enables it. The REQUEST_GET_AUTH_TOKEN(_ALTERNATE), REQUEST_INIT_OOB and REQUEST_CHANGE_PASSWORD cases check both.
			boolean apxEnabledXML = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getApx().getAuthentication().isEnabled();
			// Both flags are read on every start, before the switch, whatever the request type;
			// only the auth-token, OOB and change-password cases use them.
			boolean apxEnabledPref = PreferenceUtils.getBoolean("apxAuthenticationEnabled");
			switch (requestType) {
				case BaseRequestCreator.REQUEST_ACCOUNT_DETAILS:
					requestCreator = new AccountDetailsRequest();
					break;
				case BaseRequestCreator.REQUEST_FUNDINGACC:
					requestCreator = new FundingAccountsRequest();
					break;
				case BaseRequestCreator.REQUEST_GET_PAYEES:
					requestCreator = new PayeeRequest();
					break;
				case BaseRequestCreator.REQUEST_FEE_TEST_TRANSFER_MONEY:
				case BaseRequestCreator.REQUEST_OVERPAYMENT_TEST_TRANSFER_MONEY:
				case BaseRequestCreator.REQUEST_TRANSFER_MONEY:
					// The three transfer variants share one creator class; the request type is
					// passed in so it can tell a fee test, an overpayment test and a real transfer
					// apart.
					requestCreator = new TransferMoneyRequest(requestType);
					break;
				case BaseRequestCreator.REQUEST_GET_SCHEDULED_BILL:
					requestCreator = new ScheduledBillRequest();
					break;
				case BaseRequestCreator.REQUEST_GET_SCHEDULED_TRANSFERS:
					requestCreator = new ScheduledTransfersRequest();
					break;
				case BaseRequestCreator.REQUEST_DELETE_SCHEDULED_TRANSFER:
					requestCreator = new ScheduledTransferDeleteRequest();
					break;

				case BaseRequestCreator.REQUEST_INTRA_FI_TRANSFER_MONEY:
				case BaseRequestCreator.REQUEST_INTRA_FI_FEE_TEST_TRANSFER_MONEY:
					requestCreator = new IntraFITransferMoneyRequest();
					break;
				case BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENTS:
					requestCreator = new IntraFIRecipientsRequest();
					break;
				case BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT:
					requestCreator = new IntraFIRecipientRequest();
					break;

				case BaseRequestCreator.REQUEST_DELETE_INTRA_FI_RECIPIENT:
					requestCreator = new IntraFIRecipientDeleteRequest();
					break;
				case BaseRequestCreator.REQUEST_SRT_SUBMIT_SUBSCRIPTION:
					requestCreator = new SRTSubmitSubscriptionRequest();
					break;
				case BaseRequestCreator.REQUEST_CLEAR_CACHE_ACCOUNT:
					// Same creator as REQUEST_ACCOUNT_DETAILS, but built with true; that flag is
					// the only difference between the two cases here.
					requestCreator = new AccountDetailsRequest(true);
					break;
				case BaseRequestCreator.REQUEST_TRANSACTION_HISTORY:
					requestCreator = new TransactionHistoryRequest();
					break;
				case BaseRequestCreator.REQUEST_LOCATION_DETAILS:
					requestCreator = new LocationDetailRequest();
					break;
				case BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL:
					requestCreator = new ClientCredentialRequest();
					break;
				case BaseRequestCreator.REQUEST_BILLPAY_USERID:
					requestCreator = new BillsUserIdRequest();
					break;
				case BaseRequestCreator.REQUEST_UNSECURE_CONFIG:
					requestCreator = new UnSecureConfigRequest();
					break;
				case BaseRequestCreator.REQUEST_GET_AUTH_TOKEN:
				case BaseRequestCreator.REQUEST_GET_AUTH_TOKEN_ALTERNATE:
					if (apxEnabledXML || apxEnabledPref) {
						requestCreator = new APXInitialAuthenticationRequest();
					}
					else {
						// Without APX, REQUEST_GET_AUTH_TOKEN and REQUEST_GET_AUTH_TOKEN_ALTERNATE pick different token requests. With APX, both
						// use the same APX authentication request.
						if (requestType == BaseRequestCreator.REQUEST_GET_AUTH_TOKEN) {
							requestCreator = new AuthTokenRequest();
						}
						else {
							requestCreator = new AuthTokenAlternateRequest();
						}
					}
					break;
				case BaseRequestCreator.REQUEST_BIZ_VERIFY_OTP:
					requestCreator = new VerifyOTPRequest();
					break;
				case BaseRequestCreator.REQUEST_INIT_OOB_UPDATE_CHANNEL:
					requestCreator = new InitiateOOBUpdateChannelRequest();
					break;
				case BaseRequestCreator.REQUEST_INIT_OOB:
				// Expects an MFADataContainer to be registered in the session before a REQUEST_INIT_OOB
				// request is made. A missing container causes a NullPointerException on the next
				// line.
				MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getInstance().dataContainers.get(MFADataContainer.class.getName());
					// The operators group as isFirstTimeOOBUser() || (!apxEnabledXML &&
					// !apxEnabledPref). A first-time OOB user gets InitiateOOBRequest even with
					// APX on. Example: with first-time false, XML false and preference true, the
					// result is APXInitiateOOBRequest.
					if (mfaDataContainer.isFirstTimeOOBUser() || !apxEnabledXML && !apxEnabledPref) {
						requestCreator = new InitiateOOBRequest();
					}
					else {
						requestCreator = new APXInitiateOOBRequest();
					}
					break;
				case BaseRequestCreator.REQUEST_INITIATE_MCW_INTERACTION:
					requestCreator = new InitiateMCWInteractionRequest();
					break;
				case BaseRequestCreator.REQUEST_REGDD:
				requestCreator = new AppSettingsRequest();
					break;
				case BaseRequestCreator.REQUEST_LOGOUT:
				requestCreator = new LogoutRequest();
					break;
				case BaseRequestCreator.REQUEST_MESSAGES:
				// The three message cases share MessagesRequest, told apart only by the
				// MessageType passed to it.
				requestCreator = new MessagesRequest(MessageType.MESSAGES);
					break;
				case BaseRequestCreator.REQUEST_MESSAGES_LOGOUT:
					requestCreator = new MessagesRequest(MessageType.MESSAGE_LOGOUT);
					break;
				case BaseRequestCreator.REQUEST_MESSAGES_OPT_OUT:
					requestCreator = new MessagesRequest(MessageType.MESSAGE_OPTOUT);
					break;
				case BaseRequestCreator.REQUEST_GET_ACCESS_TOKEN:
					requestCreator = new AccessTokenRequest();
					break;
				case BaseRequestCreator.REQUEST_SECURE_CONFIG:
					requestCreator = new SecureConfigRequest();
					break;
				case BaseRequestCreator.REQUEST_USER_RESET_PASSWORD:
					requestCreator = new UserResetPasswordRequest();
					break;
				case BaseRequestCreator.REQUEST_JHA_TOKEN:
					requestCreator = new JHATokenRequest();
					break;
				case BaseRequestCreator.REQUEST_RDC_REGISTRATION:
					requestCreator = new RDCRegistrationRequest();
					break;
				case BaseRequestCreator.REQUEST_RDC_ACCEPT_REGISTRATION:
					requestCreator = new RDCAcceptRegistrationRequest();
					break;
				case BaseRequestCreator.REQUEST_RDC_FRONT_IMAGE_PROCESS:
					requestCreator = new RDCFrontCheckRequest();
					break;
				case BaseRequestCreator.REQUEST_RDC_DEPOSIT_CHECK_PROCESS:
					requestCreator = new RDCDepositCheckRequest();
					break;
				case BaseRequestCreator.REQUEST_RDC_CHECK_HISTORY:
					requestCreator = new RDCTransactionRequest();
					break;
				case BaseRequestCreator.REQUEST_RDC_GET_IMAGE:
					requestCreator = new RDCGetImageRequest();
					break;
				case BaseRequestCreator.REQUEST_SCHEDULE_PAYMENT:
					requestCreator = new SchedulePaymentRequest();
					break;
				case BaseRequestCreator.REQUEST_PR_GET_USER_OFFERS:
				requestCreator = new PRUserOffersRequest();
					break;
				case BaseRequestCreator.REQUEST_PR_ACTIVATE_OFFERS:
				requestCreator = new PRActivateOfferRequest();
					break;
				case BaseRequestCreator.REQUEST_PR_MARK_OFFERS_SERVED:
				requestCreator = new PRMarkOfferServedRequest();
					break;
				case BaseRequestCreator.REQUEST_P2P_USER:
					requestCreator = new P2PUserRequest();
					break;

				case BaseRequestCreator.REQUEST_P2P_FI:
					requestCreator = new P2PFIRequest();
					break;

				case BaseRequestCreator.REQUEST_P2P_ACCOUNTS:
					requestCreator = new P2PAccountsRequest();
					break;

				case BaseRequestCreator.REQUEST_CHECK_IMAGE:
					requestCreator = new CheckImageRequest();
					break;
				case BaseRequestCreator.REQUEST_CHANGE_PASSWORD:
					if (apxEnabledXML || apxEnabledPref) {
						requestCreator = new APXChangePasswordRequest();
					}
					else {
						requestCreator = new ChangePasswordRequest();
					}
					break;

				case BaseRequestCreator.REQUEST_P2P_CONTACTS:
					requestCreator = new P2PContactsRequest();
					break;

				case BaseRequestCreator.REQUEST_P2P_POST_CONTACT:
					requestCreator = new P2PContactPostRequest();
					break;

				case BaseRequestCreator.REQUEST_P2P_PUT_CONTACT:
					requestCreator = new P2PContactPutRequest();
					break;
				case BaseRequestCreator.REQUEST_P2P_PAYMENTS:
					requestCreator = new P2PPaymentsRequest();
					break;

				case BaseRequestCreator.REQUEST_P2P_POST_PAYMENT:
					requestCreator = new P2PPaymentPostRequest();
					break;
				case BaseRequestCreator.REQUEST_P2P_CALCULATE_FEE:
					requestCreator = new P2PPaymentFeeRequest();
					break;
				case BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS:
					requestCreator = new AlternateCredentialsRequest();
					break;
				case BaseRequestCreator.REQUEST_CANCEL_PAYMENT:
					requestCreator = new CancelPaymentRequest();
					break;
				case BaseRequestCreator.REQUEST_P2P_CANCEL_PAYMENT:
					requestCreator = new P2PPaymentCancelRequest();
					break;
				case BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS_DELETE:
					requestCreator = new AlternateCredentialsDeleteRequest();
					break;
				case BaseRequestCreator.REQUEST_BILLPAY_DATA_CHANGE:
					requestCreator = new BillsDataChangeRequest();
					break;
				case BaseRequestCreator.REQUEST_USER_ACCESS_CODE:
					requestCreator = new UserAccessCodeRequest();
					break;
				case BaseRequestCreator.REQUEST_USER_ACCESS:
					requestCreator = new UserAccessRequest();
					break;
				case BaseRequestCreator.REQUEST_P2P_DATA_CHANGE:
					requestCreator = new P2PDataChangesRequest();
					break;
				case BaseRequestCreator.REQUEST_USER_ACCESS_UNHOLD:
					requestCreator = new UserAccessUnholdRequest();
					break;
				case BaseRequestCreator.REQUEST_USER_ACCESS_HOLD:
					requestCreator = new UserAccessHoldRequest();
					break;
				case BaseRequestCreator.REQUEST_FICUSTOMER:
					requestCreator = new FiCustomerRequest();
					break;
				case BaseRequestCreator.REQUEST_VERIFY_OOB_HIGH_RISK:
					requestCreator = new OOBVerifyHighRiskRequest();
					break;
				case BaseRequestCreator.REQUEST_INIT_OOB_HIGH_RISK:
					requestCreator = new OOBInitHighRiskRequest();
					break;
				case BaseRequestCreator.REQUEST_OOB_DESTINATIONS:
					requestCreator = new OOBDestinationsRequest();
					break;
				case BaseRequestCreator.REQUEST_OAUTH2_TOKEN_EXCHANGE:
					requestCreator = new OAuth2TokenExchangeRequest();
					break;
				case BaseRequestCreator.REQUEST_ESIGN_DISCLOSURE:
					requestCreator = new ESignDisclosureRequest();
					break;
				case BaseRequestCreator.REQUEST_FICUSTOMER_DISCLOSURE:
					requestCreator = new FiCustomerDisclosureRequest();
					break;
				case BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT:
					requestCreator = new P2PContinuePaymentPostRequest();
					break;
				case BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT:
					requestCreator = new P2PFailPaymentPostRequest();
					break;
				case BaseRequestCreator.REQUEST_P2P_USER_RISK_STATUS:
					requestCreator = new P2PUserRiskStatusRequest();
					break;
				case BaseRequestCreator.REQUEST_RECEIPTS_GET_INTEGRATION_USER:
					requestCreator = new IntegrationUserRequest();
					break;

				case BaseRequestCreator.REQUEST_RECEIPTS_GET_INTEGRATION_USER_TOKEN:
					requestCreator = new IntegrationUserTokenRequest();
					break;
				case BaseRequestCreator.REQUEST_REDIRECT_GLOBAL_LOG:
					requestCreator = new RedirectGlobalLogRequest();
					break;

				case BaseRequestCreator.REQUEST_GET_PAYMENT:
					requestCreator = new GetPaymentRequest();
					break;
				case BaseRequestCreator.REQUEST_DISCLOSURE_STATUS:
					requestCreator = new DisclosureStatusRequest();
					break;
				case BaseRequestCreator.REQUEST_EDIT_BILL_PAYMENT:
					requestCreator = new EditPaymentRequest();
					break;
				case BaseRequestCreator.REQUEST_BIZ_TOKEN_ENFORCEMENT:
					requestCreator = new TokenEnforcementRequest();
					break;
				case BaseRequestCreator.REQUEST_RECEIPTS_LOG_RECEIPT_ID:
					requestCreator = new LogReceiptIdRequest();
					break;

				case BaseRequestCreator.REQUEST_BILL_PAY_STOP_EBILL:
					requestCreator = new BillPayStopEBillRequest();
					break;
				case BaseRequestCreator.REQUEST_DELETE_BILL_PAY_PAYEE:
				case BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE:
					// Delete and get of a bill pay payee build the same creator with no argument;
					// the BaseInfoObj attached after the switch is all that separates them.
					requestCreator = new BillPayPayeeRequest();
					break;
				case BaseRequestCreator.REQUEST_PAYMENT_RULES_PAYEE:
					requestCreator = new BillPayPaymentRulesRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_SUBMIT_PAYMENT_RULE:
					requestCreator = new BillPaySubmitPaymentRuleRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_DELETE_PAYMENT_RULE:

					requestCreator = new BillPayDeletePaymentRuleRequest();
					break;

				case BaseRequestCreator.REQUEST_BILL_PAY_PAYEE_HISTORY:
					requestCreator = new BillPayPayeePaymentHistoryRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_EBILLS:
				case BaseRequestCreator.REQUEST_BILL_PAY_UNPAID_EBILLS:
					// All eBills and unpaid eBills share one creator, built the same way.
					requestCreator = new BillPayEBillRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_GET_EBILL:
					requestCreator = new BillPayGetEBillRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_DISCLOSURES:
					requestCreator = new BillPayDisclosuresRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_ACCEPT_DISCLOSURE:
					requestCreator = new BillPayAcceptDisclosureRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_EBILL_ENROLLMENT:
					requestCreator = new BillPayEBillEnrollmentRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_VIEW_EBILL:
					requestCreator = new BillPayViewEBillRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_FILE_EBILL:
					requestCreator = new BillPayFileEBillRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_UPDATE_PAYEE:
					requestCreator = new BillPayPayeeUpdateRequest();
					break;
				case BaseRequestCreator.REQUEST_BILL_PAY_EXPEDITED_OPTIONS:
					requestCreator = new BillPayExpeditedOptionsRequest();
					break;
				case BaseRequestCreator.REQUEST_DEPOSIT_SLIP_IMAGE:
					requestCreator = new DepositSlipImageRequest();
					break;
				case BaseRequestCreator.REQUEST_BIZ_PAYMENT_APPROVALS:
					requestCreator = new BusinessPaymentApprovalsRequest();
					break;
				case BaseRequestCreator.REQUEST_BIZ_APPROVAL_COUNT:
					requestCreator = new BusinessApprovalCountRequest();
					break;
				case BaseRequestCreator.REQUEST_BIZ_APPROVAL_DECLINE:
					requestCreator = new BusinessApprovalDeclineRequest();
					break;
				case BaseRequestCreator.REQUEST_BIZCUSTOMER:
					requestCreator = new BusinessCustomerRequest();
					break;
				case BaseRequestCreator.REQUEST_TIN_ACCOUNTS:
					requestCreator = new TINAccountsRequest();
					break;
				case BaseRequestCreator.REQUEST_TIN_ACCOUNT_ENTITLEMENTS:
					requestCreator = new TINAccountEntitlementsRequest();
					break;
				case BaseRequestCreator.REQUEST_BILLPAY_BUSINESS_DATES:
					requestCreator = new BusinessDateRequest();
					break;
				default:
					// Request types with no case here leave requestCreator null.
					requestCreator = null;
					break;
			}
			// The base info is attached before NetworkTask is built, because the NetworkTask
			// constructor calls getRequestId on the creator.
			requestCreator.setBaseInfoObj(baseInfo);
			NetworkTask networkTask = new NetworkTask(requestCreator);
			// A new thread per request, so building headers and the blocking Parser path stay off
			// the main thread; results come back only through messageHandler.
			Thread networkThread = new Thread(networkTask);
			networkThread.start();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the service is only started with intents that
		// carry "requestId".
		return null;
	}

	/**
	 * Handler() with no Looper binds to the thread that creates the service instance, which
	 * Android makes the main thread. NetworkTask threads post here, so every ServiceCallback runs
	 * on the main thread.
	 */
	public	Handler		messageHandler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			activeRequests--;
			AppSession appSession = AppSession.getInstance();
			// The key is the request id that sendResult stored, the same id the caller used to
			// register its listener in AppSession.
			long listenerKey = msg.getData().getLong("listenerKey");
			ServiceCallback serviceCallback = appSession.getNetworkListener(listenerKey);
			AppUtils.logMessage( "Response for ", "    "+listenerKey + "      " + serviceCallback );
			// No listener for the key means the message is dropped here, before removal and before
			// the stop check.
			if (serviceCallback == null) {
				return;
			}
			serviceCallback.handleServiceResponse(msg);
			// The listener is removed after it runs, so each registered callback gets at most one
			// result for its key.
			appSession.removeNetworkListener(listenerKey);
			if (activeRequests <= 0) {
				// stopSelf is safe for later requests because requestQueue is static and survives
				// the service instance.
				stopSelf();
			}
		}
	};

	/**
	 * A class representing a networking task.
	 */
	public class NetworkTask implements Runnable {
		/**
		 * Holds one request's URL, headers, body, method, timeout and response parsing; every
		 * callback below reads its request type from it.
		 */
		public BaseRequestCreator requestCreator;
		/**
		 * Set in processResponse from the response's Content-Type; it is null when the creator has
		 * no handler for that type.
		 */
		public ResponseHandler	responseHandler;
		/**
		 * Filled in run before the request is sent. validTransId reads the transaction id from
		 * this map, so run must set it before any response arrives.
		 */
		public Map<String, String> requestHeaders;
		/**
		 * Copied once in the constructor and sent as "listenerKey" with every result.
		 */
		public long requestId;
		/**
		 * Receives results from both paths: Volley calls it, and the Parser path in run calls
		 * onResponse directly.
		 */
		public final ResponseCallback<String> responseCallback = new ResponseCallback<String>() {
			@Override
			public void onSuccess(String result) {

			}

			@Override
			public String onResponse(NetworkResponse response) {
				String tidName;
				// The header that carries the transaction id depends on the request kind: epoxy
				// requests use getTransactionIdHeaderName, all others getTidHeaderName.
				if (requestCreator.isEpoxyRequest()){
					tidName = requestCreator.getTransactionIdHeaderName();
				} else {
					tidName = requestCreator.getTidHeaderName();
				}
				boolean validTransId = validTransId(response, tidName);
				if (validTransId) {
					processResponse(response);
				} else {
					// On a mismatch the plain Exception is not a Socket, UnknownHost or IO
					// exception, so mapErrorCode returns 2004, or 2005 for a logout.
					sendResult(getService().mapErrorCode(new Exception("Invalid transaction id"), requestCreator.getRequestType()), requestId);
				}
				// The string form of the NetworkResponse is returned; the outcome itself has
				// already been sent through sendResult.
				return response.toString();
			}

			@Override
			public void onError(VolleyError error) {
				// An error that carries a response, such as one with an HTTP error status, goes to
				// processResponse without the transaction-id check, so the handler can parse the
				// error body.
				if(error.networkResponse != null){
					processResponse(error.networkResponse);
				}
				else {
					// The cause may be null. null is not an instance of any of the tested classes,
					// so mapErrorCode then returns 2004 (2005 for logout).
					sendResult(getService().mapErrorCode( error.getCause(), requestCreator.getRequestType()), requestId);
				}
			}

		};

		public NetworkTask(BaseRequestCreator requestCreator) {
			this.requestCreator = requestCreator;
			this.requestId = requestCreator.getRequestId();
		}

		final NetworkService getService(){
			// Gives the anonymous callback access to the outer service's mapErrorCode.
			return NetworkService.this;
		}

		@Override
		public void run() {

			// The in-process Parser answers the request only when AppUtils.languageChanged is true
			// and the type is not REQUEST_UNSECURE_CONFIG; every other case, including
			// REQUEST_UNSECURE_CONFIG, goes through Volley below.
			if( AppUtils.languageChanged && BaseRequestCreator.REQUEST_UNSECURE_CONFIG!=requestCreator.getRequestType()) {
				try {
					// Step 1: Get all the necessary HTTP headers
					requestHeaders = requestCreator.getRequestHeaders();
					// The User-Agent header name comes from a string resource, and getUserAgent(1)
					// supplies its value; this overwrites any value the creator already put under
					// that name.
					requestHeaders.put(AppUtils.getStringResource(R.string.user_agent), AppUtils.getUserAgent(1));
					// Removes the base URL from the full URL. Example: for base_url followed by
					// "accounts" and method type 1, the request line becomes the POST value, then
					// " /accounts HTTP/1.1".
					String relativeURL = requestCreator.getURL().replace(AppUtils.getStringResource(R.string.base_url), "");
					String httpMethodAndURL = toHttpMethod(requestCreator.getMethodType()) + " /" + relativeURL + " HTTP/1.1";

					ContentTypeLogger.sendRequest(toHttpMethod(requestCreator.getMethodType()), relativeURL, requestHeaders, requestCreator.getRequestBody());

					// Step 2 : Pass the request and fetch the response
					Response response = Parser.getInstance().getResponse(httpMethodAndURL, requestHeaders, requestCreator.getRequestBody());
					// TextUtils.isEmpty is true for both null and "", so an empty body becomes
					// null bytes. Otherwise the body is encoded with the platform default charset.
					byte[] responseBytes = TextUtils.isEmpty(response.getBody()) ? null : response.getBody().getBytes();
					// Wrapped in a Volley NetworkResponse marked not-modified false, so the same
					// onResponse and processResponse code handles both paths.
					NetworkResponse networkResponse = new NetworkResponse(response.getStatusCode(), responseBytes, response.getHeaders(), false);
					// Runs on this worker thread, not on a Volley thread; the result still reaches
					// the main thread through sendResult.
					responseCallback.onResponse(networkResponse);
					ContentTypeLogger.receiveResponse(networkResponse);

				} catch (Exception e) {
					AppUtils.logMessage("Failed to execute httpsim request", e.toString());
					// Any failure while building or parsing, such as a missing header map, is
					// turned into an error code and reported under this request id.
					sendResult(mapErrorCode(e, requestCreator.getRequestType()), requestId);
				}
			}
			else {
				// The task's priority below is NORMAL; the IMMEDIATE passed to the builder applies
				// only to the builder.
				Request.Priority priority = Request.Priority.NORMAL;
				RequestTask requestTask;
				try {
					requestHeaders = requestCreator.getRequestHeaders();
					requestHeaders.put(AppUtils.getStringResource(R.string.user_agent), AppUtils.getUserAgent(1));
					// GET here only fills the constructor argument; the next statement replaces
					// the method with the creator's own.
					RequestBuilder requestBuilder = new RequestBuilder(requestCreator.getURL(), HttpMethod.GET, Request.Priority.IMMEDIATE);

					requestBuilder.method = toHttpMethod(requestCreator.getMethodType());

					// This local shadows the static field; onCreate must already have filled it,
					// or add fails and the catch reports 2004.
					RequestQueue requestQueue = NetworkService.requestQueue;
					String appName = getResources().getString(R.string.app_name);
					String contentType = requestCreator.getContentType();
					int networkTimeout = requestCreator.getNetworkTimeout();
					String requestBody = requestCreator.getRequestBody();
					// The switch is on the builder's integer method code. Codes 0 and 3 send no
					// body, codes 1 and 2 may send one, and any other code leaves requestTask
					// null.
					switch (requestBuilder.getMethod()) {
						case 0:
						case 3:
							requestTask = new RequestTask(requestBuilder, responseCallback);
							break;
						case 1:
						case 2:
							// only these methods carry the request body
							requestTask = new RequestTask(requestBuilder, responseCallback);
							// An empty or null body is left unset rather than sent as an empty
							// string.
							if (!TextUtils.isEmpty(requestBody)) {
								requestTask.body = requestBody;
							}
							break;
						default:
							requestTask = null;
							break;
					}
					requestTask.tag = appName;
					requestTask.priority = priority;
					requestTask.headers = requestHeaders;
					// DefaultRetryPolicy takes the initial timeout in milliseconds, the retry
					// count and a backoff multiplier. With 0 retries there is a single attempt.
					// For example, a networkTimeout of 30000 waits up to 30 seconds before
					// onError.
					requestTask.retryPolicy = new DefaultRetryPolicy(networkTimeout, 0, 1.0F);
					// Caching is turned off, so every call reaches the server rather than a cached
					// reply.
					requestTask.shouldCache = false;
					if (!TextUtils.isEmpty(contentType)) {
						// Sets a content type only when the creator supplies a non-empty one.
						requestTask.contentType = contentType;
					}

					// Add request to request queue. From this point on, the request object becomes the responsibility of the
					// Volley library.
					requestQueue.add(requestTask);

					// Logged after the request is queued, so a response may already be on its way
					// when this runs.
					ContentTypeLogger.sendRequest(requestBuilder.method, requestBuilder.url, requestHeaders, requestCreator.getRequestBody());
				} catch (Exception e) {
					AppUtils.logMessage("NetworkService Run():", e.toString());
					// Errors thrown before the request is queued are reported here; a network
					// failure after queueing comes back through onError.
					sendResult(mapErrorCode(e, requestCreator.getRequestType()), requestId);
				}
			}

		}

		/**
		 * Maps the creator's method type: 1 is POST, 3 is DELETE, 4 is PUT, and every other value,
		 * including 0 and 2, is GET.
		 */
		public final HttpMethod toHttpMethod(int methodType){

			HttpMethod httpMethod;

			switch (methodType){
				case 1:
					httpMethod = HttpMethod.POST;
					break;
				case 3:
					httpMethod = HttpMethod.DELETE;
					break;
				case 4:
					httpMethod = HttpMethod.PUT;
					break;
				default:
					httpMethod = HttpMethod.GET;
					break;

			}

			return httpMethod;
		}

		/**
		 * Process the response generated for this request. If the request was a success, a
		 * responseHandler would be returned. The contents received in the HTTP response must be collected and parsed.
		 * If the request was unsuccessful, an error message must be sent to the UI thread having caller for this
		 * request.
		 */
		public void processResponse(final NetworkResponse networkResponse) {

			// Any exception while copying headers, choosing a handler or parsing sends 2004, so
			// the caller always hears back once processResponse is entered.
			try {
				// Copy the response headers into the session
				AppSession appSession = AppSession.getInstance();
				// Locks on the session because several NetworkTask threads can copy response
				// headers into the shared settings map at the same time.
				synchronized (appSession) {
					Map<String, String > headers = networkResponse.headers;
					// putAll overwrites existing keys, so after this response the settings hold
					// its value for each header name it sent.
					appSession.settings.putAll(headers);
				}
				// The handler is chosen by exact lookup of "Content-Type"; a missing header passes
				// null to getResponseHandler.
				String contentType = networkResponse.headers.get("Content-Type");
				responseHandler = requestCreator.getResponseHandler(contentType);

				// If the response handler is still NULL, an error has occured
				if (responseHandler != null) {

					// Do a handle response on the response handler

					byte[] responseBody = (networkResponse.data == null || networkResponse.data.length == 0) ? null : networkResponse.data;

					// A zero-length body becomes null, the same as a missing one, so handlers see
					// one representation for "no body".
					HttpResponse response = new HttpResponse(requestCreator.getRequestType(), networkResponse.statusCode, contentType, networkResponse.headers, responseBody);

					// Send the result of the response handler to the UI Thread.
					int result = responseHandler.handleResponse(response);
					sendResult(result, requestId);
				} else {
					// 2004 is also the code mapErrorCode uses for failures it does not classify.
					sendResult(2004, requestId);
				}

				// Logged only when no exception was thrown above.
				ContentTypeLogger.receiveResponse(networkResponse);

			}
			// Catch an exception, and send a message to UI Thread about
			// encountered exception.
			catch (Exception exception) {
				sendResult(2004, requestId);
			}
		}

		/**
		 * True only when the request and response both carry a non-empty value under tidName and
		 * the two strings are equal. Example: sent "abc" and received "abc" gives true; a missing
		 * response header or "abd" gives false, as does a null response.
		 */
		private boolean validTransId(NetworkResponse networkResponse, String tidName) {
			boolean sameTransId = false;
			if (networkResponse != null){
				// Reads the headers this task sent, so the check depends on run having set
				// requestHeaders first.
				String requestTid = requestHeaders.get(tidName);
				String responseTid = networkResponse.headers.get(tidName);
				if (!TextUtils.isEmpty(requestTid) && !TextUtils.isEmpty(responseTid) && requestTid.equals(responseTid)) {
					sameTransId = true;
				}
			}
			return sameTransId;
		}

		/**
		 * The only way results leave the worker: arg1 holds the result code, arg2 the request
		 * type, and the Bundle holds the key that messageHandler uses to find the listener.
		 */
		public final void sendResult(int result, long requestId) {
			Message message = new Message();
			message.arg1 = result; // result code of the request
			message.arg2 = requestCreator.getRequestType(); // request type
			Bundle data = new Bundle();
			data.putLong("listenerKey", requestId);
			message.setData(data);
			// Posting to messageHandler moves delivery onto the main thread, whatever thread calls
			// sendResult.
			messageHandler.sendMessage(message);
		}

	}

	/**
	 * Turns a failure into the service's integer error codes; a null or unknown exception falls
	 * through to 2004.
	 */
	public int mapErrorCode(Throwable exception, int requestType) {
		int errorCode;

		// logout requests always report the same error code
		if (requestType == BaseRequestCreator.REQUEST_LOGOUT){
			// Returned for every logout failure, whatever the exception and even when it is null;
			// no analytics page is tracked.
			errorCode = 2005;
		}
		else {
			// Checked before IOException because SocketException and UnknownHostException both
			// extend IOException. If the order were swapped, they would map to 2016 or 2009
			// instead of 2007. Example: an UnknownHostException on a transfer gives 2007 and one
			// NETWORK_FAILURE page view.
			if (exception instanceof SocketException || exception instanceof UnknownHostException) {
				errorCode = 2007;
				SessionTracker.trackPageView(AnalyticsPage.NETWORK_FAILURE);
			} else if (exception instanceof IOException) {
				//special case for client credential requests
				if (requestType == BaseRequestCreator.REQUEST_CLIENT_CREDENTIAL)
				{
					// A client credential request with an IOException gets its own code, 2009, and
					// no SERVICES_FAILURE page view.
					errorCode = 2009;
				}
				else {
					// Any other IOException, for example an unclassified read failure on a
					// transfer, gives 2016 and tracks SERVICES_FAILURE.
					errorCode = 2016;
					SessionTracker.trackPageView(AnalyticsPage.SERVICES_FAILURE);
				}

			} else {
				errorCode = 2004;
			}
		}

		return errorCode;
	}


}
