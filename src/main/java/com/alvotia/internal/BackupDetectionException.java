package com.alvotia.internal;

/**
 * Checked exception with a fixed message and no cause.
 */
public final class BackupDetectionException extends Exception {
    public BackupDetectionException() {
        super("Reason: Error Detecting backup due to Error obtaining package info");
    }
}
