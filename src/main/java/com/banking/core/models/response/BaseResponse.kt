package com.banking.core.models.response

/**
 * Common supertype of the response bodies the BankingApi (epoxy) calls return.
 */
abstract class BaseResponse
