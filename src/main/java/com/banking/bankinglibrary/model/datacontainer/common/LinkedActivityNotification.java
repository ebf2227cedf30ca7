package com.banking.bankinglibrary.model.datacontainer.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.banking.helpers2.Notifications.MessageType;

/*
 * Similar to a NotificationMessage, except can add a LinkedActivity that can be triggered
 * by the user, so they can go from the notification to directly perform an action in another
 * activity
 */
@SuppressWarnings("unused")
public class LinkedActivityNotification extends NotificationMessage {

    /**
     * Public, non-final key under which the extras bundle is placed in the launched intent; the
     * target activity reads it with the same key.
     */
    public static String LINKED_NOTIFICATION_EXTRAS = "LINKED_NOTIFICATION_EXTRAS";

    // tracking activity related items incase a linked activity should get triggered
    private final Class mTargetActivity;
    /**
     * Stays null until addExtras is called; a later call replaces the previous bundle.
     */
    private Bundle mExtras;

    public LinkedActivityNotification(Class pTargetActivity, String pNotificationDate) {
        super(MessageType.LINKED_ACTIVITY_NOTIFICATION, pNotificationDate);
        mTargetActivity = pTargetActivity;
    }

    /*
     * add any information package here, that needs to get moved to the activity on the
     * next launch
     */
    public void addExtras(Bundle extras) {
        mExtras = extras;
    }

    /*
     * calling code calls into the this to retrieve an intent so the caller can launch
     * the linked activity
     */
    public Intent getIntent(Context pContext) {

        // request for an intent to the target activity
        Intent intent = new Intent(pContext, mTargetActivity);

        /*
         * include any extras the calling code supplied to alter what should appear on the
         * target activity
         */
        if (mExtras != null) {
            // Without extras the intent carries no such key, so the target activity must handle
            // its absence.
            intent.putExtra(LINKED_NOTIFICATION_EXTRAS, mExtras);
        }

        return intent;
    }
}
