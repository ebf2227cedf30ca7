package app.payee.service.result;

/**
 * The request failed for any other reason, for example no connection.
 */
public class NetworkFailure extends ServiceError {

    public NetworkFailure(int code, Exception cause) {
        // Status 7, which is index 6 after EnumLookup.decrement.
        super(7, code, cause);
    }
}
