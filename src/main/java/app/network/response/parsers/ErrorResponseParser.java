/*
 * All the parsers here extend this class. It keeps XmlResponseParser's XML handling and overrides
 * only error parsing, so JSON error bodies become an ErrorDataContainer.
 */
package app.network.response.parsers;

import com.banking.bankinglibrary.model.JSON.JSONError;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.google.gson.GsonBuilder;

import app.net.parser.XmlResponseParser;
import app.net.response.HttpResponse;

public class ErrorResponseParser extends XmlResponseParser {
	

	/**
	 * Checks if any error is associated with the response. XML responses go to the
	 * XML parser; anything else is read as a JSON error.
	 */
	@Override
	public ErrorDataContainer parseError(HttpResponse response) throws Exception {
		// The XML branch runs only when reasonPhrase equals application/xml, ignoring case; any
		// other value takes the Gson branch.
		if (response.reasonPhrase.equalsIgnoreCase("application/xml")) {
			ErrorDataContainer errorDC = super.parseError(response);
			return errorDC;
		}
		else {
			final GsonBuilder gson = new GsonBuilder();
			String data = new String(response.body);
			JSONError json_error = gson.create().fromJson(data, JSONError.class);
			ErrorDataContainer errorDC = new ErrorDataContainer();
			// Only the first errorInfo entry is copied. An empty body (where Gson yields null), a
			// null or empty list, or a null first entry all return an empty ErrorDataContainer
			// rather than null.
			if (json_error != null && json_error.getErrorInfo() != null && !json_error.getErrorInfo().isEmpty() && json_error.getErrorInfo().get(0) != null) {
				errorDC.setStatusMessage(json_error.getStatusMessage());
				errorDC.setErrorType(json_error.getErrorInfo().get(0).getErrorType());
				errorDC.setErrorCode(json_error.getErrorInfo().get(0).getErrorCode());
				errorDC.setErrorMessage(json_error.getErrorInfo().get(0).getErrorMessage());
			}
			   return errorDC;
		}
	}
	

}
