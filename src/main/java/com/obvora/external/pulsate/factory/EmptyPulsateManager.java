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

/**
 * Every method does nothing. No listener is ever called, so code waiting on onSuccess or onError
 * waits forever.
 */
public class EmptyPulsateManager implements IPulsateManager {
    public void onNewToken(String str) {
    }

    public boolean onMessageReceived(RemoteMessage remoteMessage) {
        // Always false, so no incoming message is reported as handled by this manager.
        return false;
    }

    public void setAuthorizationData(AuthorizationData authorizationData) {
    }

    public void showFeed() {
    }

    /**
     * The listener is dropped, so no feed state is ever delivered.
     */
    public void getFeed(int i, IPulsateValueListener<PulsateFeedState> iPulsateValueListener) {
    }

    public void handleFeedClick(PulsateInboxItem pulsateInboxItem, int i) {
    }

    public void setUserAuthorized(boolean z) {
    }

    public void setUserUnauthorizedListener(IPulsateUserUnauthorizedListener iPulsateUserUnauthorizedListener) {
    }

    /**
     * Never answers. A caller needs its own default or timeout.
     */
    public void isUserAuthorized(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void showLastUnauthorizedMessage() {
    }

    public void setUnreadCountUpdateListener(IPulsateUnreadCountUpdateListener iPulsateUnreadCountUpdateListener) {
    }

    public void isNewThreadButtonEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void setNewThreadButtonEnabled(boolean z) {
    }

    public void setOnInboxRightButtonClickListener(View.OnClickListener onClickListener) {
    }

    /**
     * Neither onSucess nor onError is called, so code waiting for the session to start never
     * resumes.
     */
    public void startPulsateSession(IPulsateRequestListener iPulsateRequestListener) {
    }

    public void logoutCurrentAlias(IPulsateRequestListener iPulsateRequestListener) {
    }

    public void startPulsateSessionForAlias(String str, IPulsateRequestListener iPulsateRequestListener) {
    }

    /**
     * No location is delivered, not even null.
     */
    public void getLastKnownLocation(IPulsateValueListener<Location> iPulsateValueListener) {
    }

    public void isLocationUpdatesEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void setLocationUpdatesEnabled(boolean z) {
    }

    public void isPushNotificationEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void setPushNotificationEnabled(boolean z) {
    }

    public void isInAppNotificationEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void setInAppNotificationEnabled(boolean z) {
    }

    public void sendLocationWithBeaconEvents(boolean z) {
    }

    public void showLastInAppNotification() {
    }

    /**
     * No duration is reported, and the setter below stores nothing.
     */
    public void getSmallInAppNotificationDuration(IPulsateValueListener<Integer> iPulsateValueListener) {
    }

    public void setSmallInAppNotificationDuration(int i) {
    }

    public void getPrivacy(IPulsateValueListener<Integer> iPulsateValueListener) {
    }

    public void setPrivacy(int i) {
    }

    public void useInitialsForUserAvatar(boolean z) {
    }

    public void setGeofenceListener(IPulsateGeofenceListener iPulsateGeofenceListener) {
    }

    public void isLocationWithBeaconEvents(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void isUseInitialsEnabled(IPulsateValueListener<Boolean> iPulsateValueListener) {
    }

    public void updateFirstName(String str) {
    }

    public void updateLastName(String str) {
    }

    public void updateEmail(String str) {
    }

    public void updateAge(String str) {
    }

    public void updateGender(int i) {
    }

    /**
     * None of the attribute, event, counter or revenue calls record anything, so later reads
     * cannot see them.
     */
    public void createAttribute(String str, int i) {
    }

    public void createAttribute(String str, float f) {
    }

    public void createAttribute(String str, String str2) {
    }

    public void createAttribute(String str, boolean z) {
    }

    public void createAttribute(String str, Date date) {
    }

    public void createEvents(List<String> list) {
    }

    public void createEvent(String str) {
    }

    public void incrementCounter(String str, int i) {
    }

    public void decrementCounter(String str, int i) {
    }

    public void createRevenueEvent(PulsateRevenueEvent pulsateRevenueEvent) {
    }

    public void createRevenueEvents(List<PulsateRevenueEvent> list) {
    }

    /**
     * There is nothing to sync, because no attribute was ever stored.
     */
    public void forceAttributeSync() {
    }
}
