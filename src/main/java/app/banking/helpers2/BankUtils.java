package app.banking.helpers2;

import android.graphics.drawable.BitmapDrawable;

import com.banking.bankinglibrary.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A collection of App specific static utility functions.
 */
public class BankUtils {

  /**
   * the size of bank icon width
   */
  public static int bankIconWidth = Integer.MIN_VALUE;

  /**
   * the size of bank icon height
   */
  public static int bankIconHeight = Integer.MIN_VALUE;
 
  /**
   * Load the dimensions of bank icon, save the width and height in variable.
   */
  public static void loadBankIconSize() {
    // Integer.MIN_VALUE marks a size not yet measured, so the drawable is decoded once and later
    // calls reuse the stored values.
    if (Integer.MIN_VALUE == bankIconWidth ||
        Integer.MIN_VALUE == bankIconHeight) {
      BitmapDrawable bmp = (BitmapDrawable)
          AppUtils.appContext.getDrawable(R.drawable.bank);
      // Width is a third of the bitmap plus two pixels; for a 90 px wide bitmap this gives 32.
      bankIconWidth = (bmp.getBitmap().getWidth() / 3 + 2);
      // Height drops about a 3.8th of the bitmap; for 100 px, 100 - (int)(26.3) gives 74.
      bankIconHeight = (bmp.getBitmap().getHeight() - (int)(bmp.getBitmap().getHeight()
          / 3.8F));
    }
  }  
  
  /**
   * Check if ID is a phone number or matches the 1-NNN-NNN-NNNN format.
   * 
   * @param id the ID to test.
   * @return true if this is a valid formatted ID.
   */
  public static boolean isValidFormattedId(String id) {
    boolean isValid = AppUtils.isPhoneNumber(id);
    if (!isValid) {

      Pattern pattern;
      Matcher matcher;

      String EMAIL_PATTERN = 
          "(1)(-)(\\d+)(-)(\\s*)(\\d+)(-)(\\d{4})"; //$NON-NLS-1$
      // Flags 34 combine CASE_INSENSITIVE (2) and UNICODE_CASE (32); neither changes how digits
      // and dashes match.
      pattern = Pattern.compile(EMAIL_PATTERN, 34);
      matcher = pattern.matcher(id);
      // matches() requires the whole ID to fit, so "1-800-555-1234" passes but text around it
      // fails.
      isValid = matcher.matches();
    }
    return isValid;
  }

    /**
     * Add all the strings from source missing from the target list.
     *
     * @param target the target list of strings to merge into.
     * @param source the source of strings to merge missing strings from.
     */
    public static void addAllMissing(List<String> target, List<String> source) {
        // Each source item is checked against the target as it grows, so duplicates inside the
        // source are added only once.
        for (String item : source) {
            if (!target.contains(item)) {
                target.add(item);
            }
        }
    }
}
