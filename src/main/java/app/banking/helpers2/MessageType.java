package app.banking.helpers2;

/**
 * The MessageType enumeration is used to specify the state of the fetched messages.
 *
 */
public enum MessageType {
  /* Processing of all messages excluding logout and opt-out messages. */
  MESSAGES,
  /* Processing opt-out message */
  MESSAGE_OPTOUT,
  /* Processing logout message */
  MESSAGE_LOGOUT
}
