// Stand-in for part of the Pulsate marketing SDK (here under com.obvora; a vendor SDK no public
// registry serves; the tree holds its manager interface and a do-nothing manager).
// Listener for geofence events; the stand-in SDK has no geofences, so it is never called.
package com.obvora.external.pulsate.listener;

public interface IPulsateGeofenceListener {
}
