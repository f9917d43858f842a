// Stand-in for the Snowplow Android tracker's TimeMeasure (no registry serves the SDK): an amount of
// time in a unit.
package com.snowplowanalytics.snowplow.util;

import java.util.concurrent.TimeUnit;

public class TimeMeasure {
    private final long value;
    private final TimeUnit unit;

    public TimeMeasure(long value, TimeUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public long convert(TimeUnit toUnit) { return toUnit.convert(value, unit); }
}
