package fingerprint;

/**
 * Result of one fingerprint/biometric step, passed from FingerprintHelper through
 * FingerprintPresenter to the login and settings screens.
 * <p>
 * type is the 1-based event kind whose names EnumLookup.p2pMessageName gives (1 SYSTEM_ERROR,
 * 2 TIMEOUT_ERROR, 3 ENROLLMENT_SUCCESS, 4 ENROLLMENT_ERROR, 5 VERIFICATION_SUCCESS,
 * 6 VERIFICATION_ERROR, 7 AUTHENTICATION_ERROR, 8 AUTHENTICATION_HELP, 9 AUTHENTICATION_FAILED,
 * 10 AUTHENTICATION_KEY_INVALIDATED, 11 AUTHENTICATION_PARTIAL_SUCCESS, 12 UNENROLLMENT_ERROR,
 * 13 SERVER_ERROR, 14 ALTERNATE_CREDENTIALS_DELETE); 0 means unset.
 */
public class AppEvent
{
    /**
     * Base64 of the value encrypted during enrollment; null on every other step.
     */
    public String enabledValue;
    /**
     * Base64 of the IV the enrollment cipher chose; stored as fp_iv for later decryption.
     */
    public String ivValue;
    public String statusMessage;
    /**
     * See the class comment for the values; the no-argument constructor leaves 0.
     */
    public int type;
    /**
     * The secret decrypted by a successful verification; null otherwise.
     */
    public String cryptoObject;
    /**
     * Error code reported by the biometric prompt, or -1.
     */
    public int errorCode = -1;

    /**
     * Leaves type 0 (unset), errorCode -1 and every string null.
     */
    public AppEvent()
    {
    }

    /**
     * errorCode is taken as given, so callers pass -1 when the prompt reported no error.
     */
    public AppEvent(String enabledValue, String ivValue, String statusMessage, int type, String cryptoObject, int errorCode)
    {
        this.enabledValue = enabledValue;
        this.ivValue = ivValue;
        this.statusMessage = statusMessage;
        this.type = type;
        this.cryptoObject = cryptoObject;
        this.errorCode = errorCode;
    }
}
