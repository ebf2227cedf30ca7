package app.banking.helpers2;

import android.text.TextUtils;

import app.session.AppSession;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.BMAFIConfigurationDataContainer;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.EpoxyUnsecuredConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfigurationDataContainer;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationUIRefresh;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * AppConfig is a class for configurations that apply to the application as a whole.
 *
 */
public final class AppConfig {

  /*--------------------------------------------------------------------*
   * Instance Variables
   *--------------------------------------------------------------------*/
  public static Map<String, String> valueCache = new HashMap<>();

  /**
   * These stores are created when the class loads, before any method runs.
   */
  public static PreferenceStore regPreferenceFile = new PreferenceStore("regDDPreferenceFile");

  public static PreferenceStore unsecuredPrefs = new PreferenceStore("unSecuredPreferenceFile");

  public static PreferenceStore secureConfigPrefs = new PreferenceStore("secureconfigfile");

  /*--------------------------------------------------------------------*
   * Public Methods
   *--------------------------------------------------------------------*/

  /**
   * Queues a configuration property; flush() writes the queued ones to the preference file that
   * getStringOrDefault reads.
   */
  public static synchronized void putConfigProperty(String key, String value) {
    valueCache.put(key, value);
  }

  /**
   * Writes the queued configuration properties in one commit and clears the queue.
   */
  public static synchronized void flush() {
    regPreferenceFile.putAll(valueCache);
    valueCache.clear();
  }

  /**
   * Returns whether the user has a valid stored configuration timestamp.
   * @return whether the user has a valid stored configuration timestamp.
   */
  public static boolean hasConfigTimestamp() {
    // A missing timestamp is taken as 0, meaning none stored.
    return PreferenceUtils.getLong("lastTimeStamp") != 0L;
  }

  /**
   * Returns if the configuration timestamp is stale and should be refreshed.
   * @return whether the timestamp is considered stale.
   */
  public static boolean isConfigStale() {
    // The resource must hold a plain long in milliseconds, or parseLong throws
    // NumberFormatException.
    long staleDuration = Long.parseLong(AppUtils.getString(R.string.stale_config_duration));
    long lastTimestamp = PreferenceUtils.getLong("lastTimeStamp");
    // With no stored timestamp, lastTimestamp is 0, so the configuration is always stale.
    return ((System.currentTimeMillis() - lastTimestamp) > staleDuration);
  }

  /**
   * Whether the splash screen may go on after its wait without the configuration service's answer:
   * true when a configuration loaded earlier is stored and not stale.
   */
  public static boolean shouldScheduleRetry() {
    return hasConfigTimestamp() && !isConfigStale();
  }

  /**
   * Clears secure configuration information.
   */
  public static synchronized void clearSecureConfig() {
    // Removes only the current user's entry, keyed by the user key.
    secureConfigPrefs.remove(PreferenceUtils.getHashedUsername());
  }

  /**
   * Read a string from the shared preferences with a backup default value from the resources.
   *
   * @param defaultRes   the resource ID of the default value to be used in the event the
   *                     preference does not exist.
   * @param key          the key to the preference that we are retrieving.
   *
   * @return the string value of the preference or the default value as specified in the resources.
   */
  public static String getStringOrDefault(int defaultRes, String key) {
    // The key is trimmed before lookup; a null key throws.
    String value = regPreferenceFile.getString(key.trim());
    return value == null ? AppUtils.getString(defaultRes) : value;
  }

  /**
   * Gets a NavigationUIRefresh object built from data in the secure preference file.
   *
   * @return NavigationUIRefresh object.
   */
  public static synchronized NavigationUIRefresh getNavigationRefresh() {

    NavigationUIRefresh refresh = new NavigationUIRefresh();

    // hasSecureConfig decrypts the same entry, so the data is decrypted twice per call.
    if (hasSecureConfig()) {

      String encryptedJson = secureConfigPrefs.getString(PreferenceUtils.getHashedUsername());

      // Decryption uses the session user id, so another user's data does not decode for this
      // session.
      String json = CryptoUtil.decrypt(encryptedJson, AppSession.getInstance().userId);

      Gson gson = new GsonBuilder().registerTypeAdapterFactory(new PostConversionAdapterFactory()).create();
      try {
        // On parse failure the empty default object is returned; fromJson can also return null for
        // empty JSON.
        refresh = gson.fromJson(json, NavigationUIRefresh.class);
      } catch (Exception e) {
        AppUtils.logMessage("AppConfig", e.getMessage());
      }
    }
    return refresh;
  }

  /**
   * Determines whether secure configuration information is present.
   * @return true if secure configuration information is present, false otherwise.
   */
  public static synchronized boolean hasSecureConfig() {
    String userKey = PreferenceUtils.getHashedUsername();
    // Without a user key there is no per-user entry to check.
    if (!TextUtils.isEmpty(userKey)) {
      String encryptedJson = secureConfigPrefs.getString(userKey);
      String json = CryptoUtil.decrypt(encryptedJson, AppSession.getInstance().userId);
      return !(TextUtils.isEmpty(json));
    }
    return false;
  }

  /**
   * Loads unsecured and guest configuration information, if any and stores the objects.
   */
  public static synchronized void loadUnsecuredConfig() {

    String json = unsecuredPrefs.prefs.getString("unSecuredPreferenceFile", null);

    if (!TextUtils.isEmpty(json)) {

      Gson gson = new GsonBuilder().registerTypeAdapterFactory(new PostConversionAdapterFactory()).create();

      try {
        // The flag chooses which schema parses the stored JSON; a flag that does not match the
        // stored data fails parsing and only logs.
        if (PreferenceUtils.getBoolean("epoxyLoginConfigEnabled")) {
          EpoxyUnsecuredConfiguration epoxyUnsecuredConfiguration =
                  gson.fromJson(json,
                          EpoxyUnsecuredConfiguration.class);
          if (epoxyUnsecuredConfiguration != null) {
            AppSession.getInstance().setFiConfiguration(
                    epoxyUnsecuredConfiguration.fiConfigurationDataContainer);
            AppSession session = AppSession.getInstance();
            BMAFIConfigurationDataContainer bmaFiConfiguration =
                    epoxyUnsecuredConfiguration.bmafiConfigurationDataContainer;
            // The session lock guards this field against concurrent readers.
            synchronized (AppSession.lock) {
              session.bmaFiConfiguration = bmaFiConfiguration;
            }
          }
        } else {
          FIConfigurationDataContainer fiConfigurationDataContainer = gson.fromJson(json,
                  FIConfigurationDataContainer.class);

          if (fiConfigurationDataContainer != null) {
            AppSession.getInstance().setFiConfiguration(fiConfigurationDataContainer);
          }
        }
      } catch (Exception e) {
        // Parse errors are logged and swallowed, leaving the previous session configuration
        // unchanged.
        AppUtils.logMessage("JSON PARSE ERROR", e.getMessage());
      }

    }
  }
}
