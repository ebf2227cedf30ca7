package com.banking.bankinglibrary.model.datacontainer.pelnovia

/**
 * Carries the PelnoViaError describing the missing record, for callers that catch this
 * Throwable.
 */
class PelnoViaRecordNotFoundException(val error: PelnoViaError) : Throwable()
