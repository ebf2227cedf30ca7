package app.banking.helpers2;

import android.content.Intent;

/**
 * SSO specific class to wrap keys and define any other data to pass with the intent.
 *
 */
public class SsoIntentWrapper {

  public Intent intent;

  /**
   * Constructs wrapper object around intent
   */
  public SsoIntentWrapper(Intent intent) {
    this.intent = intent;
  }

  /**
   * Sets intent extra for KEY_SSO_SHOW_CHROME_ALERT
   *
   * @param value Whether chrome alert should be shown
   */
  public void setShowChromeAlert(boolean value) {
    // The extra key is a literal string, so the receiving side must read the same exact key.
    intent.putExtra("KEY_SSO_SHOW_CHROME_ALERT", value);
  }
}
