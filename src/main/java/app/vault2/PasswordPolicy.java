package app.vault2;

/*********************************************************************
 * This class defines a Password Policy
 * for SecureVault
 * <pre>
 * Default Values:
 * MinimumPasswordLength = 8;
 * MaximunRepeatedSequence = 5;
 * MinimumCharacterClass = 5;
 * PasswordHistorySize = 900;
 * </pre>
 *
 ********************************************************************/
public class PasswordPolicy {
  public int minLength = 8; // minimum password length
  public int maxRepeat = 5; // max number of repeated sequence of chars
  public int minCharClasses = 5; // min number of character classes
  public int histSize = 900; // password history size


  /**
   * <p>
   * Generate a policy string for SecureVault
   * </p>
   *
   * @return a string representing the Password Policy
   */
  public String toPolicyString() {
	// Each letter-dash token is replaced in turn; with the defaults (minLength 8, maxRepeat 5) the
	// result is "0800050000000000".
	String defaultPS = "LL-S-M-A-R-C-000000000";

	// The length is zero-padded to two digits, e.g. 8 gives "08", but 100 or more gives three
	// digits and lengthens the string.
	String len = defaultPS.replaceFirst("LL-",
		((minLength > 9) ? "" + minLength : "0" + minLength));

	defaultPS = len.replaceFirst("S-", "0");
	defaultPS = defaultPS.replaceFirst("M-", "0");
	defaultPS = defaultPS.replaceFirst("A-", "0");
	defaultPS = defaultPS.replaceFirst("C-", "0");
	defaultPS = defaultPS.replaceFirst("R-", "" + maxRepeat);

	return defaultPS;
  }


}
