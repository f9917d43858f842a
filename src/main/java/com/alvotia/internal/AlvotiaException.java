package com.alvotia.internal;

/** The SDK's base exception for a call made in the wrong way. */
public abstract class AlvotiaException extends Exception {
    public AlvotiaException(String message) {
        super(message);
    }
}
