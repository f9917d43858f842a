package com.alvotia.internal;

/**
 * Declares no fields or methods.
 */
public final class EmptyHolder2 {
}
