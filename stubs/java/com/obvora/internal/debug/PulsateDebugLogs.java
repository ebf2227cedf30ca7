// Stand-in for part of the Pulsate marketing SDK (here under com.obvora; a vendor SDK no public
// registry serves; the tree holds its manager interface and a do-nothing manager).
// Switches for the SDK's debug logging by area; the app turns them all off.
package com.obvora.internal.debug;

public final class PulsateDebugLogs {
    public static boolean LOG_NETWORK;
    public static boolean LOG_ROOM;
    public static boolean LOG_ROOM_MIGRATION;
    public static boolean LOG_LOCATION_MANAGER;
    public static boolean LOG_GEOFENCE_MANAGER;
    public static boolean LOG_GEOFENCE_EVENTS;
    public static boolean LOG_BEACON_MANAGER;
    public static boolean LOG_BEACON_EVENTS;
    public static boolean LOG_PULSATE_FCM;
    public static boolean LOG_PULSATE_MANAGER;
    public static boolean LOG_PULSATE_MANAGER_LOW;
    public static boolean LOG_IN_APP_MANAGER;
    public static boolean LOG_SESSION_MANAGER;
    public static boolean LOG_ACTIVITY_LIFE;
    public static boolean LOG_INBOX_MANAGER;

    private PulsateDebugLogs() {
    }
}
