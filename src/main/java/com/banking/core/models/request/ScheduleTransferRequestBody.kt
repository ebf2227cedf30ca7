/*
 * Assembles a scheduled-transfer request body whose constructor is private, so instances come only
 * from the nested Builder. The Builder takes eight values up front and leaves eight optional ones
 * null until their setters run. Each setter returns the same Builder so calls can chain, and build
 * copies the current values into a new body with read-only properties.
 */
package com.banking.core.models.request

class ScheduleTransferRequestBody private constructor(
    val pageId: String?,
    val from: String?,
    val to: String?,
    val recipientId: String?,
    val amount: Double,
    val memo: String?,
    val frequency: String?,
    val startDate: String?,
    val endDate: String?,
    val lifeType: String?,
    val paymentOption: String?,
    val subscriptionId: String?,
    val numberOfExecutions: String?,
    val dayOfWeek: String?,
    val firstDay: String?,
    val secondDay: String?
) {

    /**
     * The constructor arguments are non-null and have no setters, so they stay fixed for the
     * Builder's lifetime, even though the body declares the matching properties nullable.
     */
    class Builder(
        private var pageId: String,
        private var from: String,
        private var to: String,
        private var amount: Double,
        private var frequency: String,
        private var startDate: String,
        private var lifeType: String,
        private var paymentOption: String
    ) {
        /**
         * Optional values start as null and stay null in the built body unless set.
         */
        private var recipientId: String? = null
        private var memo: String? = null
        private var endDate: String? = null
        private var subscriptionId: String? = null
        private var numberOfExecutions: String? = null
        private var dayOfWeek: String? = null
        private var firstDay: String? = null
        private var secondDay: String? = null

        /**
         * A repeated call overwrites the earlier value, and passing null clears it.
         */
        fun recipientId(recipientIdVal: String?): Builder {
            this.recipientId = recipientIdVal
            return this
        }

        fun memo(memoVal: String?): Builder {
            this.memo = memoVal
            return this
        }

        fun endDate(endDateVal: String?): Builder {
            this.endDate = endDateVal
            return this
        }

        fun subscriptionId(subscriptionIdVal: String?): Builder {
            this.subscriptionId = subscriptionIdVal
            return this
        }

        fun numberOfExecutions(numberOfExecutionsVal: String?): Builder {
            this.numberOfExecutions = numberOfExecutionsVal
            return this
        }

        fun dayOfWeek(dayOfWeekVal: String?): Builder {
            this.dayOfWeek = dayOfWeekVal
            return this
        }

        fun firstDay(firstDayVal: String?): Builder {
            this.firstDay = firstDayVal
            return this
        }

        fun secondDay(secondDayVal: String?): Builder {
            this.secondDay = secondDayVal
            return this
        }

        /**
         * Each call builds a fresh body from the current state, so setter calls made afterwards do
         * not change bodies already built.
         */
        fun build(): ScheduleTransferRequestBody = ScheduleTransferRequestBody(
            pageId,
            from,
            to,
            recipientId,
            amount,
            memo,
            frequency,
            startDate,
            endDate,
            lifeType,
            paymentOption,
            subscriptionId,
            numberOfExecutions,
            dayOfWeek,
            firstDay,
            secondDay
        )
    }
}
