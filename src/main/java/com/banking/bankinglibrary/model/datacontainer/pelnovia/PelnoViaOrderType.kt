package com.banking.bankinglibrary.model.datacontainer.pelnovia

/**
 * The type of the Order.
 */
enum class PelnoViaOrderType{
        /**
         * For orders to withdraw cash in person at ATMs that are operated by supported ATM Networks.
         */
        CASH_WITHDRAWAL,

         /**
         * For orders to authorize payments to third-party merchants. If the merchant's payment is successful, then funds are frozen, up to the order's authorized amount, from the user's selected institution account until either: 1. The authorization is canceled via the API or Mobile Banking 2. Authorization Order's expiration date is reached 3. The third+party merchant finalizes the payment for an amount less than the Authorization Order's authorized amount. In the third-party scenario, the amount frozen is equal to the amount paid.
         */
         AUTHORIZATION
}
