/*
 * Callback receiving the updated unread count as an int.
 */
package com.obvora.external.pulsate.listener;

public interface IPulsateUnreadCountUpdateListener {
    void onUnreadCountUpdate(int i);
}
