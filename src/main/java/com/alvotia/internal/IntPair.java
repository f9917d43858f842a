/*
 * An immutable pair of ints compared by value: two pairs are equal only when both first and second
 * match.
 */
package com.alvotia.internal;

public final class IntPair
{
    public final int first;
    public final int second;

    public IntPair(int first, int second)
    {
        super();
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof IntPair)) return false;
        IntPair intPair = (IntPair) other;
        if (first != intPair.first) return false;
        if (second != intPair.second) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Integer.hashCode returns the int itself, so (1, 2) hashes to 1 * 31 + 2 = 33; overflow
        // simply wraps.
        return Integer.hashCode(first) * 31 + Integer.hashCode(second);
    }
}
