/*
 * Unchecked exception whose only state is the message passed to RuntimeException.
 */
package com.Galvivia.aodplusNew.timerx.exceptions;

public class NoNecessarySymbolsException extends RuntimeException {

    public NoNecessarySymbolsException(String message) {
        super(message);
    }

}
