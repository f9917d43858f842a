package com.alvotia.internal;

public final class TextConstantB extends NamedDescriptor {

    public static final TextConstantB INSTANCE = new TextConstantB();

    public TextConstantB() {
        // The name comes from StringTable, and the second descriptor value is always the empty
        // string.
        super((String) StringTable.textConstantB.getValue(), "");
    }
}
