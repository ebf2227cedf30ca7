package com.banking.bankinglibrary.model.datacontainer.message;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One notification message; its content is a JSON document carried as text.
 */
@Root(name = "message", strict = false)
public class Message extends BaseDataContainer {

    @Element(name = "id", required = false)
    private String mId;

    @Element(name = "sentDateTime", required = false)
    private String mSentDateTime;

    @Element(name = "unread", required = false)
    private boolean mUnread;

    /**
     * data = true writes the value as CDATA, so the JSON text keeps its quotes and brackets
     * unescaped.
     */
    @Element(name = "value", required = false, data = true)
    private String mValue;

    /**
     * Parses the content each time it is called.
     *
     * @throws JSONException when the content is missing or not a JSON object
     */
    public JSONObject getJsonValue() throws JSONException {
        if (mValue == null) {
            throw new JSONException("Message has no value");
        }
        // Builds a new object on every call, so callers that read it repeatedly should keep the
        // result.
        return new JSONObject(mValue);
    }

    public String getSentDateTime() {
        return mSentDateTime;
    }

    public boolean isUnread() {
        return mUnread;
    }
}
