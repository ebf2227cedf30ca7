package app.net.parser;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import app.net.response.HttpResponse2;

public final class NoOpErrorParser extends ErrorResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse2 response) {
        // Always returns null, so a successful response produces no data container.
        return null;
    }
}
