/*
 * Simple XML model of the user's alternate credentials, read as alternateCredential entries placed
 * directly under the alternateCredentials root.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The alternate credentials (e.g. fingerprint keys) registered for the user.
 */
@Root(name = "alternateCredentials", strict = false)
public class AlternateCredentialsDataContainer extends BaseDataContainer {

    /**
     * Inline, so there is no wrapping list element; the list starts empty and required=false lets
     * a reply without entries parse.
     */
    @ElementList(inline = true, entry = "alternateCredential", required = false)
    private List<AlternateCredential> mList = new ArrayList<>();

    public List<AlternateCredential> getList() {
        return mList;
    }
}
