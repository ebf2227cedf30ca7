/*
 * Only the alternateCredential field is annotated, so the XML body holds just the credential. The
 * institution id and customer id are plain fields, left out of the XML and read through their
 * getters.
 */
package com.banking.bankinglibrary.model.request.beans;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Enrols an alternate (biometric) credential (1058); the credential is the XML body.
 */
@Root(name = "AlternateCredentials", strict = false)
public class AlternateCredentialsInfoObj extends BaseInfoObj {

    /**
     * Normalized on the way in, both here and in setFIID, so getFIID can return the field
     * unchanged and every path yields the same form.
     */
    private String mFIID = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));
    private String mFICustomerId;
    /**
     * Stays null until setAlternateCredential is called. There is no getter, so only the XML
     * serializer reads this field.
     */
    @Element(name = "alternateCredential", required = false)
    private AlternateCredential mAlternateCredential;

    public AlternateCredentialsInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_ALTERNATE_CREDENTIALS);
    }

    public String getFIID() {
        return mFIID;
    }

    /**
     * Stored in the same normalized form as the default.
     */
    public void setFIID(String value) {
        this.mFIID = AppUtils.normalizeDiPrefix(value);
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String value) {
        this.mFICustomerId = value;
    }

    public void setAlternateCredential(AlternateCredential value) {
        this.mAlternateCredential = value;
    }
}
