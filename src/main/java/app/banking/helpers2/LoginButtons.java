package app.banking.helpers2;

import android.text.TextUtils;

import app.sso.BankingUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of the utility functions for Login buttons
 *
 */
public class LoginButtons extends NavItems {

  /**
   * The last argument orders the buttons; the first is an icon or identifier passed to NavItem.
   */
  public static final NavItem locationButton = new NavItem(
          101,
          R.string.location_button_login, 6);

  public static final NavItem signupButton = new NavItem(
          102,
          R.string.signup_button_login, 8);

  public static final NavItem moreButton = new NavItem(
          R.drawable.icon_more,
          R.string.more_button_login, 12);
  public static List<NavItem> loginButtons = new ArrayList<>();


  static {
    // Runs once when the class loads; calling initLoginButtons again appends duplicate buttons.
    initLoginButtons();
  }
  public static void initLoginButtons() {
    if (AppUtils.canOpenMaps()) loginButtons.add(locationButton);
    // The signup button appears only when the configuration has a non-empty registration URL; a
    // missing configuration or registration object throws here.
    if (!TextUtils.isEmpty(BankingUtils.getFiConfiguration(FISpecificConfiguration.class).
            getMobileRegistration().getUrl()))
      loginButtons.add(signupButton);

    // The more button is always added and always last.
    loginButtons.add(moreButton);
  }
}
