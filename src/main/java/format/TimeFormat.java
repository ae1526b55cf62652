package format;

/**
 * A pattern checked by FormatParser: its text and the range of units (H, M, S, L) it shows.
 */
public class TimeFormat {

    /**
     * The symbols from the largest unit to the smallest.
     */
    static final String SYMBOLS = "HMSL";

    private final String pattern;
    private final int largestUnit;
    private final int smallestUnit;

    TimeFormat(String pattern, int largestUnit, int smallestUnit) {
        this.pattern = pattern;
        this.largestUnit = largestUnit;
        this.smallestUnit = smallestUnit;
    }

    public String getPattern() {
        return pattern;
    }

    int getLargestUnit() {
        return largestUnit;
    }

    int getSmallestUnit() {
        return smallestUnit;
    }
}
