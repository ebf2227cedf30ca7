/*
 * Change password body: Simple XML writes the institution id, user name, current password and new
 * password as elements of a ChangePassword root. The user name and both passwords come only from
 * the constructor, because the class has no setters.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Change password request (1057); serialized as the XML body.
 */
@Root(name = "ChangePassword", strict = false)
public class ChangePasswordInfoObj extends BaseInfoObj {

    /**
     * Resolved from the string resource and passed through normalizeDiPrefix when the field is
     * initialised, before the constructor body runs, so every instance carries the same value.
     */
    @Element(name = "fiid", required = false)
    private String mFiid = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));
    @Element(name = "userName", required = false)
    private String mUserName;
    @Element(name = "password", required = false)
    private String mPassword;
    @Element(name = "newPassword", required = false)
    private String mNewPassword;

    public ChangePasswordInfoObj(String userName, String password, String newPassword) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_CHANGE_PASSWORD);
        mUserName = userName;
        mPassword = password;
        mNewPassword = newPassword;
    }
}
