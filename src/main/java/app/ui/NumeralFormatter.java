/*
 * Converts positive integers into Roman numerals or Arabic-Indic digit strings using two lookup
 * tables keyed 1 to 12. Each method takes the largest key not above the number and emits its text.
 * It then recurses on the remainder until the number equals a key exactly.
 */
package app.ui;

import java.util.TreeMap;

public class NumeralFormatter {
    private static final TreeMap<Integer, String> romanNumerals;
    private static final TreeMap<Integer, String> arabicIndicDigits;

    static {
        romanNumerals = new TreeMap<>();
        arabicIndicDigits = new TreeMap<>();

        romanNumerals.put(12, "XII");
        romanNumerals.put(11, "XI");
        romanNumerals.put(10, "X");
        romanNumerals.put(9, "IX");
        romanNumerals.put(8, "VIII");
        romanNumerals.put(7, "VII");
        romanNumerals.put(6, "VI");
        romanNumerals.put(5, "V");
        romanNumerals.put(4, "IV");
        romanNumerals.put(3, "III");
        romanNumerals.put(2, "II");
        romanNumerals.put(1, "I");

        arabicIndicDigits.put(12, "\u0661\u0662");
        arabicIndicDigits.put(11, "\u0661\u0661");
        arabicIndicDigits.put(10, "\u0661\u0660");
        arabicIndicDigits.put(9, "\u0669");
        arabicIndicDigits.put(8, "\u0668");
        arabicIndicDigits.put(7, "\u0667");
        arabicIndicDigits.put(6, "\u0666");
        arabicIndicDigits.put(5, "\u0665");
        arabicIndicDigits.put(4, "\u0664");
        arabicIndicDigits.put(3, "\u0663");
        arabicIndicDigits.put(2, "\u0662");
        arabicIndicDigits.put(1, "\u0661");
    }

    public static final String toArabicIndic(int number) {
        // floorKey returns null for numbers below 1, and unboxing that null throws
        // NullPointerException, so the input must be at least 1.
        int largestKey = arabicIndicDigits.floorKey(number);
        if (number == largestKey) {
            return arabicIndicDigits.get(number);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(arabicIndicDigits.get(largestKey));
        // Greedy split with recursion depth near number / 12: 25 becomes entry 12, then entry 12
        // again, then entry 1.
        sb.append(toArabicIndic(number - largestKey));
        return sb.toString();
    }

    public static final String toRoman(int number) {
        int largestKey = romanNumerals.floorKey(number);
        if (number == largestKey) {
            return romanNumerals.get(number);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(romanNumerals.get(largestKey));
        // Same greedy walk: toRoman(14) is "XII" plus toRoman(2) "II", giving "XIIII"; toRoman(25)
        // gives "XIIXIII".
        sb.append(toRoman(number - largestKey));
        return sb.toString();
    }
}
