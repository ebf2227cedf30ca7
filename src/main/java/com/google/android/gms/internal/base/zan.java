/*
 * Builds fixed-size thread pools whose idle threads, core ones included, exit after 60 seconds,
 * wrapped so callers cannot reconfigure them.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class zan implements zam {
    public zan() {
    }

    public zan(zao unused) {
        this();
    }

    /**
     * Single-thread variant; the trailing int is passed through and ignored.
     */
    public final ExecutorService zaa(ThreadFactory threadFactory, int unused) {
        return zaa(1, threadFactory, unused);
    }

    public final ExecutorService zaa(int i, ThreadFactory threadFactory,  int unused) {
        // Core and max sizes are both i and the queue is unbounded, so the pool never exceeds i
        // threads and extra tasks wait in the queue.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);

    }
}
