package app.timer;

import format.TimeFormat;

/**
 * Ordered by time alone; in a TreeSet, two changes at the same millisecond collapse into one.
 */
class FormatChange implements Comparable<FormatChange> {

    private long time; // should be in milliseconds
    private TimeFormat format;

    @Override
    public int compareTo(FormatChange sc) {
        return Long.compare(this.time, sc.time);
    }

    long getTime() {
        return time;
    }

    public TimeFormat getFormat() {
        return format;
    }
}
