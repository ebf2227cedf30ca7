/*
 * Implements IPulsateManager with bodies that do nothing, so any call is accepted and has no
 * effect. No listener passed to it is ever called back, setters keep no state for the queries to
 * report, and the one method with a result, onMessageReceived, answers false. Arguments are never
 * read, so null, empty or out-of-range values pass without error.
 */
package com.obvora.external.pulsate.factory;

import android.location.Location;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.obvora.external.pulsate.PulsateRevenueEvent;
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener;
import com.obvora.external.pulsate.listener.IPulsateRequestListener;
import com.obvora.external.pulsate.listener.IPulsateUnreadCountUpdateListener;
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener;
import com.obvora.external.pulsate.listener.IPulsateValueListener;
import com.obvora.external.pulsate.manager.IPulsateManager;
import com.obvora.internal.data.network.entities.response.inbox.cards.PulsateInboxItem;
import com.obvora.internal.messaging.inbox.feed.model.PulsateFeedState;
import com.obvora.internal.util.AuthorizationData;

import java.util.Date;
import java.util.List;

public class EmptyPulsateManager implements IPulsateManager {
    public void onNewToken(String token) {
    }

    /**
     * Returns false for every message, null included, without looking at it, so no message is ever
     * reported as handled here.
     */
    public boolean onMessageReceived(RemoteMessage remoteMessage) {
        return false;
    }

    public void setAuthorizationData(AuthorizationData authorizationData) {
    }

    public void showFeed() {
    }

    /**
     * Calls neither onSuccess nor onError, so no feed state or error is ever delivered to the
     * listener.
     */
    public void getFeed(int i, IPulsateValueListener<PulsateFeedState> iPulsateValueListener) {
    }

    public void handleFeedClick(PulsateInboxItem pulsateInboxItem, int i) {
    }

    /**
     * The flag is not stored; isUserAuthorized below never answers either way.
     */
    public void setUserAuthorized(boolean authorized) {
    }

    public void setUserUnauthorizedListener(IPulsateUserUnauthorizedListener iPulsateUserUnauthorizedListener) {
    }

    public void isUserAuthorized(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void showLastUnauthorizedMessage() {
    }

    public void setUnreadCountUpdateListener(IPulsateUnreadCountUpdateListener iPulsateUnreadCountUpdateListener) {
    }

    public void isNewThreadButtonEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void setNewThreadButtonEnabled(boolean enabled) {
    }

    public void setOnInboxRightButtonClickListener(View.OnClickListener onClickListener) {
    }

    /**
     * The session calls, with or without an alias, and logout never report success or failure to
     * their IPulsateRequestListener.
     */
    public void startPulsateSession(IPulsateRequestListener iPulsateRequestListener) {
    }

    public void logoutCurrentAlias(IPulsateRequestListener iPulsateRequestListener) {
    }

    public void startPulsateSessionForAlias(String alias, IPulsateRequestListener iPulsateRequestListener) {
    }

    /**
     * Like every query here, the listener is never invoked, so no location arrives.
     */
    public void getLastKnownLocation(IPulsateValueListener<Location> iPulsateValueListener) {
    }

    public void isLocationUpdatesEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    /**
     * Each enabled flag set here is dropped; the matching is...Enabled query never delivers it
     * back.
     */
    public void setLocationUpdatesEnabled(boolean enabled) {
    }

    public void isPushNotificationEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void setPushNotificationEnabled(boolean enabled) {
    }

    public void isInAppNotificationEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void setInAppNotificationEnabled(boolean enabled) {
    }

    public void sendLocationWithBeaconEvents(boolean enabled) {
    }

    public void showLastInAppNotification() {
    }

    public void getSmallInAppNotificationDuration(IPulsateValueListener<Integer> iPulsateValueListener) {
    }

    /**
     * Any duration, negative or zero included, is accepted and discarded.
     */
    public void setSmallInAppNotificationDuration(int duration) {
    }

    public void getPrivacy(IPulsateValueListener<Integer> iPulsateValueListener) {
    }

    /**
     * The value is not kept, and getPrivacy never answers.
     */
    public void setPrivacy(int privacy) {
    }

    public void useInitialsForUserAvatar(boolean useInitials) {
    }

    public void setGeofenceListener(IPulsateGeofenceListener iPulsateGeofenceListener) {
    }

    public void isLocationWithBeaconEvents(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void isUseInitialsEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    /**
     * The profile updates ignore their values; an empty or null name, email or age is accepted the
     * same way.
     */
    public void updateFirstName(String firstName) {
    }

    public void updateLastName(String lastName) {
    }

    public void updateEmail(String email) {
    }

    public void updateAge(String age) {
    }

    public void updateGender(int gender) {
    }

    /**
     * All five createAttribute overloads discard both name and value, whatever its type.
     */
    public void createAttribute(String name, int value) {
    }

    public void createAttribute(String name, float value) {
    }

    public void createAttribute(String name, String value) {
    }

    public void createAttribute(String name, boolean value) {
    }

    public void createAttribute(String name, Date value) {
    }

    public void createEvents(List<String> eventNames) {
    }

    public void createEvent(String eventName) {
    }

    /**
     * No counter is kept, so incrementing by 5 then decrementing by 2 leaves nothing to read.
     */
    public void incrementCounter(String name, int amount) {
    }

    public void decrementCounter(String name, int amount) {
    }

    /**
     * Single and list revenue events are both dropped; an empty or null list is accepted.
     */
    public void createRevenueEvent(PulsateRevenueEvent pulsateRevenueEvent) {
    }

    public void createRevenueEvents(List<PulsateRevenueEvent> revenueEvents) {
    }

    /**
     * Nothing is queued, so there is nothing to sync.
     */
    public void forceAttributeSync() {
    }
}
