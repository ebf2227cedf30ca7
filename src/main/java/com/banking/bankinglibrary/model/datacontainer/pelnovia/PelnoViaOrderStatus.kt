package com.banking.bankinglibrary.model.datacontainer.pelnovia

/**
 * The status of the order.
 */

enum class PelnoViaOrderStatus{
        /**
         * AFTER order has been accepted and processed, but before funds are reserved
         */

        PRE_STAGED,

        /**
         * AFTER order has been accepted, processed, and funds reserved
         */

        OPEN,

        /**
         * AFTER fulfillment transaction has been submitted
         */

        SUBMITTED,

        /**
         * No explanation is shown for CANCELLED, so the point at which an order enters it is not
         * given here.
         */
        CANCELLED,

        /**
         * AFTER funds received
         */

        COMPLETED,

        /**
         * No explanation is shown for EXPIRED; it may relate to the access code expiry time
         * carried by PelnoViaOrder.
         */
        EXPIRED,

        /**
         * Missing/Bad
         */

        UNKNOWN,

        /**
         * An order may be deleted by a user if it is not currently in SUBMITTED status.
         */

        DELETED
}
