package com.alvotia.internal;

/** Descriptor whose second value is empty. */
public final class EmptyMarker extends NamedDescriptor {

    public static final EmptyMarker INSTANCE = new EmptyMarker();

    public EmptyMarker() {
        super((String) ConfigKeys.EmptyMarkerName.getValue(), "");
    }
}
