/*
 * Abstract checked exception that keeps its message in a field and returns it from a final
 * getMessage.
 */
package com.alvotia.internal;

public abstract class SdkMessageException extends Exception {
    public final String message;

    public SdkMessageException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
