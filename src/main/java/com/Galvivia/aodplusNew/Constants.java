/*
 * Declares an empty final class with no fields or methods.
 */
package com.Galvivia.aodplusNew;

public final class Constants {
}
