// Stand-in for Firebase Performance Monitoring's trace: it times itself; nothing is uploaded.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;
    private long startNanos = -1;
    private long durationNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        if (startNanos < 0) startNanos = System.nanoTime();
    }

    public void stop() {
        if (startNanos >= 0 && durationNanos < 0) durationNanos = System.nanoTime() - startNanos;
    }

    /** The traced time in nanoseconds, or -1 while the trace has not both started and stopped. */
    public long getDurationNanos() {
        return durationNanos;
    }
}
