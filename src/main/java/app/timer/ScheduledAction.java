package app.timer;

/**
 * Pairs a trigger time in milliseconds with a task; compareTo uses only the time, so sorted sets
 * order these actions by when they fire.
 */
class ScheduledAction implements Comparable<ScheduledAction> {

    private long time; // should be in milliseconds
    private Task action;

    @Override
    public int compareTo(ScheduledAction other) {
        return Long.compare(this.time, other.time);
    }

    Task getAction() {
        return action;
    }

    long getTime() {
        return time;
    }
}
