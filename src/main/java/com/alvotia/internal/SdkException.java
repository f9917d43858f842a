/*
 * Abstract checked exception that stores its own message and cause. getMessage and getCause return
 * these fields instead of the superclass values.
 */
package com.alvotia.internal;

public abstract class SdkException extends Exception {
    public final String message;
    public final Throwable cause;

    public SdkException(String message, Throwable cause) {
        super(message);
        this.message = message;
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    // The cause is left out when bit 8 of the mask is set
    public SdkException(String message, Throwable cause, int defaultsMask) {
        super(message);
        // Only bit 8 matters here. A mask of 8 or 9 drops the cause, while a mask of 1 or 0 keeps
        // it.
        Throwable actualCause = (defaultsMask & 8) != 0 ? null : cause;
        this.message = message;
        this.cause = actualCause;
    }
}
