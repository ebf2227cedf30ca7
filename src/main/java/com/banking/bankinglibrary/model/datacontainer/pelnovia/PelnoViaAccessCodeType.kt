package com.banking.bankinglibrary.model.datacontainer.pelnovia

/**
 * The kind of access code issued with an order (JSON key accessCodeType).
 */
enum class PelnoViaAccessCodeType {
        /**
         * A code the user types in at the ATM or merchant.
         */
        NUMERIC,

        /**
         * A code presented as a QR code.
         */
        QR_CODE
}
