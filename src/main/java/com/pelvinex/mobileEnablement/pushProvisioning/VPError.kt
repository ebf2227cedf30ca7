package com.pelvinex.mobileEnablement.pushProvisioning

//This is model class that holds error from VisaPushProvisioning interface
data class VPError(
        /**
         *
         *  This is required error type
         */
        val errorType: VPErrorType,

        /**
         *
         *  This is required error code
         */
        val errorCode: String,

        /**
         *
         *  This is required error description
         */
        val errorDescription: String,

        /**
         *
         *  The is a string representing correlationID
         */
        val correlationID: String
)
