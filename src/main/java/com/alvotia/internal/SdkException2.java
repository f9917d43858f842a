/*
 * Abstract checked exception that keeps its message in a field and returns it from a final
 * getMessage, so subclasses cannot override it.
 */
package com.alvotia.internal;

public abstract class SdkException2 extends Exception {
    public final String message;

    public SdkException2(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
