/*
 * Pairs a trigger time in milliseconds with a format; compareTo uses only the time, so sorted sets
 * order these changes by when they trigger.
 */
package app.timer;

import format.TimeFormat;

class FormatChange implements Comparable<FormatChange> {

    private long time; // should be in milliseconds
    private TimeFormat format;

    @Override
    public int compareTo(FormatChange other) {
        return Long.compare(this.time, other.time);
    }

    long getTime() {
        return time;
    }

    public TimeFormat getFormat() {
        return format;
    }
}
