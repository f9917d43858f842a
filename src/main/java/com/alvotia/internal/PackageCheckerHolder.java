package com.alvotia.internal;

/**
 * Carries a single PackageChecker reference and holds no other state.
 */
public final class PackageCheckerHolder
{
    public final PackageChecker source;
    
    public PackageCheckerHolder(final PackageChecker source) {
        this.source = source;
    }
}
