/*
 * Fetches, creates, updates and deletes reminders through RemindersApi and keeps locally scheduled
 * reminder notifications in step with the server. Most reads and all deletes pass their calls
 * through DataProviderUtils.queueAndUiNotify. Create and update wrap the caller's listener so that
 * the returned reminder is first scheduled with ReminderNotificationWorker, using the session's
 * access id, before success is reported. Deletions cancel the matching scheduled work only after
 * the server call succeeds, so a failed request leaves notifications in place.
 */
package com.priverio.core.data.provider

import android.content.Context

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.helper.SBDateHelper
import com.priverio.core.notifications.ReminderNotificationWorker
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.SBError
import com.priverio.rest.api.RemindersApi
import com.priverio.rest.model.reminder.Reminder
import com.priverio.rest.model.reminder.ReminderBody
import com.priverio.rest.model.reminder.ReminderList
import com.priverio.rest.model.reminder.RemindersByStatus
import com.priverio.rest.network.HttpResponse
import com.priverio.rest.pojo.DeleteAllRemindersPojo
import com.priverio.rest.pojo.DeleteRemindersPojo
import com.priverio.utils.extensions.toUnit

import com.google.gson.JsonObject

class ReminderDataProviderImpl(private val remindersApi: RemindersApi,
                               private val sessionStore: SessionStore) : ReminderDataProvider {

    override fun getReminderListOfReceipt(receiptId: String, listener: DataProviderCallback<ReminderList>) {
        val call = remindersApi.getReminderList(receiptId)
        DataProviderUtils.queueAndUiNotify(call, listener)
    }

    override fun getTriggeredReminders(listener: DataProviderCallback<ReminderList>) {
        // Asks for reminders with the triggered status as of today's date from SBDateHelper.
        val call = remindersApi.getTriggeredReminders(RemindersByStatus.triggeredReminders, SBDateHelper.getTodayDate())
        DataProviderUtils.queueAndUiNotify(call, listener)
    }

    /**
     * Unlike the other reads, this enqueues on a BackgroundCallBack instead of queueAndUiNotify.
     * The listener may be null, in which case the result is dropped.
     */
    override fun getUntriggeredReminders(listener: DataProviderCallback<ReminderList>?) {
        // Caps the request at 100 reminders per call.
        val maxNumOfReminders = 100
        val call = remindersApi.getUnbridgedReminders(SBDateHelper.getTodayDate(), maxNumOfReminders)
        call.enqueue(object: BackgroundCallBack<ReminderList>() {
            override fun onResponse(response: HttpResponse<ReminderList>) {
                listener?.onRetrieved(response.responseObject).toUnit()
            }

            override fun onFailure(error: SBError) {
                listener?.onFailed(error).toUnit()
            }
        })
    }

    override fun getReminder(reminderId: String, listener: DataProviderCallback<Reminder>) {
        val call = remindersApi.getReminder(reminderId)
        DataProviderUtils.queueAndUiNotify(call, listener)
    }

    override fun createReminder(context: Context, reminderBody: ReminderBody, listener: DataProviderCallback<Reminder>?) {
        val call = remindersApi.createReminder(reminderBody)
        // Wraps the listener: a server success goes to saveReminder, which can still report
        // failure if scheduling fails, while a server error is passed straight through.
        DataProviderUtils.queueAndUiNotify(call, object : DataProviderCallback<Reminder> {
            override fun onRetrieved(retrievedObject: Reminder) {
                saveReminder(context, retrievedObject, listener)
            }

            override fun onFailed(error: SBError) {
                listener?.onFailed(error).toUnit()
            }
        })
    }

    override fun updateReminder(context: Context, reminderId: String, body: ReminderBody,listener: DataProviderCallback<Reminder>?) {
        val call = remindersApi.updateReminder(reminderId, body)
        // Follows the same flow as createReminder, so the updated reminder is rescheduled before
        // the listener hears of it.
        DataProviderUtils.queueAndUiNotify(call, object : DataProviderCallback<Reminder> {
            override fun onRetrieved(retrievedObject: Reminder) {
                saveReminder(context, retrievedObject, listener)
            }

            override fun onFailed(error: SBError) {
                listener?.onFailed(error).toUnit()
            }
        })
    }

    override fun deleteReminder(context: Context, reminderId: String, listener: DataProviderCallback<JsonObject>) {
        val call = remindersApi.deleteReminder(reminderId)
        DataProviderUtils.queueAndUiNotify(call, object: DataProviderCallback<JsonObject> {
            override fun onRetrieved(retrievedObject: JsonObject) {
                // Cancels the scheduled notification only after the server confirms the deletion,
                // then notifies the caller.
                ReminderNotificationWorker.cancelReminder(context, reminderId)
                listener.onRetrieved(retrievedObject)
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun deleteReminders(context: Context, reminderIds: List<String>, listener: DataProviderCallback<JsonObject>) {
        val call = remindersApi.deleteReminders(DeleteRemindersPojo(reminderIds))
        DataProviderUtils.queueAndUiNotify(call, object: DataProviderCallback<JsonObject> {
            override fun onRetrieved(response: JsonObject) {
                // Cancels each id's scheduled work one by one; an empty list cancels nothing.
                removeReminders(context, reminderIds)
                listener.onRetrieved(response)
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun deleteAllReminders(context: Context, listener: DataProviderCallback<JsonObject>) {
        val call = remindersApi.deleteAllReminders(DeleteAllRemindersPojo())
        DataProviderUtils.queueAndUiNotify(call, object: DataProviderCallback<JsonObject> {
            override fun onRetrieved(retrievedObject: JsonObject) {
                // Clears every scheduled reminder notification once the server has deleted them
                // all.
                ReminderNotificationWorker.cancelAllReminders(context)
                listener.onRetrieved(retrievedObject)
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    private fun removeReminders(context: Context, reminderIds: List<String>) {
        for (id in reminderIds) {
            ReminderNotificationWorker.cancelReminder(context, id)
        }
    }

    /**
     * Schedules a notification for the reminder and maps the resulting status to a callback.
     * Success forwards the reminder, an unparsable date reports error 9004 and a past date reports
     * error 9007. With a null listener, scheduling still runs but no one is told the outcome.
     */
    private fun saveReminder(context: Context, retrievedObject: Reminder, listener: DataProviderCallback<Reminder>?) {
        val accessId = sessionStore.accessId
        val status = ReminderNotificationWorker.createNotificationWork(context, accessId, retrievedObject)
        when (status) {
            ReminderNotificationWorker.SchedulingStatus.SUCCESS -> listener?.onRetrieved(retrievedObject)
            ReminderNotificationWorker.SchedulingStatus.FAILED_TO_PARSE_REMINDER_DATE -> listener?.onFailed(
                    SBError(9004, "Unable to parse reminder date"))
            ReminderNotificationWorker.SchedulingStatus.OLD_REMINDER_DATE -> listener?.onFailed(
                    SBError(9007, "Reminder date is in the past"))
        }
    }
}
