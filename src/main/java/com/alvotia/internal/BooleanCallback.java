package com.alvotia.internal;

/** Implemented by classes that receive a boolean callback. */
public interface BooleanCallback {
    /** Receives a boolean value. */
    void onResult(boolean result);
}
