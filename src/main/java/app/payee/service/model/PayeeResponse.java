package app.payee.service.model;

import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Body of a successful add-payee response: the stored payee.
 */
@Root(strict = false)
public class PayeeResponse {

    /**
     * Required by default, so a body without a Payee element fails to deserialize.
     */
    @Element(name = "Payee")
    private PayeeResponseTag payee;

    public PayeeResponseTag getPayee() {
        return payee;
    }
}
