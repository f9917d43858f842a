/*
 * Immutable triple of booleans compared field by field, with a hash code that agrees with equals.
 */
package com.alvotia.internal;

public final class FlagTriple {
    public final boolean flagA;

    public final boolean flagB;

    public final boolean flagC;


    public FlagTriple(boolean flagA, boolean flagB, boolean flagC) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlagTriple)) {
            return false;
        }
        FlagTriple typed = (FlagTriple) other;
        if (this.flagA != typed.flagA) {
            return false;
        }
        if (this.flagB != typed.flagB) {
            return false;
        }
        return this.flagC == typed.flagC;
    }

    @Override
    public final int hashCode() {
        int a = flagA ? 1 : 0;
        int b = flagB ? 1 : 0;
        int c = flagC ? 1 : 0;
        int result = a;
        // Each flag counts as 0 or 1, giving a*961 + b*31 + c, so the eight combinations map to
        // distinct values; for example (true, false, true) gives (1*31+0)*31+1 = 962.
        return (result * 31 + b) * 31 + c;
    }
}
