package com.alvotia.internal;

public final class TextConstantA extends NamedDescriptor {

    public static final TextConstantA INSTANCE = new TextConstantA();

    /**
     * The name comes from StringTable, and the second descriptor value is always the empty string.
     */
    public TextConstantA() {
        super((String) StringTable.textConstantA.getValue(), "");
    }
}
