package com.banking.bankinglibrary.model.datacontainer.pelnovia

/**
 * The status of the mobile cash customer (JSON key customerStatus).
 */
enum class PelnoViaCustomerStatus {
        ENABLED,

        DISABLED
}
