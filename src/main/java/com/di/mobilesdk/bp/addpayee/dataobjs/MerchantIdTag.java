/*
 * Merchant identifier made of a required idDomain attribute and optional text content, so the text
 * may be absent while the domain may not.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class MerchantIdTag {

    
    @Attribute(name = "idDomain")
    private String domainId;
    
    @Text(required = false)
    private String text;

    public MerchantIdTag(String domainId, String text) {
        this.domainId = domainId;
        this.text = text;
    }
    
    public String getDomainId() {
        return domainId;
    }

    public String getValue() {
        return text;
    }

    /**
     * No-argument constructor lets the framework create instances when reading XML.
     */
    public MerchantIdTag() {
    }

}
