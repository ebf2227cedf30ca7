/*
 * Runs a task and then calls runNext on the given SerialExecutor, whether the task returns or
 * throws, so the executor is released either way.
 */
package app.mais.destinations;

import java.util.Objects;

public final class ReleasingRunnable implements Runnable {
    public final NsCoordinator.SerialExecutor releaser;
    public final Runnable task;

    @Override
    public final void run() {
        NsCoordinator.SerialExecutor serialExecutor = this.releaser;
        Runnable runnable = this.task;
        // A null executor fails here, before the task starts, rather than after it has run.
        Objects.requireNonNull(serialExecutor);
        try {
            runnable.run();
        } finally {
            serialExecutor.runNext();
        }
    }

    public ReleasingRunnable(NsCoordinator.SerialExecutor serialExecutor, Runnable runnable) {
        this.releaser = serialExecutor;
        this.task = runnable;
    }
}
