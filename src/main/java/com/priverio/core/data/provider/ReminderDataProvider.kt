/*
 * Declares reminder operations. Reads take only ids and a listener, while create, update and all
 * three deletes also take a Context.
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

/** Reminders of receipts on the server, with their local notifications. */
interface ReminderDataProvider {
    fun getReminderListOfReceipt(receiptId: String, listener: DataProviderCallback<ReminderList>)
    fun getTriggeredReminders(listener: DataProviderCallback<ReminderList>)
    /**
     * Like createReminder and updateReminder, this accepts a null listener; the other methods
     * require one.
     */
    fun getUntriggeredReminders(listener: DataProviderCallback<ReminderList>?)
    fun getReminder(reminderId: String, listener: DataProviderCallback<Reminder>)
    fun createReminder(context: Context, reminderBody: ReminderBody, listener: DataProviderCallback<Reminder>?)
    fun updateReminder(context: Context, reminderId: String, body: ReminderBody,listener: DataProviderCallback<Reminder>?)
    /**
     * Deletes answer with the server's JSON body rather than a typed model, whether for one id, a
     * list of ids or all reminders.
     */
    fun deleteReminder(context: Context, reminderId: String, listener: DataProviderCallback<JsonObject>)
    fun deleteReminders(context: Context, reminderIds: List<String>, listener: DataProviderCallback<JsonObject>)
    fun deleteAllReminders(context: Context, listener: DataProviderCallback<JsonObject>)
}
