package com.priverio.rest.pojo

/** Body of the delete of all the user's reminders. */
data class DeleteAllRemindersPojo(val all: Boolean = true)
