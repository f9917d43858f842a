package com.alvotia.internal;

public final class IntLongPair {
    public final int first;
    public final long second;

    public IntLongPair(int first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntLongPair)) {
            return false;
        }

        IntLongPair that = (IntLongPair) other;
        if (this.first != that.first) {
            return false;
        }

        return this.second == that.second;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.first) * 31;
        return hash + Long.hashCode(this.second);
    }
}
