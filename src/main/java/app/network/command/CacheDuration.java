/*
 * Four cache lifetimes, each passed to the constructor in milliseconds; for example,
 * FIFTEEN_MINUTES passes 900000.
 */
package app.network.command;

import java.util.concurrent.TimeUnit;

public enum CacheDuration {
    NO_CACHE(0),
    FIFTEEN_MINUTES(TimeUnit.MINUTES.toMillis(15)),
    HALF_HOUR(TimeUnit.MINUTES.toMillis(30)),
    ONE_HOUR(TimeUnit.MINUTES.toMillis(60));

    private CacheDuration(long _seconds) { }
}
