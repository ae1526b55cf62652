/*
 * Checks a time pattern in three passes and returns it as a TimeFormat holding the indexes of its
 * largest and smallest units in SYMBOLS. The first pass rejects any symbol whose run is broken,
 * the second finds the first and last symbols present, and the third rejects a unit missing
 * between them.
 */
package format;

import com.Galvivia.aodplusNew.timerx.exceptions.IllegalSymbolsCombinationException;
import com.Galvivia.aodplusNew.timerx.exceptions.NoNecessarySymbolsException;
import com.Galvivia.aodplusNew.timerx.exceptions.NonContiguousFormatSymbolsException;

/**
 * Reads a pattern such as "HH : MM : SS"; H, M, S and L are the time symbols, all other
 * characters are kept as they are.
 */
public final class FormatParser {

    private FormatParser() {
    }

    public static TimeFormat parse(String pattern) {
        boolean[] present = new boolean[TimeFormat.SYMBOLS.length()];
        char previous = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            int unit = TimeFormat.SYMBOLS.indexOf(c);
            if (unit >= 0) {
                // A symbol already seen, whose previous character differs, starts a second run: in
                // "HH:MM:HH" the H at index 6 follows ':' and throws.
                if (present[unit] && c != previous) {
                    throw new NonContiguousFormatSymbolsException(
                            "Symbol " + c + " is split in pattern \"" + pattern + "\"");
                }
                present[unit] = true;
            }
            previous = c;
        }

        // SYMBOLS runs from largest to smallest, so the first present index is the largest unit
        // and the last is the smallest.
        int largest = -1;
        int smallest = -1;
        for (int unit = 0; unit < present.length; unit++) {
            if (present[unit]) {
                if (largest < 0) {
                    largest = unit;
                }
                smallest = unit;
            }
        }
        if (largest < 0) {
            throw new NoNecessarySymbolsException(
                    "Pattern \"" + pattern + "\" has none of the symbols H, M, S, L");
        }
        // Every unit in between must occur: "HH:SS" gives 0 and 2, and the missing M at index 1
        // throws.
        for (int unit = largest; unit <= smallest; unit++) {
            if (!present[unit]) {
                throw new IllegalSymbolsCombinationException("Pattern \"" + pattern + "\" lacks "
                        + TimeFormat.SYMBOLS.charAt(unit) + " between its symbols");
            }
        }
        return new TimeFormat(pattern, largest, smallest);
    }
}
