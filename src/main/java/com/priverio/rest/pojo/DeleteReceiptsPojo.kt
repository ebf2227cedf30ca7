package com.priverio.rest.pojo

/** Body of the bulk receipt delete: the ids to delete. */
data class DeleteReceiptsPojo(val ids: List<String>)
