/*
 * When run, passes a SurfaceEvent with code 4 and the stored surface to the stored consumer,
 * deferring that callback to whatever executes the Runnable.
 */
package app.surface;

import android.view.Surface;

import androidx.core.util.Consumer;

public final class SurfaceCallbackRunnable implements Runnable {
    public final Consumer consumer;
    public final Surface surface;

    @Override
    public void run() {
        consumer.accept(new SurfaceEvent(4, surface));
    }

    public SurfaceCallbackRunnable(Consumer consumer, Surface surface) {
        this.consumer = consumer;
        this.surface = surface;
    }
}
