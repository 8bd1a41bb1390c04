/*
 * A job that Manager runs while holding its lock.
 */
package com.ixberex.shucheng.SynchronizedUtils;

public interface SynExecutor {
     public void run();
}
