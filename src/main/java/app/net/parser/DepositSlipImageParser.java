/*
 * Deserializes the body, decoded explicitly as UTF-8 rather than with the platform default, into a
 * DepositSlipImageDataContainer and returns it.
 */
package app.net.parser;

import app.net.response.HttpResponse;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.DepositSlipImageDataContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * A customized response parser for DepositSlipImageResponse.
 */
public final class DepositSlipImageParser extends XmlResponseParser {

    @Override
    public BaseDataContainer parse(HttpResponse response) throws Exception {
        // Rejects a null response with an exception naming the parameter, before the body is read.
        Intrinsics.checkNotNullParameter(response, "response");

        return serializer.read(DepositSlipImageDataContainer.class, new String(response.body, Charsets.UTF_8));
    }
}
