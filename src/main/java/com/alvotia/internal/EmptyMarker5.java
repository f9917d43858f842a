package com.alvotia.internal;

/** The port scan check's lock (as its siblings EmptyMarker2 and EmptyMarker4, it has no members). */
public final class EmptyMarker5 {
}
