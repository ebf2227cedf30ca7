package app.banking.helpers2;

/**
 * HomeAction is an enumeration of the locations for which a single message can be fetched.
 *
 */
public enum HomeAction {
  /**
   * Each constant names a location whose single message is looked up by LocationMessage.
   */
  MOBILE_LOGOUT,
  MOBILE_ACCOUNT_CARD,
  MOBILE_ACCOUNT_TOP_1,
  MOBILE_ACCOUNT_TOP_2,
  MOBILE_ACCOUNT_TOP_3
}
