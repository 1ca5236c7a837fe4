/*
 * Captures a gb and a long, and on invoke() passes both to gb.a.
 */
package app.deferred;

import bo.app.gb;

import kotlin.jvm.functions.Function0;

public final class LongArgCall implements Function0 {
    public final gb target;
    public final long timestamp;

    /**
     * The arguments arrive as (timestamp, target) but are passed on as (target, timestamp).
     */
    public LongArgCall(long timestamp, gb target) {
        this.target = target; this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        return gb.a(this.target, this.timestamp);
    }
}
