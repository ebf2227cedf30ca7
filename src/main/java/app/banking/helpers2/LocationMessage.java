/*
 * Finds the session's message for one home location and builds its display text and aspect ratio
 * on first use. The constructor looks the message up in the session's messages container, while
 * getValue and getAspectRatio both call loadValue when value is still null, and getAspectRatio
 * also caches the parsed ratio.
 */
package app.banking.helpers2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.session.AppSession;

/**
 * Return the location message for displaying and operating on the message for the location screen.
 *
 */
public class LocationMessage {

  public MessageDataContainer message;
  public boolean hasMessage;
  public String value;
  public Double aspectRatio;
  /**
   * Captures the number in a data-aspect-height attribute quoted with either quote style, so
   * data-aspect-height="0.25" yields 0.25.
   */
  public final static Pattern aspectHeightPattern =
          Pattern.compile("data-aspect-height=[\"'](\\d+\\.?\\d*)[\"']");

  public LocationMessage(HomeAction action) {
    AppSession session = AppSession.getInstance();
    String containerName = MessagesDataContainer.class.getName();
    MessagesDataContainer messagesDataContainer = (MessagesDataContainer)
            session.dataContainers.get(containerName);
    // Without a messages container in the session, message stays null and hasMessage is false.
    message = messagesDataContainer != null ?
            messagesDataContainer.getMessageForSingleLocation(action) : null;
    hasMessage = (message != null);
  }

  public String getValue() {
    if (value == null) {
      loadValue();
    }
    return value;
  }

  public double getAspectRatio() {
    if (value == null) {
      loadValue();
    }
    if (aspectRatio == null) {
      // default value for aspectRatio, the html may only lower it
      double defaultValue = 0.4;
      Matcher matcher = aspectHeightPattern.matcher(value);
      String foundGroup = matcher.find() ? matcher.group(1) : "";
      if (!foundGroup.isEmpty()) {
        try {
          double parsedValue = Double.parseDouble(foundGroup);
          // Keeps 0.25 but ignores 0.6, which leaves the ratio at 0.4.
          if (parsedValue <= 0.4) {
            defaultValue = parsedValue;
          }
        } catch (NumberFormatException exception) {
        }
      }
      // A missing or unparsable attribute also gives 0.4, and caching means later calls skip the
      // regex.
      aspectRatio = defaultValue;
    }
    return aspectRatio;
  }

  public final void loadValue() {
    if (message != null) {

      String userId = AppSession.getInstance().userId;

      String fiId = AppUtils.getString(R.string.fiid);
      fiId = AppUtils.normalizeDiPrefix(fiId);

      // Replaces every @fiid@ with the normalized FI id and every @guid@ with the session user id.
      value = message.getValue();
      value = value.replace("@fiid@", fiId);
      value = value.replace("@guid@", userId);
    }
  }
}
