package app.ui;

import java.util.TreeMap;

/**
 * Turns a number into Roman or Arabic-Indic text from fixed tables keyed 1 through 12.
 */
public class NumeralFormatter {
    private static final TreeMap<Integer, String> romanNumerals;
    private static final TreeMap<Integer, String> arabicIndicDigits;

    static {
        TreeMap<Integer, String> treeMap = new TreeMap<>();
        romanNumerals = treeMap;
        TreeMap<Integer, String> treeMap2 = new TreeMap<>();
        arabicIndicDigits = treeMap2;

        treeMap.put(12, "XII");
        treeMap.put(11, "XI");
        treeMap.put(10, "X");
        treeMap.put(9, "IX");
        treeMap.put(8, "VIII");
        treeMap.put(7, "VII");
        treeMap.put(6, "VI");
        treeMap.put(5, "V");
        treeMap.put(4, "IV");
        treeMap.put(3, "III");
        treeMap.put(2, "II");
        treeMap.put(1, "I");

        treeMap2.put(12, "\u0661\u0662");
        treeMap2.put(11, "\u0661\u0661");
        treeMap2.put(10, "\u0661\u0660");
        treeMap2.put(9, "\u0669");
        treeMap2.put(8, "\u0668");
        treeMap2.put(7, "\u0667");
        treeMap2.put(6, "\u0666");
        treeMap2.put(5, "\u0665");
        treeMap2.put(4, "\u0664");
        treeMap2.put(3, "\u0663");
        treeMap2.put(2, "\u0662");
        treeMap2.put(1, "\u0661");
    }

    /**
     * Same decomposition as toRoman, applied to the Arabic-Indic table.
     */
    public static final String toArabicIndic(int number) {
        TreeMap<Integer, String> treeMap = arabicIndicDigits;
        // floorKey gives the largest key not above number. Below 1 it is null and unboxing throws,
        // so number must be at least 1.
        int intValue = ((Integer) treeMap.floorKey((int) Integer.valueOf(number))).intValue();
        if (number == intValue) {
            return (String) treeMap.get((int) Integer.valueOf(number));
        }
        StringBuilder sb = new StringBuilder();
        sb.append((String) treeMap.get((int) Integer.valueOf(intValue)));
        // Recursion ends because each step subtracts at least 1 and the remainder stays at or
        // above 1.
        sb.append(toArabicIndic(number - intValue));
        return sb.toString();
    }

    public static final String toRoman(int number) {
        TreeMap<Integer, String> treeMap = romanNumerals;
        int intValue = ((Integer) treeMap.floorKey((int) Integer.valueOf(number))).intValue();
        // Values 1 through 12 hit a key exactly and return in a single lookup.
        if (number == intValue) {
            return (String) treeMap.get((int) Integer.valueOf(number));
        }
        StringBuilder sb = new StringBuilder();
        sb.append((String) treeMap.get((int) Integer.valueOf(intValue)));
        sb.append(toRoman(number - intValue));
        return sb.toString();
    }
}
