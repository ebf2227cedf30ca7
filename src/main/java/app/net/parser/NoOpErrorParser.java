/*
 * Accepts a response without producing a data container. Errors still go through the JSON error
 * handling in ErrorResponseParser.
 */
package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import app.net.response.HttpResponse;

public final class NoOpErrorParser extends ErrorResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) {
        return null;
    }
}
