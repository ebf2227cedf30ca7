/*
 * Once constructed, the credentials cannot change: they enter only through the constructor, and
 * there are no setters or getters. The XML serializer therefore reads the annotated fields
 * directly.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Auth token request (1025) for the user name and password; serialized as the AuthToken XML body.
 */
@Root(name = "AuthToken", strict = false)
public class AuthTokenInfoObj extends BaseInfoObj {

    /**
     * A normalized institution id from resources, evaluated per instance before the constructor
     * body runs. Nothing can change it afterwards.
     */
    @Element(name = "fiid", required = false)
    private String mFiid = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));
    @Element(name = "requestChannel", required = false)
    private String mRequestChannel = "MOBILE_APP";
    @Element(name = "userName", required = false)
    private String mUserName;
    @Element(name = "password", required = false)
    private String mPassword;

    public AuthTokenInfoObj(String userName, String password) {
        super();
        // Set after super(), so it replaces any request type the base constructor assigned.
        setRequestType(BaseRequestCreator.REQUEST_GET_AUTH_TOKEN);
        mUserName = userName;
        mPassword = password;
    }
}
