package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import app.net.response.HttpResponse;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Base class for parsers that convert XML responses into data objects.
 */
public abstract class XmlResponseParser extends ResponseHandler {

    /**
     * Shared XML serializer.
     */
    public static final Serializer serializer = new Persister();

    /**
     * This method parses the response information as an error that is coming from
     * XML unmarshalling.
     *
     * @param response - The HTTP response result.
     * @return ErrorDataContainer
     * @see com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
     */

    @Override
    public ErrorDataContainer parseError(HttpResponse response) throws Exception {
        // A null body throws NullPointerException. The body is decoded with the platform default
        // charset.
        ErrorDataContainer container = serializer.read(ErrorDataContainer.class,
                new String(response.body));

        // Set after parsing, since the XML carries no HTTP status.
        container.setHttpStatusCode(response.statusCode);

        return container;
    }
}
