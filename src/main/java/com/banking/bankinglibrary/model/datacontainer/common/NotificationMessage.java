/*
 * Extends the base message with dialog title, text and action-button text, a raw date string and a
 * list of alert actions. The constructor turns the raw date into the section heading by parsing it
 * and reformatting it with a locale date pattern, using the "today" string when it falls on the
 * current day. Parcelling appends only the three dialog strings after the base fields.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import android.os.Parcel;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.Notifications.MessageType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationMessage extends BaseMessage {

    private static final String TAG = "Notifications";

    // Member Varaibles
    private String mNotificationDialogTitle;// dialog title text
    private String mNotificationDialogText;// dialog text
    private String mNotificationDialogActionButtonText; // dialog action button

    /**
     * The raw date as given to the constructor; it is read once, to build the section.
     */
    private String notificationDate;
    private ArrayList<String> notificationAlertActions;

    public NotificationMessage(MessageType pMessageType, String pNotificationDate) {
        super(pMessageType);
        notificationDate = pNotificationDate;
        setSection(getNotificationDate());
    }

    /*
     * Getters
     */

    private String getNotificationDate() {
        final String datePattern =
                CommonUtils.getMediumDatePattern(AppUtils.appContext, "EEE, MMM d");
        return makeDateString(datePattern, notificationDate);
    }

    // format date incoming date string to desired date pattern by user's local
    private static String makeDateString(String pDatePattern, String pDate) {

        // The incoming string must match this pattern or parsing fails and the section ends up
        // empty.
        final String stringDatePattern = "yyyy-MM-dd'T'HH:mm:ss-hh:mm";

        String finalDate = "";

        try {

            // input date pattern
            SimpleDateFormat inputFormat = new SimpleDateFormat(stringDatePattern,
                    AppUtils.getSupportedLocale());

            // output date pattern
            SimpleDateFormat outputFormat = new SimpleDateFormat(pDatePattern,
                    AppUtils.getSupportedLocale());

            // incoming date
            Date  incommingDate = inputFormat.parse(pDate);

            if (incommingDate != null) {

                // format input date with user's output format
                finalDate = outputFormat.format(incommingDate);

                // format date to compare with today's date
                final String todaysDate = outputFormat.format(new Date().getTime());

                // Both sides are formatted with the same output pattern, so they match whenever
                // the pattern renders them as the same text; with a day-level pattern any time on
                // the current day becomes the "today" text.
                if (finalDate.equals(todaysDate)) {
                    finalDate = AppUtils.appContext.getResources().getString(R.string.today_text);
                }
            }
        } catch (ParseException e) {
            // Failure is only logged; the method still returns the empty string, never null.
            AppUtils.logMessage(TAG, "Notifications date - ParseException " + e.toString());
        }

        return finalDate;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this message; it is null until
     * the setter runs.
     */
    public ArrayList<String> getNotificationAlertActions() {
        return notificationAlertActions;
    }

    public String getNotificationDialogActionButtonText() {
        return mNotificationDialogActionButtonText;
    }

    public String getNotificationDialogText() {
        return mNotificationDialogText;
    }

    public String getNotificationDialogTitle() {
        return mNotificationDialogTitle;
    }

    /*
     * setter
     */
    public void setNotificationAlertActions(ArrayList<String> pArrayList) {
        notificationAlertActions = pArrayList;
    }

    public void setNotificationDialogActionButtonText(String pNotificationDialogActionButtonText) {
        mNotificationDialogActionButtonText = pNotificationDialogActionButtonText;
    }

    public void setNotificationDialogText(String pNotificationDialogText) {
        mNotificationDialogText = pNotificationDialogText;
    }

    public void setNotificationDialogTitle(String pNotificationDialogTitle) {
        this.mNotificationDialogTitle = pNotificationDialogTitle;
    }

    /*
    * Parcelable
    */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields go first and the three dialog strings follow in the order the Parcel
        // constructor reads them; the raw date and the alert actions are not written, so a rebuilt
        // copy keeps the formatted section but has both of those null.
        super.writeToParcel(out, flags);
        out.writeString(mNotificationDialogTitle);
        out.writeString(mNotificationDialogText);
        out.writeString(mNotificationDialogActionButtonText);
    }

    public NotificationMessage(Parcel in) {
        super(in);
        mNotificationDialogTitle = in.readString();
        mNotificationDialogText = in.readString();
        mNotificationDialogActionButtonText = in.readString();
    }

}
