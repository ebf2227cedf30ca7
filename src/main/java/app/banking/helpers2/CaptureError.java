package app.banking.helpers2;

import android.content.Context;

import com.banking.bankinglibrary.R;

/**
 * The constructor discards its value, so the numbers only document order; lookups go through
 * ordinal position.
 */
public enum CaptureError {

  /**
   * TooDark.
   */
  TooDark(1),

  /**
   * TooLight.
   */
  TooLight(2),

  /**
   * SpotNoise.
   */
  SpotNoise(3),

  /**
   * UndersizedImage.
   */
  UndersizedImage(4),

  /**
   * OversizedImage.
   */
  OversizedImage(5),

  /**
   * FoldedCorners.
   */
  FoldedCorners(6),

  /**
   * ExcessSkew.
   */
  ExcessSkew(7),

  /**
   * BelowMinSize.
   */
  BelowMinSize(8),

  /**
   * AboveMaxSize.
   */
  AboveMaxSize(9),

  /**
   * FrontRecognition.
   */
  FrontRecognition(10),

  /**
   * BackTooDark.
   */
  BackTooDark(11),

  /**
   * BackTooLight.
   */
  BackTooLight(12),

  /**
   * OutOfScale.
   */
  OutOfScale(13),

  /**
   * BackUndersizedImage.
   */
  BackUndersizedImage(14),

  /**
   * BackOversizedImage.
   */
  BackOversizedImage(15),

  /**
   * BackBelowMinSize.
   */
  BackBelowMinSize(16),

  /**
   * BackAboveMaxSize.
   */
  BackAboveMaxSize(17),

  /**
   * BackRecognition.
   */
  BackRecognition(18),

  /**
   * CropError.
   */
  CropError(19),

  /**
   * BackCropError.
   */
  BackCropError(20),

  /**
   * SystemError.
   */
  SystemError(21),

  /**
   * General.
   */
  General(22),

  /**
   * RearEndorsement.
   */
  RearEndorsement(23),

  /**
   * MICRLocate.
   */
  MICRLocate(24),

  /**
   * BackMICRLocate.
   */
  BackMICRLocate(25),

  /**
   * OutOfFocus.
   */
  OutOfFocus(26),

  /**
   * UpsideDown.
   */
  UpsideDown(27),

  /**
   * FramingError.
   */
  FramingError(28),

  /**
   * DupSuspectUsability.
   */
  DupSuspectUsability(29);


  // used to track whether messages loaded
  public static boolean messagesLoaded;

  /**
   * Create a CaptureError from its integer value.
   *
   * @param value the integer value to convert to a CaptureError.
   */
  CaptureError(int value) {
  }

  /**
   * the display friendly error message associated with this error type.
   */
  public String message;

  /**
   * Adds the messages from the string.xml resource to each of the elements.
   * The strings provide the user displayable rejection messages.
   * @param context the context used to retrieve localized resources from.
   */
  public static void loadErrorMessages(Context context) {
    // Messages load only on the first call; later calls keep the first context's strings even if
    // the locale changes.
    if (!messagesLoaded) {
      String[] userMessages =
              context.getResources().getStringArray(R.array.error_user_message);
      CaptureError[] errors = CaptureError.values();
      // Messages are assigned by declaration order, so the resource array must list them in the
      // same order as the constants; an array longer than the enum throws
      // ArrayIndexOutOfBoundsException, and a shorter one leaves the trailing messages null.
      for (int count = 0; count < userMessages.length; count++) {
        errors[count].message = userMessages[count];
      }
      messagesLoaded = true;
    }
  }
}
