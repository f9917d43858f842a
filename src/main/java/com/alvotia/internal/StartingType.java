package com.alvotia.internal;

public final class StartingType extends NamedType {
    public static final StartingType INSTANCE = new StartingType();

    public StartingType() {
        super("Starting");
    }
}
