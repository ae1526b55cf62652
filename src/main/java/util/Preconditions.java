package util;

/**
 * Argument and state checks used by the timer builders and the stopwatch.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * -1 is the builders' mark for a value that was never set.
     */
    public static void checkInitialized(long value, String message) {
        if (value == -1L) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkDuration(long duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Duration should not be negative: " + duration);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
