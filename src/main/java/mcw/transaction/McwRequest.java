package mcw.transaction;

import java.io.Serializable;
import java.util.Locale;

/**
 * model class to hold mobile cash request data
 */
public class McwRequest implements Serializable {
    /**
     * The Transaction id.
     */
    public final String transactionId;
    /**
     * The Amount.
     */
    public final int amount;
    /**
     * The Currency.
     */
    public final String currency;
    /**
     * The Is recurring.
     */
    public final boolean isRecurring;
    /**
     * The Locale.
     */
    public final Locale locale;
    /**
     * The session id.
     */
    public final String sessionId;
    /**
     * The account id.
     */
    public final String accountId;
    /**
     * access token from the MCW OAuth2 response, null until it arrives
     */
    public String accessToken;

    /**
     * Instantiates a new Mcw request.
     *
     * @param sessionId     the session id
     * @param accountId     the account id
     * @param transactionId the transaction id
     * @param amount        the amount
     * @param currency      the currency
     * @param isRecurring   the is recurring
     * @param locale        the locale
     */
    public McwRequest(String sessionId, String accountId,
                      String transactionId, float amount,
                      String currency, boolean isRecurring,
                      Locale locale) {
        this.sessionId = sessionId;
        this.accountId = accountId;
        this.transactionId = transactionId;
        // The cast drops the fraction: 25.75 becomes 25.
        this.amount = (int) amount;
        this.currency = currency;
        this.isRecurring = isRecurring;
        this.locale = locale;
        this.accessToken = null;
    }
}
