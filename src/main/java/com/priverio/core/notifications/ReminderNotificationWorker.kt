/*
 * Schedules and shows receipt-reminder notifications through WorkManager. createNotificationWork
 * parses the reminder date, turns it into a delay from now, and enqueues a one-time request named
 * after the reminder id. The request carries the access id, the reminder id and the type as input
 * data. When the work runs, doWork injects the session store, drops work whose access id no longer
 * matches, and posts a notification whose text depends on the type. cancelReminder and
 * cancelAllReminders remove one or all scheduled requests.
 */
package com.priverio.core.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.model.reminder.Reminder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Shows the local notification of a receipt reminder when it is due. The work is scheduled per
 * reminder (unique by reminder id) and only notifies while the same user is signed in.
 */
class ReminderNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Set by the injectService call at the start of doWork. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mSessionStore: SessionStore

    /**
     * Result of createNotificationWork; work is enqueued only on SUCCESS.
     */
    enum class SchedulingStatus {
        SUCCESS,
        FAILED_TO_PARSE_REMINDER_DATE,
        OLD_REMINDER_DATE
    }

    override fun doWork(): Result {
        // WorkManager, not the graph, creates this worker, so the session store has to be injected
        // here before it is read.
        CoreDaggerWrapper.getComponent().injectService(this)
        // Null when no access id was stored. A null only matches a session whose access id is also
        // null.
        val accessId = inputData.getString(KEY_ACCESS_ID)
        // A reminder of another user (or of a signed-out session) is dropped.
        if (accessId != mSessionStore.accessId) return Result.success()
        // A missing reminder id fails the work, because the id is needed to derive the
        // notification id.
        val reminderId = inputData.getString(KEY_REMINDER_ID) ?: return Result.failure()
        val type = inputData.getString(KEY_REMINDER_TYPE)
        showNotification(applicationContext, reminderId, type)
        return Result.success()
    }

    private fun showNotification(context: Context, reminderId: String, type: String?) {
        // Channels exist only from API 26. Creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Matching is exact and case-sensitive. Null, unknown or differently cased types, such as
        // "Warranty", get the generic text.
        val text = when (type) {
            "warranty" -> "The warranty of a receipt is ending soon."
            "return" -> "The return period of a receipt is ending soon."
            else -> "A receipt reminder is due."
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(CHANNEL_NAME)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        // Where posting needs a runtime permission that was refused, notify throws
        // SecurityException. The notification is then dropped, and doWork still reports success.
        try {
            // The notification id is the hash of the reminder id, so a repeat of the same reminder
            // replaces the shown notification. Two different ids with the same hash would also
            // replace each other.
            NotificationManagerCompat.from(context).notify(reminderId.hashCode(), notification)
        } catch (e: SecurityException) {
            // notification permission not granted
        }
    }

    companion object {
        private const val TAG_REMINDERS = "sb_reminder_notification"
        private const val KEY_ACCESS_ID = "accessId"
        private const val KEY_REMINDER_ID = "reminderId"
        private const val KEY_REMINDER_TYPE = "reminderType"
        private const val CHANNEL_ID = "sb_reminders"
        private const val CHANNEL_NAME = "Receipt reminders"
        /**
         * Tried in order: with milliseconds and a literal Z, without milliseconds, then a bare
         * date read as midnight UTC.
         */
        private val DATE_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd")

        /**
         * Enqueue and cancel both build the name here, so both refer to the same unique work.
         */
        private fun workName(reminderId: String) = "sb_reminder_$reminderId"

        /** Schedules (or replaces) the notification of [reminder] at its due date. */
        @JvmStatic
        fun createNotificationWork(context: Context, accessId: String?, reminder: Reminder): SchedulingStatus {
            // Null, empty or unparseable dates return here, before anything is enqueued.
            val dueDate = parseDate(reminder.reminderDate) ?: return SchedulingStatus.FAILED_TO_PARSE_REMINDER_DATE
            // Milliseconds from now to the due date. A due date 90 minutes ahead gives 5,400,000;
            // a date equal to now gives 0 and runs at once.
            val delay = dueDate.time - System.currentTimeMillis()
            // A past date is refused rather than shown immediately.
            if (delay < 0) return SchedulingStatus.OLD_REMINDER_DATE
            val request = OneTimeWorkRequest.Builder(ReminderNotificationWorker::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .addTag(TAG_REMINDERS)
                .setInputData(
                    Data.Builder()
                        .putString(KEY_ACCESS_ID, accessId)
                        .putString(KEY_REMINDER_ID, reminder.id)
                        .putString(KEY_REMINDER_TYPE, reminder.type)
                        .build()
                )
                .build()
            // REPLACE drops a pending request with the same name. Rescheduling a reminder
            // therefore leaves one request, not two.
            WorkManager.getInstance(context).enqueueUniqueWork(workName(reminder.id), ExistingWorkPolicy.REPLACE, request)
            return SchedulingStatus.SUCCESS
        }

        @JvmStatic
        fun cancelReminder(context: Context, reminderId: String) {
            // Uses the same name as enqueueing, so only this reminder's request is affected.
            WorkManager.getInstance(context).cancelUniqueWork(workName(reminderId))
        }

        @JvmStatic
        fun cancelAllReminders(context: Context) {
            // Every request carries this tag regardless of access id, so all scheduled reminders
            // of all users are cancelled.
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG_REMINDERS)
        }

        private fun parseDate(date: String?): Date? {
            // Both null and empty input return null without trying any pattern.
            if (date.isNullOrEmpty()) return null
            for (pattern in DATE_PATTERNS) {
                try {
                    // The Z in each pattern is a quoted literal, not a zone field, so the zone
                    // must be set to UTC explicitly. parse needs only a leading match; a time with
                    // seconds but no milliseconds fails the first pattern and matches the second.
                    return SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)
                } catch (e: ParseException) {
                    // next pattern
                }
            }
            // Reached only when every pattern has failed.
            return null
        }
    }
}
