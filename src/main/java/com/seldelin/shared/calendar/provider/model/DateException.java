/*
 * A checked exception with only a message, so every caller must catch or declare it.
 */
package com.seldelin.shared.calendar.provider.model;

/**
 * A date, time or duration text that does not follow the format expected (RFC 5545).
 */
public class DateException extends Exception {

    private static final long serialVersionUID = 1L;

    public DateException(String message) {
        super(message);
    }
}
