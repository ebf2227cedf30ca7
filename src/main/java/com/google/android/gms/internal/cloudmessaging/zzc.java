/*
 * Supplies single-thread executors: a pool whose one thread may time out, and a scheduled pool,
 * each wrapped so callers cannot reconfigure it.
 */
package com.google.android.gms.internal.cloudmessaging;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class zzc implements zzb {
    public zzc() {
    }

    public final ExecutorService zza(ThreadFactory threadFactory, int i) {
        // One core and one maximum thread with an unbounded queue, so tasks run one at a time in
        // the order they were submitted.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets the lone thread exit after 60 idle seconds; the next task starts a new one.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    public zzc(zzd marker) {
        this();
    }

    public final ScheduledExecutorService zza(int i, ThreadFactory threadFactory, int i2) {
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
    }
}
