/*
 * Deserializes the body into an MFADataContainer, keeps it in the public mfa field and returns
 * that instance, so the field reflects the latest parse.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;

/**
 * Parse and serialize the MFA data container.
 */
public class MFAParser extends XmlResponseParser {

    public MFADataContainer mfa;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        mfa = serializer.read(MFADataContainer.class, new String(response.body));
        return mfa;
    }
}
