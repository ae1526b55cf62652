/*
 * Unchecked exception that only hands a caller-supplied message to RuntimeException.
 */
package com.Galvivia.aodplusNew.timerx.exceptions;

public class IllegalSymbolsCombinationException extends RuntimeException {

    public IllegalSymbolsCombinationException(String message) {
        super(message);
    }

}
