/*
 * Logs elapsed times between checkpoints. start records the current thread name and nanoTime under
 * a key, each breakpoint logs the milliseconds since the previous checkpoint, and end logs a final
 * interval and removes the entry. The map is synchronized, so calls from different threads do not
 * corrupt it.
 */
package co.solderel.android.foodout.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class Profiler {
    /**
     * Entries are keyed by the class name of id rather than by id, so all instances of one class
     * share a single entry, and a second start overwrites the first.
     */
    private static final Map<Object, State> profiling = Collections.synchronizedMap(new HashMap<Object, State>());

    public static void start(Object id) {
        State state = new State();
        // The logged thread is always the one that called start, even when later checkpoints run
        // elsewhere.
        state.thread = Thread.currentThread().getName();
        state.timestamp = System.nanoTime();
        //noinspection ObjectToString
        profiling.put(id.getClass().getName(), state);
    }

    /**
     * Without a matching start this only logs a warning.
     */
    public static void breakpoint(Object id, String message) {
        //noinspection ObjectToString
        if (!profiling.containsKey(id.getClass().getName())) {
            //noinspection ObjectToString
            Timber.w("%s could not be profiled. Did you call start()?", id.getClass().getName());
        } else {
            //noinspection ObjectToString
            profiling.get(id.getClass().getName()).update(message);
        }
    }
    public static void end(Object id, String message) {
        //noinspection ObjectToString
        if (!profiling.containsKey(id.getClass().getName())) {
            //noinspection ObjectToString
            Timber.w("%s could not be profiled. Did you call start()?", id.getClass().getName());
        } else {
            //noinspection ObjectToString
            profiling.get(id.getClass().getName()).update(message);
            profiling.remove(id.getClass().getName());
        }
    }

    private static class State {
        public String thread;
        public long timestamp;

        protected void update(String message) {
            final long now = System.nanoTime();
            Timber.i("%s: %sms | thread: %s",
                    message,
                    TimeUnit.NANOSECONDS.toMillis(now - this.timestamp),
                    thread);
            // Resetting the timestamp makes each log line an interval: start at 0, a breakpoint at
            // 120 ms logs 120, and end at 200 ms logs 80. toMillis truncates any fraction.
            this.timestamp = now;
        }
    }
}
