/*
 * Final class whose constructor accepts an EmptyMarker3 and stores nothing.
 */
package com.alvotia.internal;

public final class Holder {
    public Holder(EmptyMarker3 marker) {
    }
}
