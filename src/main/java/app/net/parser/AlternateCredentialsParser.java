/*
 * Deserializes the body into an AlternateCredentialsDataContainer, stores it in
 * alternateCredentials and returns that same instance.
 */
package app.net.parser;

import app.banking.helpers2.AppUtils;
import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.AlternateCredentialsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * Response Parser for AlternateCredentialDataContainer.
 */
public class AlternateCredentialsParser extends XmlResponseParser {
    public AlternateCredentialsDataContainer alternateCredentials;

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // The body is logged before deserialization, so the log entry appears even when reading
        // then fails.
        AppUtils.logMessage("AlternateCredentialsParser", "response.getBody()     " + response.body);
        alternateCredentials = serializer.read(AlternateCredentialsDataContainer.class, new String(response.body));
        return alternateCredentials;
    }
}
