/*
 * Mutable pair of two strings kept in package-private fields, with no behaviour.
 */
package com.Galvivia.aodplusNew;

public class StringPair {
    String first;
    String second;
}
