// Stand-in for Firebase Performance (not served here): a trace whose start and stop do nothing.
package com.google.firebase.perf.metrics;

public class Trace {

    public void start() {
    }

    public void stop() {
    }
}
