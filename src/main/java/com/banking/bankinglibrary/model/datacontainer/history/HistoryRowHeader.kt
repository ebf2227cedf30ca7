/*
 * History list item that carries only an optional header text.
 */
package com.banking.bankinglibrary.model.datacontainer.history

class HistoryRowHeader : HistoryItem() {
    var header: String? = null
}
