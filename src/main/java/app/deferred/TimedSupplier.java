package app.deferred;

import bo.app.gb;
import bo.app.v5_2;

import kotlin.jvm.functions.Function0;

// Defers a call with a stored source and timestamp.
public final class TimedSupplier implements Function0 {

    public final gb source;
    public final long timestamp;

    /**
     * The argument order here differs from the field order. Callers pass the timestamp first.
     */
    public TimedSupplier(long timestamp, gb source) {
        this.source = source;
        this.timestamp = timestamp;
    }
    @Override
    public final Object invoke() {
        // The stored values are passed as they were at construction. The time is not re-read when
        // this runs.
        return v5_2.a(source, timestamp);
    }
}
