package com.priverio.rest.pojo

/** Body of the bulk reminder delete: the ids to delete. */
data class DeleteRemindersPojo(val ids: List<String>)
