package com.alvotia.internal;

/**
 * A final class that declares no members at all.
 */
public final class EmptyMarker4 {
}
