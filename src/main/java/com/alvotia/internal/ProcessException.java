/*
 * Abstract checked exception keeping its message in a field that the final getMessage returns.
 */
package com.alvotia.internal;

public abstract class ProcessException extends Exception {
    public final String message;

    public ProcessException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
