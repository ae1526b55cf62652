/*
 * Checks that NumeralFormatter turns integers into Roman numerals and into strings of Arabic-Indic
 * digit characters, one expected string per input.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumeralFormatterTest {

    @Test
    public void numbersBecomeRomanAndArabicIndicText() {
        assertEquals("IX", NumeralFormatter.toRoman(9));
        assertEquals("XII", NumeralFormatter.toRoman(12));
        assertEquals("\u0661\u0660", NumeralFormatter.toArabicIndic(10));
        assertEquals("\u0661\u0662\u0661\u0660", NumeralFormatter.toArabicIndic(22));
    }
}
