/*
 * Reads a JSON token response with Gson into a JHATokenDataContainer and adjusts the errors
 * produced by ErrorResponseParser. parse returns null when there is no response or body.
 * parseError replaces the error code of USER_ERROR errors with a localized server-error string.
 */
package app.net.parser;

import app.banking.helpers2.AppUtils;
import app.net.parser.ErrorResponseParser;
import app.net.response.HttpResponse;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.JHATokenDataContainer;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

public class JhaTokenHandler extends ErrorResponseParser {

    public JhaTokenHandler() {
    }

    @Override
    public ErrorDataContainer parseError(HttpResponse response) throws java.io.IOException {

        ErrorDataContainer errorDataContainer = super.parseError(response);
        // This assumes the inherited parseError returns a container with a non-null error type;
        // otherwise it throws NullPointerException. Other error types pass through unchanged.
        if(errorDataContainer.getErrorType().equals("USER_ERROR")){
            errorDataContainer.setErrorCode(AppUtils.getString(R.string.system_error_with_server_msg));
        }
        return errorDataContainer;
    }

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {

        BaseDataContainer baseDataContainer = null;
        String data = null;

        if (response != null && response.body != null) {
            // The body is decoded explicitly as UTF-8 rather than with the platform default.
            data = new String(response.body, StandardCharsets.UTF_8);

            JHATokenDataContainer dataObject =  new GsonBuilder()
                    .create()
                    .fromJson(data, JHATokenDataContainer.class);
            baseDataContainer = dataObject;
        }
        return baseDataContainer;
    }
}
