/*
 * Empty CustomTabsCallback subclass; CustomTabHelper.getInstance passes one to its sessions.
 */
package app.banking.helpers2;

public class CustomTabsCallbacks extends androidx.browser.customtabs.CustomTabsCallback {}
