/*
 * Turns the message history loaded by the MAIS coordinator singleton into NotificationMessage
 * items for a weakly held NotificationListener. The constructor registers this object as a
 * coordinator listener, and onMAISComplete reacts only to the MESSAGES callback. For each loaded
 * message it builds a title and body from the message JSON, packs them with the sent time, unread
 * state and alert actions, and passes the list to the view. Titles and bodies come from
 * "defaultText" when it has them; otherwise they come from the "alertType" and the fields under
 * "data". For MESSAGES failures, onMAISError shows an error title and text, or clears the
 * notifications on an authentication failure.
 */
package app.account.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.NotificationMessage;
import com.banking.bankinglibrary.model.datacontainer.message.Message;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinatorListener;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.Notifications;
import app.callbacks.NotificationListener;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;
import j.e.j.x.errors.ResponseErrorType;
import j.e.j.x.e.events.MAISErrorEvent;
import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageHistoryPresenter implements MAISCoordinatorListener {

    private static final String TAG = "MessageHistoryViewModel";

    public final Context context;
    /**
     * Starts null and is never set in this class, so completions and errors are dropped until a
     * caller assigns it; the weak reference also drops them once the listener has been collected.
     */
    public WeakReference<NotificationListener> view;
    /**
     * Holds one entry, key 1 mapped to the TRANSFERS destination; the next field maps the same key
     * to the TRANSFERS feature.
     */
    public final ArrayMap<Integer, NavigationManager.NavigationDestination> categoriesByKey;
    public final ArrayMap<Integer, FeatureNavigationManager.NavigationFeature> alternateCategoriesByKey;

    public MessageHistoryPresenter(Context context) {
        // Registration comes before the fields are assigned, so from here on the coordinator can
        // call onMAISComplete and onMAISError on this object.
        MAISCoordinator.getInstance().addListener(this);
        this.view = null;
        this.context = context;
        ArrayMap<Integer, NavigationManager.NavigationDestination> categories = new ArrayMap<>();
        categories.put(1, NavigationManager.NavigationDestination.TRANSFERS);
        categoriesByKey = categories;
        ArrayMap<Integer, FeatureNavigationManager.NavigationFeature> alternateCategories = new ArrayMap<>();
        alternateCategories.put(1, FeatureNavigationManager.NavigationFeature.TRANSFERS);
        alternateCategoriesByKey = alternateCategories;
    }

    /**
     * Prefers defaultText.body; if that is missing or empty, fills the template for the alert type
     * with fields from "data". If the result is still empty, it returns getMessageTitle, except
     * after a JSONException, which returns whatever body held at that moment.
     */
    public final String getMessageBody(JSONObject jsonObject) {
        // Starting empty means every case whose required fields are missing falls through to the
        // title fallback at the end.
        String body = "";
        // An empty object stands in when "data" is absent, so the has() checks in each case fail
        // quietly instead of throwing.
        JSONObject childObject = new JSONObject();

        try {
            if (jsonObject.has("defaultText")) {
                JSONObject defaultText = jsonObject.getJSONObject("defaultText");
                body = defaultText.getString("body");
            }

            if (TextUtils.isEmpty(body)) {
                // A missing "alertType" throws here and the catch returns an empty body, with no
                // title fallback.
                EventTypeEnum notificationEvent = EventTypeEnum.fromString(jsonObject.getString("alertType"));
                if (jsonObject.has("data"))
                    childObject = jsonObject.getJSONObject("data");

                switch (notificationEvent) {
                    case LOWBAL:
                        // Each key must be present and non-empty. If any check fails, body stays
                        // empty and the message shows its title as the body.
                        if (childObject.has("accountNickName") && childObject.has("displayAccountNumber") && childObject.has("balance")
                                && !TextUtils.isEmpty(childObject.getString("accountNickName")) && !TextUtils.isEmpty(childObject.getString("displayAccountNumber"))
                                && !TextUtils.isEmpty(childObject.getString("balance"))) {
                            body = String.format(AppUtils.getString(R.string.low_balance_text), childObject.getString("accountNickName"),
                                    childObject.get("displayAccountNumber"),
                                    childObject.getString("balance"));
                        }
                        break;
                    case PRSNL:
                        if (childObject.has("displayAccountNumber") && childObject.has("userMessage") && !TextUtils.isEmpty(childObject.getString("displayAccountNumber")) &&
                                !TextUtils.isEmpty(childObject.getString("userMessage"))) {
                            body = String.format(AppUtils.getString(R.string.personal_reminder_text), childObject.getString("displayAccountNumber"),
                                    childObject.getString("userMessage"));
                        }
                        break;
                    case LRGWDRWL:
                    case LRGDEPOS:
                        // Large withdrawal and large deposit take the same path; only the string
                        // template differs.
                        String format;
                        if (notificationEvent == EventTypeEnum.LRGWDRWL) {
                            format = AppUtils.getString(R.string.large_withdrawal_text);
                        } else {
                            format = AppUtils.getString(R.string.large_deposit_text);
                        }

                        if (childObject.has("accountNickName") && childObject.has("displayAccountNumber") &&
                                !TextUtils.isEmpty(childObject.getString("accountNickName")) && !TextUtils.isEmpty(childObject.getString("displayAccountNumber"))) {
                            // Each transaction becomes its own line after the header. For example,
                            // a header plus [{description:"ATM", value:"200.00"}] gives header +
                            // "\nATM 200.00". If a transaction lacks either key, the catch returns
                            // the header already held in body, without the lines.
                            if (childObject.has("transactions")) {
                                body = String.format(format, childObject.getString("accountNickName"), childObject.getString("displayAccountNumber"));
                                JSONArray transactions = childObject.getJSONArray("transactions");

                                StringBuilder bodyBuilder = new StringBuilder(body);
                                for (int i = 0; i < transactions.length(); i++) {
                                    JSONObject transactionJson = transactions.getJSONObject(i);
                                    String transaction = transactionJson.getString("description") + " " + transactionJson.getString("value");
                                    bodyBuilder.append("\n").append(transaction);
                                }
                                body = bodyBuilder.toString();
                            } else {
                                // Without "transactions", the body is just the filled template for
                                // nickname and account number.
                                body = String.format(format, childObject.getString("accountNickName"), childObject.getString("displayAccountNumber"));
                            }
                        }
                        break;
                    case DUELOAN:
                        // A due loan needs all four fields; they fill the template in the order
                        // amount, nickname, account number, due date.
                        if (childObject.has("paymentAmount") && childObject.has("accountNickName") && childObject.has("displayAccountNumber") && childObject.has("paymentDueDate")
                                && !TextUtils.isEmpty(childObject.getString("paymentAmount")) && !TextUtils.isEmpty(childObject.getString("accountNickName"))
                                && !TextUtils.isEmpty(childObject.getString("displayAccountNumber")) && !TextUtils.isEmpty(childObject.getString("paymentDueDate"))) {
                            body = String.format(AppUtils.getString(R.string.loan_pay_due_text), childObject.getString("paymentAmount"), childObject.getString("accountNickName"),
                                    childObject.getString("displayAccountNumber"), childObject.getString("paymentDueDate"));
                        }
                        break;
                    case OVRDUELN:
                        // An overdue loan uses the same fields as a due loan, minus the due date.
                        if (childObject.has("paymentAmount") && childObject.has("accountNickName") && childObject.has("displayAccountNumber")
                                && !TextUtils.isEmpty(childObject.getString("paymentAmount")) && !TextUtils.isEmpty(childObject.getString("accountNickName"))
                                && !TextUtils.isEmpty(childObject.getString("displayAccountNumber"))) {
                            body = String.format(AppUtils.getString(R.string.loan_pay_over_due_text), childObject.getString("paymentAmount"), childObject.getString("accountNickName"),
                                    childObject.getString("displayAccountNumber"));
                        }
                        break;
                    case UACCTMTR:
                        // Maturity text needs nickname, account number and maturity date, passed
                        // in that order.
                        if (childObject.has("accountNickName") && childObject.has("displayAccountNumber") && childObject.has("maturityDate")
                                && !TextUtils.isEmpty(childObject.getString("accountNickName")) && !TextUtils.isEmpty(childObject.getString("displayAccountNumber"))
                                && !TextUtils.isEmpty(childObject.getString("maturityDate"))) {
                            body = String.format(AppUtils.getString(R.string.mature_text), childObject.getString("accountNickName"),
                                    childObject.getString("displayAccountNumber"), childObject.getString("maturityDate"));
                        }
                        break;
                    case HIBALCK:
                        // High balance, periodic balance and low balance share the same three
                        // required fields and argument order; only the template differs.
                        if (childObject.has("accountNickName") && childObject.has("displayAccountNumber") && childObject.has("balance")
                                && !TextUtils.isEmpty(childObject.getString("accountNickName")) && !TextUtils.isEmpty(childObject.getString("displayAccountNumber"))
                                && !TextUtils.isEmpty(childObject.getString("balance"))) {
                            body = String.format(AppUtils.getString(R.string.high_balance_text), childObject.getString("accountNickName"),
                                    childObject.get("displayAccountNumber"), childObject.getString("balance"));
                        }
                        break;
                    case PERBAL:
                        if (childObject.has("accountNickName") && childObject.has("displayAccountNumber") && childObject.has("balance")
                                && !TextUtils.isEmpty(childObject.getString("accountNickName")) && !TextUtils.isEmpty(childObject.getString("displayAccountNumber"))
                                && !TextUtils.isEmpty(childObject.getString("balance"))) {
                            body = String.format(AppUtils.getString(R.string.per_balance_text), childObject.getString("accountNickName"),
                                    childObject.get("displayAccountNumber"), childObject.getString("balance"));
                        }
                        break;
                    case CHQCLRD:
                        // Argument order is check id, nickname, account number, which the
                        // check-cleared template's placeholders must follow.
                        if (childObject.has("accountNickName") && childObject.has("checkId") && childObject.has("displayAccountNumber")
                                && !TextUtils.isEmpty(childObject.getString("accountNickName")) && !TextUtils.isEmpty(childObject.getString("displayAccountNumber"))
                                && !TextUtils.isEmpty(childObject.getString("checkId"))) {
                            body = String.format(AppUtils.getString(R.string.check_clear_text), childObject.getString("checkId"),
                                    childObject.get("accountNickName"), childObject.getString("displayAccountNumber"));
                        }
                        break;
                    default:
                        // Any alert type without its own case gets a generic event name, so body
                        // is not empty here unless that resource string is.
                        body = AppUtils.getString(R.string.notifications_event_name);
                        break;
                }
            }
        } catch (JSONException e) {
            AppUtils.logMessage(TAG, "JSON Exception in getMessageBody");
            return body;
        }
        // Fall back to the title when no body text could be built
        return TextUtils.isEmpty(body) ? getMessageTitle(jsonObject) : body;
    }

    /**
     * Prefers defaultText.title; otherwise it derives the name from alertType through
     * PushSettingsViewModel.getEventName. Any JSONException leaves the title at what was last
     * assigned, which is empty if the failure came before any assignment.
     */
    public final String getMessageTitle(JSONObject jsonObject) {
        String notificationEventString = "";
        try {
            if (jsonObject.has("defaultText")) {
                JSONObject defaultText = jsonObject.getJSONObject("defaultText");
                notificationEventString = defaultText.getString("title");
            }

            if (TextUtils.isEmpty(notificationEventString)) {
                String alertType = jsonObject.getString("alertType");
                EventTypeEnum notificationEvent = EventTypeEnum.fromString(alertType);

                // Unlike getMessageBody, this requires "data" even for alert types that don't use
                // it; without it the catch returns an empty title.
                JSONObject childObject = jsonObject.getJSONObject("data");

                // A personal reminder title puts the account nickname into the event-name
                // template. Without a usable nickname it uses a fixed alternative name, so the
                // template's placeholder is never left unfilled.
                if (notificationEvent == EventTypeEnum.PRSNL) {
                    if (jsonObject.getJSONObject("data").has("accountNickName") && !TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("accountNickName"))) {
                        notificationEventString = String.format(PushSettingsViewModel.getEventName(EventTypeEnum.fromString(alertType), context), childObject.getString("accountNickName"));
                    } else {
                        notificationEventString = AppUtils.getString(R.string.notifications_prsnl_name_alt);
                    }
                } else
                    notificationEventString = PushSettingsViewModel.getEventName(EventTypeEnum.fromString(alertType), context);
            }
        } catch (JSONException e) {
            AppUtils.logMessage(TAG, "JSON Exception in getMessageTitle");
        }

        return notificationEventString;
    }


    /**
     * Only the MESSAGES callback is handled, and only while the view reference still resolves.
     * Messages are read from the coordinator rather than from the response string. Each message is
     * converted in turn, so the output keeps the coordinator's order minus the skipped entries.
     */
    @Override
    public void onMAISComplete(MAISCoordinator.MAISEnum callback, String response) {
        AppUtils.logMessage(TAG, "onMAISComplete " + callback);
        if (callback == MAISCoordinator.MAISEnum.MESSAGES) {
            if (view != null) {
                NotificationListener callbackMethod = view.get();
                if (callbackMethod != null) {
                    List<Message> loadedMessages = MAISCoordinator.getInstance().getMessages();
                    ArrayList<NotificationMessage> messages = new ArrayList<>();

                    // With a null context the loop is skipped, and the view still gets an empty
                    // list.
                    if (context != null) {
                        for (int i = 0; i < loadedMessages.size(); i++) {

                            NotificationMessage notificationMessage = null;
                            try {
                                JSONObject jsonObject = loadedMessages.get(i).getJsonValue();
                                String dateTime = loadedMessages.get(i).getSentDateTime();
                                String messageTitle = getMessageTitle(jsonObject);
                                String messageBody = getMessageBody(jsonObject);
                                // A message is dropped only when both texts are empty. Because the
                                // body falls back to the title, this mostly happens when title and
                                // body parsing both failed.
                                if (TextUtils.isEmpty(messageTitle) && TextUtils.isEmpty(messageBody)) {
                                    AppUtils.logMessage(TAG, "Both title and body of the NotificationMessage are empty so message is skipped.");
                                } else {
                                    // The title serves as both list category and dialog title, and
                                    // the body as both list text and dialog text.
                                    notificationMessage = new NotificationMessage(Notifications.MessageType.ALERT, dateTime);
                                    notificationMessage.setNotificationCategory(messageTitle);
                                    notificationMessage.setNotificationText(messageBody);
                                    notificationMessage.setNotificationDialogTitle(messageTitle);
                                    notificationMessage.setNotificationDialogText(messageBody);
                                    notificationMessage.setUnreadState(loadedMessages.get(i).isUnread());

                                    // Alert actions and the action button are set only for
                                    // messages with "data"; otherwise both stay at whatever
                                    // NotificationMessage defaults to.
                                    if (jsonObject.has("data")) {
                                        ArrayList<String> alertActions = new ArrayList<>();
                                        // This inner catch keeps a malformed "actions" array from
                                        // dropping the whole message; any actions read before the
                                        // failure are kept.
                                        try {
                                            if (jsonObject.has("data")) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                if (data.has("actions")) {
                                                    JSONArray actions = data.getJSONArray("actions");
                                                    for (int j = 0; j < actions.length(); j++) {
                                                        alertActions.add(actions.getString(j));
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            AppUtils.logMessage(TAG, e.getMessage());
                                        }
                                        notificationMessage.setNotificationAlertActions(alertActions);

                                        // The button text becomes "Transfer" when any action
                                        // equals it, ignoring case; the loop stops at the first
                                        // match. Otherwise it stays empty.
                                        String notificationActionButtonText = "";
                                        StringBuilder notificationDialogTextBuilder = new StringBuilder();
                                        for (int j = 0; j < alertActions.size(); j++) {
                                            notificationDialogTextBuilder.append(alertActions.get(j));
                                            if (alertActions.get(j).equalsIgnoreCase("Transfer")) {
                                                notificationActionButtonText = "Transfer";
                                                break;
                                            }
                                        }
                                        notificationMessage.setNotificationDialogActionButtonText(notificationActionButtonText);
                                    }
                                }
                            } catch (JSONException e) {
                                // Such an exception drops the item only if it comes before the
                                // NotificationMessage is created; after that, the partly filled
                                // message is still added below.
                                AppUtils.logMessage(TAG, "JSON Exception in createNotificationMessage");
                            }
                            if (notificationMessage != null) {
                                messages.add(notificationMessage);
                            }
                        }
                    }
                    // Called even when no message could be built, so the view always gets a list,
                    // possibly empty, for each MESSAGES completion it receives.
                    callbackMethod.onNotificationsLoaded(messages);
                }
            }
        }
    }

    @Override
    public void onMAISError(MAISCoordinator.MAISEnum callBack, MAISErrorEvent errorEvent) {
        AppUtils.logMessage(TAG, "onMAISError " + callBack);
        if (callBack == MAISCoordinator.MAISEnum.MESSAGES) {
            // Read before the view checks, so errorEvent must be non-null for any MESSAGES error,
            // even when no listener is attached.
            ResponseErrorType errorType = errorEvent.responseErrorType;


            if (view != null) {
                NotificationListener callbackMethod = view.get();
                if (callbackMethod != null) {
                    // No-connection and general network errors each get their own title and text;
                    // both go through onNotificationReceived.
                    if (ResponseErrorType.NO_CONNECTION_ERROR == errorType) {
                        callbackMethod.onNotificationReceived(AppUtils.getString(R.string.error_dialog_title), AppUtils.getString(
                                R.string.AlertMessage_NetworkErrorInternet) + "");
                    } else if (ResponseErrorType.NETWORK_ERROR == errorType) {
                        callbackMethod.onNotificationReceived(AppUtils.getString(R.string.AlertTitle_NetworkError), AppUtils.getString(
                                R.string.AlertMessage_NetworkError) + "");
                    } else if (ResponseErrorType.AUTH_FAILURE == errorType) {
                        // An authentication failure clears the shown notifications instead of
                        // raising an error dialog.
                        callbackMethod.onNotificationsCleared();
                    } else {
                        // Every other error type, including a null one, is reported as the
                        // notification service being unavailable.
                        callbackMethod.onNotificationReceived(AppUtils.getString(R.string.error_dialog_title), AppUtils.getString(
                                R.string.notification_service_unavailable) + "");
                    }
                }
            }
        }
    }
}
