/*
 * Decodes the body as UTF-8, deserializes it into an InitiateOTPDataContainer, records it as the
 * session's initiateOtp and returns that same instance.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import app.session.AppSession;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.InitiateOTPDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class InitiateOTPParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // A null response fails here, before any body access.
        Intrinsics.checkNotNullParameter(response, "response");

        Object read = serializer.read(InitiateOTPDataContainer.class, new String(response.body, Charsets.UTF_8));
        // A null result from the serializer raises an exception here instead of being stored in
        // the session.
        Intrinsics.checkNotNullExpressionValue(read, "SERIALIZER.read(Initiate\u2026   String(response.body))");
        InitiateOTPDataContainer initiateOTPDC = (InitiateOTPDataContainer) read;
        AppSession instance = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "SessionDataHolder.getDataStore()");
        instance.initiateOtp = initiateOTPDC;

        return initiateOTPDC;
    }
}
