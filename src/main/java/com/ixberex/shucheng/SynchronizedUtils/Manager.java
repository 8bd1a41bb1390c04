/*
 * Runs SynExecutor jobs one at a time through a single shared Manager: initializeInstance must be
 * called before getInstance, and both execute and executeTask run the job inside a lock on that
 * instance, so jobs never overlap.
 */
package com.ixberex.shucheng.SynchronizedUtils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class Manager {
    private static Manager instance;

    public static synchronized void initializeInstance() {
        if (instance == null) {
            instance = new Manager();

        }
    }

    public static synchronized Manager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(Manager.class
                    .getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Counts jobs running or waiting for the lock; the value is only logged.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    public void execute(SynExecutor executor) {

        mOpenCounter.incrementAndGet();

        Log.d("Manager", "Manager add: " + mOpenCounter.get());

        synchronized (this) {
            executor.run();
        }

        mOpenCounter.decrementAndGet();

        Log.d("Manager", "Manager dec: " + mOpenCounter.get());

    }

    /**
     * Returns at once; the job runs on a new thread and still waits on the same lock.
     */
    public void executeTask(final SynExecutor executor) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                execute(executor);
            }
        }).start();

    }
}
