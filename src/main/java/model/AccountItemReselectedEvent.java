package model;

/**
 * Event posted when the account already selected in the account list is selected again; the
 * account detail screen shows the account list in answer.
 */
public class AccountItemReselectedEvent {
}
