package com.priverio.core.data.model;

import android.content.Context;

import com.priverio.ui.R;

import java.util.Locale;

/**
 * Recognises the server error messages that are meant for the user (not connection problems) and
 * gives their localised text.
 */
public final class ErrorLocalizedFactory {

    /** The errors shown to the user, each found by a fragment of the server's message. */
    public enum VisibleError {
        /**
         * Fragments are matched against the lower-cased message, so they must be lower case
         * themselves.
         */
        NAME_TAKEN("already been taken", R.string.sb__folder_name_taken),
        NAME_TOO_LONG("is too long", R.string.sb__folder_name_too_long);

        private final String mMessagePart;
        private final int mMessageRes;

        VisibleError(String messagePart, int messageRes) {
            mMessagePart = messagePart;
            mMessageRes = messageRes;
        }

        public int getMessageRes() {
            return mMessageRes;
        }
    }

    private ErrorLocalizedFactory() {
    }

    /**
     * The error the message stands for, or null when it is not one to show (a null message too).
     */
    public static VisibleError isVisibleError(Context context, String message) {
        if (message == null) return null;
        // Locale.ROOT keeps the lower-casing independent of the device language.
        String lower = message.toLowerCase(Locale.ROOT);
        // When a message holds both fragments, the first match in declaration order wins.
        for (VisibleError error : VisibleError.values()) {
            if (lower.contains(error.mMessagePart)) {
                return error;
            }
        }
        return null;
    }

    /**
     * The localised text for a message {@link #isVisibleError} recognises; otherwise the message
     * itself.
     */
    public static String getLocalizedMessage(Context context, String message) {
        VisibleError error = isVisibleError(context, message);
        // Unrecognised messages are returned unchanged, including null.
        return error != null ? context.getString(error.getMessageRes()) : message;
    }
}
