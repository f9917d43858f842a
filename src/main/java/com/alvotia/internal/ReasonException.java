/*
 * Exception whose message is the given text prefixed with Reason, for example "Reason: x".
 */
package com.alvotia.internal;

public final class ReasonException extends SdkException {
    public ReasonException(String str) {
        super("Reason: ".concat(str), null);
    }
}
