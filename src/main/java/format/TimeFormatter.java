/*
 * Turns a millisecond count into text by walking the pattern. Other characters are copied as they
 * are. Each run of one symbol is replaced by that unit's count, zero-padded to the run's length.
 * getTickInterval gives the length of the smallest unit shown.
 */
package format;

/**
 * Writes a time in milliseconds into a TimeFormat: each field zero-padded to its symbol count,
 * the largest unit shown whole rather than wrapped.
 */
public class TimeFormatter {

    /**
     * Both arrays are indexed like SYMBOLS: H, M, S, L.
     */
    private static final long[] UNIT_MILLIS = {3_600_000L, 60_000L, 1_000L, 1L};
    private static final long[] UNIT_WRAP = {24L, 60L, 60L, 1_000L};

    private final TimeFormat format;

    public TimeFormatter(TimeFormat format) {
        this.format = format;
    }

    public CharSequence format(long millis) {
        String pattern = format.getPattern();
        StringBuilder out = new StringBuilder(pattern.length());
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int unit = TimeFormat.SYMBOLS.indexOf(c);
            if (unit < 0) {
                out.append(c);
                i++;
                continue;
            }
            int end = i;
            while (end < pattern.length() && pattern.charAt(end) == c) {
                end++;
            }
            long value = millis / UNIT_MILLIS[unit];
            // Only the largest unit keeps its full count. For 93,784,005 ms under "HH : MM : SS :
            // LLL" the hours show 26, while the minutes give 1563 % 60 = 3.
            if (unit != format.getLargestUnit()) {
                value %= UNIT_WRAP[unit];
            }
            String digits = Long.toString(value);
            // Padding only adds zeros; a value longer than its run, such as 62 under a single M,
            // is written in full.
            for (int pad = end - i - digits.length(); pad > 0; pad--) {
                out.append('0');
            }
            out.append(digits);
            i = end;
        }
        return out.toString();
    }

    /**
     * The smallest unit shown, in milliseconds.
     */
    public long getTickInterval() {
        return UNIT_MILLIS[format.getSmallestUnit()];
    }

    public String getPattern() {
        return format.getPattern();
    }
}
