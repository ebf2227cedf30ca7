/*
 * Acts as the phone-side Wear message listener and answers watch requests by message path. "/ping"
 * waits for UnSecuredConfigService to report through onUnsecuredConfigResult, which sets the
 * shared ready flag, and then replies with the permission state. "/setPermission", "/getBalance"
 * and "/getTransaction" check QuickBalanceHelper's switches and the stored permission, token and
 * id before they submit a request through BankingHelper's store. Successful results reach
 * balanceCallback or transactionCallback, which push a DataMap to the watch through
 * SyncDataMapTask on a new thread. Failures and refusals go out as one integer through
 * sendToNodes, using the GoogleApiClient built in onCreate.
 */
package com.banking.bankinglibrary.wearplugin.services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.callbacks.MessageListener;
import app.callbacks.ServiceCallback;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.Notifications;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.banking.helpers.BankingHelper;
import app.session.AppSession;
import wear.messaging.task.MobileMessageTask;
import wear.messaging.task.SyncDataMapTask;
import service.callbacks.Cancellable;
import service.callbacks.AccountsDataMapHandler;
import service.callbacks.RequestManager;
import service.callbacks.ClientCredentials;
import app.shared.core.wear.util.ByteUtils;

public class MobileMessageListenerService extends WearableListenerService
		implements MessageListener, GoogleApiClient.ConnectionCallbacks, ServiceCallback
{
	public static final int placeholderCode = 0;

	/**
	 * Built and connected in onCreate. While it is null, sendToNodes sends nothing.
	 */
	public GoogleApiClient    apiClient;
	/**
	 * Written in onUnsecuredConfigResult and read in onMessageReceived, both under this object's
	 * lock.
	 */
	public boolean            ready     = false;
	public AppSession appConfig = AppSession.getInstance();

	/**
	 * Reads the stored "qb_enabled_id" and "qb_oauth_token" and builds the accounts URL from the
	 * fiid resource and the id. It then submits through the store for the helper's mode, with two
	 * fresh UUIDs in the credentials. The answer arrives in balanceCallback. Only an immediate
	 * FAILURE result is reported here, as value 1 on "/sendError".
	 */
	public final void fetchBalance ()
	{
		SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE);

		final ClientCredentials requestParams = new ClientCredentials(AppUtils.getLocalIpAddress(),
				AppUtils.generateUuid(), AppUtils.generateUuid());

		final String urlAccounts = AppUtils.getQuickBalanceUrl(
				AppUtils.getFormattedString(R.string.get_accounts_url,
						AppUtils.getString(R.string.fiid),
						PreferenceUtils.getString("qb_enabled_id")));

		try
		{
			final RequestManager.ResultCode submitResult = BankingHelper.getPreferenceStore(
					QuickBalanceHelper.getInstance().getMode(), AppUtils.appContext).submitRequest(
					this,
					requestParams,
					"AndroidWearApp",
					PreferenceUtils.getString("qb_oauth_token"),
					urlAccounts,
					AppUtils.getString(R.string.fiid),
					PreferenceUtils.getString("qb_enabled_id"),
					AppUtils.getUserAgent(2),
					balanceCallback);

			final String auth2Token = PreferenceUtils.getString("qb_oauth_token");
			final String log =
					"getBalance..ret:" + submitResult
			;
			if (submitResult == RequestManager.ResultCode.FAILURE)
			{
				sendToNodes("/sendError", 1);
			}
		}
		catch (final Exception e)
		{

		}
	}

	@Override
	public void handleServiceResponse(android.os.Message message)
	{

	}

	/**
	 * Errors reach the watch as the ErrorCode's ordinal, so reordering that enum changes the
	 * values the watch receives.
	 */
	public AccountsDataMapHandler balanceCallback = new AccountsDataMapHandler()
	{
		@Override
		public void onError(RequestManager.ErrorCode errorCode)
		{
			final String log =
					"GetBalanceRequestCallback errorMessage..type:" + errorCode
			;

			// Track
			SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE_FAILED);
			sendToNodes("/sendError", errorCode.ordinal());
		}

		@Override
		public void onSuccess(DataMap data)
		{
			// this is the regDD stuff
			data.putString("regDD", PreferenceUtils.getString("reg_dd_text"));

			// transEnable follows isQuickBalanceTransactionsEnabled, the same check
			// onMessageReceived makes before it serves "/getTransaction".
			if (!QuickBalanceHelper.getInstance().isQuickBalanceTransactionsEnabled())
			{
				data.putBoolean("transEnable", false);
			} else {
				data.putBoolean("transEnable", true);
			}

			data.putBoolean("showAvailableBalanceEmphasized", AppUtils.getAvailableBalanceEmphasized());
			// The sync runs on its own thread, so this callback returns before the data reaches
			// the watch on "/sendBalance".
			SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE_SUCCESSFUL);
			(new Thread(new SyncDataMapTask(MobileMessageListenerService.this, data, "/sendBalance"))).start();
			AppUtils.logMessage("DIBMobMsgListenerServ", "Balance Response Successful!!");
		}
	};

	/**
	 * Mirrors balanceCallback for transactions. Errors send their ordinal on "/sendError", and the
	 * map is passed on unchanged to "/sendTransaction".
	 */
	public Cancellable transactionCallback = new Cancellable ()
	{
		public void onError(RequestManager.ErrorCode errorCode)
		{
			// Track
			SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION_FAILED);
			final String log =
					"GetTransactionMapCallback errorMessage..type:" + errorCode
			;

			sendToNodes("/sendError", errorCode.ordinal());
		}

		@Override
		public void onSuccess(DataMap data)
		{
			// Track
			SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION_SUCCESSFUL);
			(new Thread(new SyncDataMapTask(MobileMessageListenerService.this, data, "/sendTransaction"))).start();
			AppUtils.logMessage("DIBMobMsgListenerServ", "Transaction Response Successful!!");
		}
	};

	@Override
	public void onConnected(Bundle connectionHint)
	{
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The static context and preferences are set before the client is built, so the message
		// handlers that run later find them in place.
		AppUtils.appContext = getApplicationContext();
		PreferenceUtils.prefs = PreferenceManager.getDefaultSharedPreferences(AppUtils.appContext);

		apiClient = new GoogleApiClient.Builder(this).
				addApi(Wearable.API)
				.addConnectionCallbacks(this)
				.build();
		// Connects only when the client is neither connected nor connecting.
		if (apiClient != null &&
				!(apiClient.isConnected() || apiClient.isConnecting()))
		{
			apiClient.connect();
		}
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents)
	{
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent)
	{
		new String(messageEvent.getData());
		messageEvent.getPath().toString();

		// Paths are compared without case. A ping that comes before the config is ready registers
		// this service as the network listener and starts UnSecuredConfigService, and the reply is
		// sent later from onUnsecuredConfigResult. Once the config is ready the reply goes out at
		// once.
		if (messageEvent.getPath().toString().equalsIgnoreCase("/ping"))
		{
			boolean isReady;
			synchronized (this)
			{
				isReady = ready;
			}
			if (!isReady)
			{
				appConfig.setNetworkListener(Notifications.startTime, this);
				startService(new Intent(this, UnSecuredConfigService.class));
			}
			else
			{
				sendPermissionStatus();
			}
		}
		else
		if (messageEvent.getPath().toString().equalsIgnoreCase("/setPermission"))
		{
			// The watch can set the permission only when quick balance is allowed and Wear is
			// enabled; otherwise it gets 10. On success the flag is written and
			// "com.banking.peer_enable" is broadcast, so an open settings screen redraws its
			// switch.
			if (QuickBalanceHelper.getInstance().isQuickBalanceAllowed()
					&& QuickBalanceHelper.getInstance().isWearEnabled())
			{
				PreferenceUtils.putBoolean("isWearPermissionEnabled", true);
				Intent intent = new Intent();
				intent.setAction("com.banking.peer_enable");
				sendBroadcast(intent);

				// A non-empty stored token goes straight to fetchBalance. With no token and a
				// logged-in session, the helper's listener is replaced and the same save-id then
				// fetch-token steps as the settings screen run. With no login the watch gets error
				// 3.
				if (PreferenceUtils.contains("qb_oauth_token") &&
					PreferenceUtils.getString("qb_oauth_token") != null &&
					PreferenceUtils.getString("qb_oauth_token").length() > 0)
				{
					fetchBalance();
				}
				else
				{
					if (AppSession.getInstance().loggedIn)
					{
						// Status 0 fetches the balance and status 1 sends error 1. The listener
						// stays set after the result, and the settings fragment clears a listener
						// only when that listener is the fragment itself.
						QuickBalanceHelper.getInstance().statusListener = new QuickBalanceHelper.StatusListener()
						{
							@Override
							public void onStatusChanged(int status)
							{
								QuickBalanceHelper.getInstance().syncRegDropDownState();
								PreferenceUtils.putBoolean("isWearPermissionEnabled", true);

								if (0 == status)
								{
									AppUtils.logMessage("DIBMobMsgListenerServ", "onAuth2TokenResponse - Success!");
									fetchBalance();
								}

								if (1 == status)
								{
									AppUtils.logMessage("DIBMobMsgListenerServ", "onAuth2TokenResponse - Failure!");
									QuickBalanceHelper.getInstance().syncRegDropDownState();
									sendToNodes("/sendError", 1);
								}
							}
						};

						QuickBalanceHelper.getInstance().saveQuickBalanceId();
						QuickBalanceHelper.getInstance().fetchAuthTokenAndUrl();
						QuickBalanceHelper.getInstance().syncRegDropDownState();
					}
					else
					{
						sendToNodes("/sendError", 3);
					}
				}
			}
			else
			{
				sendToNodes("/setPermission", 10);
			}
		}
		else
		if (messageEvent.getPath().equalsIgnoreCase("/getBalance"))
		{
			// Balance needs the same two checks plus the stored flag set to true. Without the flag
			// the watch gets 9, and when either check fails it gets 10.
			if (QuickBalanceHelper.getInstance().isQuickBalanceAllowed()
					&& QuickBalanceHelper.getInstance().isWearEnabled())
			{
				if (PreferenceUtils.contains("isWearPermissionEnabled") &&
					PreferenceUtils.getBoolean("isWearPermissionEnabled"))
				{
					fetchBalance();
				}
				else
				{
					sendToNodes("/setPermission", 9);
				}
			}
			else
			{
				sendToNodes("/setPermission", 10);
			}
		}
		else
		if (messageEvent.getPath().equalsIgnoreCase("/getTransaction"))
		{
			// Transactions also need isQuickBalanceTransactionsEnabled. The payload is the account
			// id as a string, and a missing or empty id gets no reply at all.
			if (QuickBalanceHelper.getInstance().isQuickBalanceAllowed()
					&& QuickBalanceHelper.getInstance().isQuickBalanceTransactionsEnabled()
					&& QuickBalanceHelper.getInstance().isWearEnabled())
			{
				String accountId = null;
				byte[] messageData = messageEvent.getData();
				accountId = (messageData == null ? null : new String(messageData));

				if (accountId != null && accountId.length() > 0)
				{
					if (PreferenceUtils.contains("isWearPermissionEnabled") &&
						PreferenceUtils.getBoolean("isWearPermissionEnabled"))
					{
						// Track
						SessionTracker.trackPageView(AnalyticsPage.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION);

						if (accountId.length() > 0)
						{
							final ClientCredentials requestParams =
									new ClientCredentials(AppUtils.getLocalIpAddress(),
											AppUtils.generateUuid(),
											AppUtils.generateUuid());

							// Get Transaction Detail JSON
							String fiid = AppUtils.getString(R.string.fiid);
							// The account id from the watch goes into the transaction URL together
							// with fiid and the stored id. The result comes back in
							// transactionCallback.
							String urlAccount = AppUtils.getQuickBalanceUrl(AppUtils.getFormattedString(R.string.oauth2_base_get_transaction_details_url, fiid, PreferenceUtils.getString("qb_enabled_id"), accountId));

							try
							{
								final RequestManager.ResultCode submitResult = BankingHelper.getPreferenceStore(
										QuickBalanceHelper.getInstance().getMode(), AppUtils.appContext).submitRequestGeneric(
										this,
										requestParams,
										"AndroidWearApp",
										PreferenceUtils.getString("qb_oauth_token"),
										urlAccount,
										AppUtils.getString(R.string.fiid),
										PreferenceUtils.getString("qb_enabled_id"),
										AppUtils.getUserAgent(2),
										transactionCallback);

								if (submitResult == RequestManager.ResultCode.FAILURE)
								{
									sendToNodes("/sendError", 1);
								}
							}
							catch (final Exception ex)
							{
							}
						}
					}
					else
					{
						sendToNodes("/setPermission", 9);
					}
				}
			}
			else
			{
				sendToNodes("/setPermission", 10);
			}
		}
		else
		{
			// Any path not matched above gets value 6 on "/setPermission".
			sendToNodes("/setPermission", 6);
		}
	}

	@Override
	public void onPeerConnected(Node node)
	{
		super.onPeerConnected(node);

		// A newly connected watch is asked on "/getPermission" only when no flag has been stored
		// yet.
		if (!PreferenceUtils.contains("isWearPermissionEnabled"))
		{
			if (apiClient != null)
			{
				// Retrieve permission
				(new Thread(new MobileMessageTask(MobileMessageListenerService.this, "", "/getPermission"))).start();
			}
		}
	}

	@Override
	public void onPeerDisconnected(Node node)
	{
		super.onPeerDisconnected(node);
	}

	/**
	 * Converts the integer with ByteUtils.toBytes and sends it to every connected node. The work
	 * runs on a new thread because both await calls block. With no nodes connected, nothing is
	 * sent.
	 */
	public void sendToNodes(final String path, int values)
	{
		if (apiClient != null)
		{
			(new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					NodeApi.GetConnectedNodesResult result =
							Wearable.NodeApi.getConnectedNodes(apiClient).await();
					result.getNodes().size();
					for (Node node : result.getNodes())
					{
						MessageApi.SendMessageResult messageResult = Wearable.MessageApi.sendMessage(
								apiClient, node.getId(), path, ByteUtils.toBytes(values)).await();
					}
				}
			})).start();
		}
	}

	/**
	 * Maps the state to one value: 10 when quick balance is not allowed or Wear is off, 11 when
	 * the flag is stored and true, and 9 otherwise, including when the flag was never written.
	 */
	public final void sendPermissionStatus()
	{
		int permission = 0;

		if (!QuickBalanceHelper.getInstance().isQuickBalanceAllowed() ||
				  !QuickBalanceHelper.getInstance().isWearEnabled())
		{
			permission = -1;
		}
		else
		if (PreferenceUtils.contains("isWearPermissionEnabled") &&
			PreferenceUtils.getBoolean("isWearPermissionEnabled"))
		{
			permission = 1;
		}

		if (permission >= 0)
		{
			if (permission == 1)
			{
				sendToNodes("/setPermission", 11);
			}
			else
			{
				sendToNodes("/setPermission", 9);
			}
		}
		else
		{
			sendToNodes("/setPermission", 10);
		}
	}

	/**
	 * Sets ready under the lock so later pings get a reply at once, then answers the ping that
	 * started the config service.
	 */
	@Override
	public void onUnsecuredConfigResult(Message message)
	{
		synchronized (this)
		{
			ready = true;
		}
		sendPermissionStatus();
	}
}
