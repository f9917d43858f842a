/*
 * Abstract checked exception that keeps its message in a field and returns that field from
 * getMessage.
 */
package com.alvotia.internal;

public abstract class SdkBaseException extends Exception {
    public final String message;

    public SdkBaseException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
