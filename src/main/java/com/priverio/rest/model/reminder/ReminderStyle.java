/*
 * Describes how a receipt's detail draws one reminder: its type, a text with a highlighted part, a
 * progress bar with its fill and colours, a remind-later button and an icon URL. There are only
 * getters, so every value comes from the response as received. Any of them may be null, and the
 * nested ActionButton may be absent.
 */
package com.priverio.rest.model.reminder;

import java.io.Serializable;

/** How a receipt's detail shows one reminder (colours are hex without '#'). */
public class ReminderStyle implements Serializable {
    private String type;
    private String text;
    private String highlightText;
    /**
     * This is a boxed Double, so it stays null when the response has no progress value. Callers
     * must check before using it as the bar's fill.
     */
    private Double percentage;
    private String progressBarColor;
    private String progressBarBackgroundColor;
    private ActionButton remindLaterActionButton;
    private String reminderIconURL;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public Double getPercentage() {
        return percentage;
    }

    public String getProgressBarColor() {
        return progressBarColor;
    }

    public String getProgressBarBackgroundColor() {
        return progressBarBackgroundColor;
    }

    public ActionButton getRemindLaterActionButton() {
        return remindLaterActionButton;
    }

    public String getReminderIconURL() {
        return reminderIconURL;
    }

    /** A button on the reminder row (colours are hex without '#'). */
    public static class ActionButton implements Serializable {
        private String text;
        private String textColor;
        private String backgroundColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }
}
