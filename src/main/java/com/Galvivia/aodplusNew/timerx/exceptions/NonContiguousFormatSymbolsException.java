/*
 * Runtime exception carrying nothing beyond the message given by its thrower.
 */
package com.Galvivia.aodplusNew.timerx.exceptions;

public class NonContiguousFormatSymbolsException extends RuntimeException {
    public NonContiguousFormatSymbolsException(String message) {
        super(message);
    }
}
