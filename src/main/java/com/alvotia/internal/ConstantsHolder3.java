package com.alvotia.internal;

/**
 * Declares no members and, being final, cannot be extended.
 */
public final class ConstantsHolder3
{
}
