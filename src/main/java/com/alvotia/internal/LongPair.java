/*
 * Immutable value holding two longs, with equality and hashing based on both fields.
 */
package com.alvotia.internal;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long j, long j2) {
        this.first = j;
        this.second = j2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongPair)) {
            return false;
        }
        LongPair longPair = (LongPair) obj;
        if (this.first != longPair.first) {
            return false;
        }
        return this.second == longPair.second;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination. For (1, 2) the hash is 2 + 1*31 = 33.
        return Long.hashCode(this.second) + (Long.hashCode(this.first) * 31);
    }
}
