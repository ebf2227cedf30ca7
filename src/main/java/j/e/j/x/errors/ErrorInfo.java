/*
 * Simple XML mapping of a server error body. statusMessage is read at the top level, while code,
 * message and type are read inside a nested errorInfo element. Every element is optional, so
 * missing ones stay null instead of failing the parse. statusCode has no mapping and is filled in
 * by the caller after reading.
 */
package j.e.j.x.errors;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

/**
 * Helper class to contain the subscription error response information
 *
 */
public class ErrorInfo implements Serializable {

    /**
     * parseErrorInfo sets this to the HTTP status, or to -1 when the response is missing or its
     * TID mismatches; a 500 reply, for example, yields 500.
     */
    public int statusCode;

    @Element(name = "statusMessage", required = false)
    public String mStatusMessage;

    @Path("errorInfo")
    @Element(name = "errorCode", required = false)
    private String mCode;

    @Path("errorInfo")
    @Element(name = "errorMessage", required = false)
    private String mMessage;

    @Path("errorInfo")
    @Element(name = "errorType", required = false)
    private String mType;

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("ErrorInfo{");
        sb.append("mStatusCode=").append(statusCode);
        sb.append(", mStatusMessage='").append(mStatusMessage).append('\'');
        sb.append(", mCode='").append(mCode).append('\'');
        sb.append(", mMessage='").append(mMessage).append('\'');
        sb.append(", mType='").append(mType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
