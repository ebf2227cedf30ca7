/*
 * Maps an XML Status element into an error record. The framework fills the optional status message
 * and an inline list of error entries, then calls build, which folds that list into one joined
 * message string and into the code, type and message fields. Those fields start as empty strings
 * and SYSTEM_ERROR, so an empty list leaves them at those defaults. The HTTP status code is not
 * bound to XML and changes only through its setter; the other setters let callers fill or override
 * an error by hand.
 */
package com.banking.bankinglibrary.model.datacontainer;

import app.banking.helpers2.AppUtils;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "Status", strict = false)
public class ErrorDataContainer extends BaseDataContainer {

    public static final String SYSTEM_ERROR = "SYSTEM_ERROR";
    public static final String USER_ERROR = "USER_ERROR";
    public static final String APP_ERROR = "APP_ERROR";

    public String mErrorCode = "";
    public String mErrorType = SYSTEM_ERROR;
    public String mErrorMessage = "";
    public String mAllErrorMessages = "";
    private int mStatusCode;

    @Element(name = "statusMessage", required = false)
    public String mStatusMessage;

    @ElementList(inline = true, required = false)
    public ArrayList<ErrorInfo> mErrorInfos = new ArrayList<>();

    public ErrorDataContainer()
    {

    }


    /**
     *  Called by the XML framework after deserialization
     *  to collect the messages and keep the last error's details.
     * */

    @Commit
    public void build(){

    for(int i = 0; i < mErrorInfos.size(); i++){

        ErrorInfo mErrorInfo = mErrorInfos.get(i);


        // A space and a newline go after every entry except the last. With three entries the
        // separator appears twice and nothing trails the joined text.
        if(i < mErrorInfos.size()-1) {
            mAllErrorMessages += AppUtils.extractAfterColon(mErrorInfo.getMessage())+" \n";
        }else{
            mAllErrorMessages += AppUtils.extractAfterColon(mErrorInfo.getMessage());
        }

        mErrorCode = mErrorInfo.getCode();
        mErrorType = mErrorInfo.getType();
        // mErrorMessage keeps the raw text; the extractAfterColon form is applied only later, by
        // getErrorMessage.
        mErrorMessage = mErrorInfo.getMessage();
    }

    }


    /**
     * 	Getter and setter methods
     * */

    public String getErrorType() {
        return mErrorType;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        // Applies the same extractAfterColon step used for the joined messages, but at read time
        // rather than when the value is stored.
        return AppUtils.extractAfterColon(mErrorMessage);
    }

    public int getHttpStatusCode() {
        return mStatusCode;
    }
    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }
    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }
    public void setErrorType(String mErrorType) {
        this.mErrorType = mErrorType;
    }
    public void setHttpStatusCode(int httpStatus) {
        this.mStatusCode = httpStatus;
    }
    public void setStatusMessage(String mStatusMessage) {
        this.mStatusMessage = mStatusMessage;
    }



    /**
     *
     * 	ErrorInfo POJO for list
     *
     * */

    @Root(name = "errorInfo", strict = false)
    public static class ErrorInfo{

        /**
         * All three child elements are optional, so any getter here returns null when the entry
         * omits that element.
         */
        @Element(name = "errorCode", required = false)
        private String mCode;

        @Element(name = "errorType", required = false)
        private String mType;

        @Element(name = "errorMessage", required = false)
        private String mMessage;

        public String getCode()
        {
            return mCode;
        }

        public String getType() {
            return mType;
        }

        public String getMessage(){
            return mMessage;
        }

    }

}
