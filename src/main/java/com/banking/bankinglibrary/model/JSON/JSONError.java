/*
 * Holds an error response that Gson fills from JSON: a status message plus a list of entries, each
 * with a code, message and type, taken from the keys named in the SerializedName annotations.
 * There are no setters, so the values come only from deserialization.
 */
package com.banking.bankinglibrary.model.JSON;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSONError extends BaseDataContainer
{

    @SerializedName("errorInfo")
    private List<ErrorInfo> errorInfo;
    @SerializedName("statusMessage")
    private String statusMessage;

    public JSONError()
    {
    }

    /**
     * Returns null, not an empty list, when the JSON had no errorInfo key.
     */
    public List<ErrorInfo> getErrorInfo()
    {
        return errorInfo;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    /**
     * Each field here is likewise null when its key is absent from the entry.
     */
    public static class ErrorInfo
    {

        @SerializedName("errorCode")
        private String errorCode;
        @SerializedName("errorMessage")
        private String errorMessage;
        @SerializedName("errorType")
        private String errorType;

        public String getErrorCode()
        {
            return errorCode;
        }

        public String getErrorMessage()
        {
            return errorMessage;
        }

        public String getErrorType()
        {
            return errorType;
        }
    }

}
