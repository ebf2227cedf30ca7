/*
 * Handles both outcomes of an RDC image-process call: failures become an RDCErrorDataContainer
 * carrying the HTTP status, and successes become an RDCImageProcessDataContainer whose session ID
 * is copied into the app session.
 */
package app.net.parser;

import android.text.TextUtils;

import app.net.response.HttpResponse;
import app.session.AppSession;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

public class RDCImageProcessParser extends XmlResponseParser {

    @Override
    public ErrorDataContainer parseError(HttpResponse response) throws Exception {
        ErrorDataContainer errorDataContainer = (RDCErrorDataContainer) serializer.read(RDCErrorDataContainer.class, new String(response.body));
        errorDataContainer.setHttpStatusCode(response.statusCode);
        return errorDataContainer;
    }

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        RDCImageProcessDataContainer rdcImageProcessDataContainer = serializer.read(RDCImageProcessDataContainer.class, new String(response.body));
        String sessionId = rdcImageProcessDataContainer.getSessionId();

        // TextUtils.isEmpty is true for null or "", so a missing session ID leaves the earlier
        // rdcSessionId in place rather than clearing it.
        if (!TextUtils.isEmpty(sessionId)) {
            AppSession.getInstance().rdcSessionId = sessionId;
        }
        return rdcImageProcessDataContainer;
    }
}
