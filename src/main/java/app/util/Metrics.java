/*
 * A single shared instance whose count returns Counter's current value.
 */
package app.util;

import app.counter.Counter;

public final class Metrics {
    public static final Metrics INSTANCE = new Metrics();

    public final int count() {
        return Counter.current();
    }
}
