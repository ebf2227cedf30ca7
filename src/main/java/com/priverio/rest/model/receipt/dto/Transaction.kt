package com.priverio.rest.model.receipt.dto

import java.util.Date

/**
 * Every field is nullable with a null default, so a transaction may carry any subset;
 * transactionDate and postedDate are separate dates and either may be missing.
 */
data class Transaction(

	/**
	 * The transaction summary
	 */
	val summary: String? = null,

	/**
	 * The transaction amount (possibly null)
	 */
	val amount: Double? = null,

	/**
	 * The transaction identifier
	 */
	val id: String? = null,

	/**
	 * The transaction date
	 */
	val transactionDate: Date? = null,

	/**
	 * The transaction currency code
	 */
	val currencyCode: String? = null,

	/**
	 * The transaction masked account number
	 */
	val maskedAccountNumber: String? = null,

	/**
	 * The transaction posting date
	 */
	val postedDate: Date? = null,

	/**
	 * The transaction merchant name
	 */
	val merchantName: String? = null
)
