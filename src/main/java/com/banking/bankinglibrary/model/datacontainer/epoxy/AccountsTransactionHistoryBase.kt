/*
 * Declares an empty open base class that EpoxyTransactionHistoryItem extends.
 */
package com.banking.bankinglibrary.model.datacontainer.epoxy

open class AccountsTransactionHistoryBase
