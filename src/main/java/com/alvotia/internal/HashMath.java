/*
 * Adds a string's hashCode to a running value, then multiplies; int overflow wraps.
 */
package com.alvotia.internal;

public abstract class HashMath {
    public static int mixHash(String value, int current, int multiplier) {
        return (value.hashCode() + current) * multiplier;
    }
}
