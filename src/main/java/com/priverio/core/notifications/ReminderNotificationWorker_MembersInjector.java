/*
 * Static helper that assigns a SessionStore to the mSessionStore field of a
 * ReminderNotificationWorker; the private constructor prevents any instance.
 */
package com.priverio.core.notifications;

import com.priverio.core.persistence.session.SessionStore;

/** Sets the injected fields of a {@link ReminderNotificationWorker}. */
public final class ReminderNotificationWorker_MembersInjector {
    private ReminderNotificationWorker_MembersInjector() {
    }

    public static void injectMSessionStore(ReminderNotificationWorker instance, SessionStore sessionStore) {
        instance.mSessionStore = sessionStore;
    }
}
