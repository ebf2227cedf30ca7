/*
 * Declares the Retrofit calls on reminders. It can list them by receipt, by status and date, or as
 * upcoming from a date. It can also read, create and update one reminder, and delete one, several
 * or all.
 */
package com.priverio.rest.api;

import com.google.gson.JsonObject;
import com.priverio.rest.model.reminder.Reminder;
import com.priverio.rest.model.reminder.ReminderBody;
import com.priverio.rest.model.reminder.ReminderList;
import com.priverio.rest.network.RequestCall;
import com.priverio.rest.pojo.DeleteAllRemindersPojo;
import com.priverio.rest.pojo.DeleteRemindersPojo;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The reminder endpoints. */
public interface RemindersApi {
    @GET("reminders")
    RequestCall<ReminderList> getReminderList(@Query("receiptID") String receiptId);

    @GET("reminders")
    RequestCall<ReminderList> getTriggeredReminders(@Query("status") String status, @Query("date") String date);

    @GET("reminders/upcoming")
    RequestCall<ReminderList> getUnbridgedReminders(@Query("fromDate") String fromDate, @Query("limit") int limit);

    @GET("reminders/{reminderId}")
    RequestCall<Reminder> getReminder(@Path("reminderId") String reminderId);

    @POST("reminders")
    RequestCall<Reminder> createReminder(@Body ReminderBody body);

    @PUT("reminders/{reminderId}")
    RequestCall<Reminder> updateReminder(@Path("reminderId") String reminderId, @Body ReminderBody body);

    @DELETE("reminders/{reminderId}")
    RequestCall<JsonObject> deleteReminder(@Path("reminderId") String reminderId);

    @HTTP(method = "DELETE", path = "reminders", hasBody = true)
    RequestCall<JsonObject> deleteReminders(@Body DeleteRemindersPojo body);

    /**
     * This is also a DELETE with a body, but on its own path.
     */
    @HTTP(method = "DELETE", path = "reminders/all", hasBody = true)
    RequestCall<JsonObject> deleteAllReminders(@Body DeleteAllRemindersPojo body);
}
