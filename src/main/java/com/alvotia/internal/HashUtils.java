package com.alvotia.internal;

public abstract class HashUtils {

    public static int combineHash(int value, int seed, int prime) {
        int valueHash = Integer.hashCode(value);
        return (valueHash + seed) * prime;
    }
}
