/*
 * Builds a PUT request that records a customer's disclosure setting. The URL carries the FI id,
 * the customer id and the disclosure value from the FiCustomerDisclosureInfoObj, and the body is
 * an empty FICustomer XML element. The signed headers come from GatewayServiceRequest, whose
 * getRequestHeaders also calls getURL, so the info object must be set before headers are built.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerDisclosureInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.FICustomerDisclosureParser;
import app.net.parser.ResponseHandler;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

public class FiCustomerDisclosureRequest extends GatewayServiceRequest{

    public FiCustomerDisclosureRequest() {
        setMethodType(REQUEST_METHOD_PUT);
    }

    @Override
    public String getURL() {
        // The cast throws ClassCastException unless the caller stored a
        // FiCustomerDisclosureInfoObj.
        FiCustomerDisclosureInfoObj info = (FiCustomerDisclosureInfoObj)mBaseInfoObj;
        String uri = AppUtils.getFormattedString(R.string.update_ficustomer_disclosure_url, info.getFIID(), info.getFICustomerId(),info.getDisclosure());
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(uri);
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new FICustomerDisclosureParser();
    }

    @Override
    public String getRequestBody() throws Exception {
        // Serializes a new, empty FICustomer, so all of the request data travels in the URL. The
        // element only supplies the root name and the namespace declarations.
        return serialize(new FICustomer());
    }


    @Root(name="FICustomer", strict=false)
    @NamespaceList ({
            @Namespace(reference="http://schema.vendor.example/domain/banking/fiCustomer/v2"),
            @Namespace(prefix="ns2", reference="http://schema.vendor.example/fs/common/v2"),
            @Namespace(prefix="ns3", reference="http://schema.vendor.example/domain/banking/notification/v2"),
            @Namespace(prefix="ns4", reference="http://schema.vendor.example/domain/banking/challengeQuestionInfo/v2"),
    })
    public static class FICustomer extends BaseInfoObj {
        // The private constructor means instances are created only inside the outer request class.
        private FICustomer() {}
    }
}
