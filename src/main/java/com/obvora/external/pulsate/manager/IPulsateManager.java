/*
 * Declares the messaging, inbox, location and user-profile operations the app reaches through one
 * object, such as the one PulsateFactory hands out. Queries return nothing directly: each takes an
 * IPulsateValueListener and answers through onSuccess or onError, while session calls report
 * through an IPulsateRequestListener. Several settings come as a setter plus a query of the same
 * setting. onMessageReceived is the only method with a non-void result.
 */
package com.obvora.external.pulsate.manager;

import android.location.Location;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.obvora.external.pulsate.PulsateRevenueEvent;
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener;
import com.obvora.external.pulsate.listener.IPulsateRequestListener;
import com.obvora.external.pulsate.listener.IPulsateUnreadCountUpdateListener;
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener;
import com.obvora.external.pulsate.listener.IPulsateValueListener;
import com.obvora.internal.data.network.entities.response.inbox.cards.PulsateInboxItem;
import com.obvora.internal.messaging.inbox.feed.model.PulsateFeedState;
import com.obvora.internal.util.AuthorizationData;

import java.util.Date;
import java.util.List;

public interface IPulsateManager {
    /**
     * The five createAttribute overloads differ only in value type, so the call is bound by the
     * static type of the value: 3 selects the int form, 3.5f the float form, and "x" the String
     * form.
     */
    void createAttribute(String name, float value);

    void createAttribute(String name, int value);

    void createAttribute(String name, String value);

    void createAttribute(String name, Date value);

    void createAttribute(String name, boolean value);

    void createEvent(String eventName);

    /**
     * List form of createEvent; an implementation decides how an empty list is treated.
     */
    void createEvents(List<String> eventNames);

    void createRevenueEvent(PulsateRevenueEvent pulsateRevenueEvent);

    void createRevenueEvents(List<PulsateRevenueEvent> revenueEvents);

    /**
     * Paired with incrementCounter; both take the counter name and an int amount.
     */
    void decrementCounter(String name, int amount);

    void forceAttributeSync();

    /**
     * Delivers a PulsateFeedState through the listener rather than returning it.
     */
    void getFeed(int i, IPulsateValueListener<PulsateFeedState> iPulsateValueListener);

    void getLastKnownLocation(IPulsateValueListener<Location> iPulsateValueListener);

    void getPrivacy(IPulsateValueListener<Integer> iPulsateValueListener);

    void getSmallInAppNotificationDuration(IPulsateValueListener<Integer> iPulsateValueListener);

    void handleFeedClick(PulsateInboxItem pulsateInboxItem, int i);

    void incrementCounter(String name, int amount);

    void isInAppNotificationEnabled(IPulsateValueListener<Boolean> iPulsateValueListener);

    void isLocationUpdatesEnabled(IPulsateValueListener<Boolean> iPulsateValueListener);

    /**
     * Query paired with sendLocationWithBeaconEvents, although the two names differ.
     */
    void isLocationWithBeaconEvents(IPulsateValueListener<Boolean> iPulsateValueListener);

    void isNewThreadButtonEnabled(IPulsateValueListener<Boolean> iPulsateValueListener);

    void isPushNotificationEnabled(IPulsateValueListener<Boolean> iPulsateValueListener);

    /**
     * Query paired with useInitialsForUserAvatar.
     */
    void isUseInitialsEnabled(IPulsateValueListener<Boolean> iPulsateValueListener);

    void isUserAuthorized(IPulsateValueListener<Boolean> iPulsateValueListener);

    void logoutCurrentAlias(IPulsateRequestListener iPulsateRequestListener);

    /**
     * Returns whether this manager took the incoming push message.
     */
    boolean onMessageReceived(RemoteMessage remoteMessage);

    void onNewToken(String token);

    void sendLocationWithBeaconEvents(boolean enabled);

    /**
     * Supplies the authorization data; PulsateFactory also has a getInstance overload that accepts
     * it.
     */
    void setAuthorizationData(AuthorizationData authorizationData);

    void setGeofenceListener(IPulsateGeofenceListener iPulsateGeofenceListener);

    void setInAppNotificationEnabled(boolean enabled);

    void setLocationUpdatesEnabled(boolean enabled);

    void setNewThreadButtonEnabled(boolean enabled);

    /**
     * Takes a standard Android click listener for the inbox's right button.
     */
    void setOnInboxRightButtonClickListener(View.OnClickListener onClickListener);

    void setPrivacy(int privacy);

    void setPushNotificationEnabled(boolean enabled);

    void setSmallInAppNotificationDuration(int duration);

    void setUnreadCountUpdateListener(IPulsateUnreadCountUpdateListener iPulsateUnreadCountUpdateListener);

    void setUserAuthorized(boolean authorized);

    void setUserUnauthorizedListener(IPulsateUserUnauthorizedListener iPulsateUserUnauthorizedListener);

    void showFeed();

    void showLastInAppNotification();

    void showLastUnauthorizedMessage();

    /**
     * Starts a session; the alias variant names the user, and logoutCurrentAlias ends it, each
     * reporting through an IPulsateRequestListener.
     */
    void startPulsateSession(IPulsateRequestListener iPulsateRequestListener);

    void startPulsateSessionForAlias(String alias, IPulsateRequestListener iPulsateRequestListener);

    void updateAge(String age);

    void updateEmail(String email);

    void updateFirstName(String firstName);

    /**
     * Gender is an int code; the values are not defined here.
     */
    void updateGender(int gender);

    void updateLastName(String lastName);

    void useInitialsForUserAvatar(boolean useInitials);
}
