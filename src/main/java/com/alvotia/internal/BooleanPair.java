/*
 * Immutable value holding two booleans, with equals and hashCode both defined on the two fields.
 */
package com.alvotia.internal;

public final class BooleanPair {
    public final boolean backs;
    public final boolean forths;

    public BooleanPair(boolean backs, boolean forths) {
        this.backs = backs;
        this.forths = forths;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanPair)) {
            return false;
        }
        BooleanPair other = (BooleanPair) o;
        if (backs != other.backs) {
            return false;
        }
        return forths == other.forths;
    }

    @Override
    public final int hashCode() {
        int backsHash = backs ? 1 : 0;
        // Each flag counts as 0 or 1 in a 31 * first + second hash. (true, false) gives 31, (true,
        // true) gives 32 and (false, true) gives 1.
        int result = (backsHash != 0 ? 1 : backsHash) * 31;
        int forthsHash = forths ? 1 : 0;
        return result + (forthsHash == 0 ? forthsHash : 1);
    }
}
