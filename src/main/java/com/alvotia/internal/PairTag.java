package com.alvotia.internal;

/**
 * Both name and detail come from StringTable when the class initializes.
 */
public final class PairTag extends NamedDescriptor
{
    public static final PairTag INSTANCE = new PairTag();

    public PairTag() {
        super((String)StringTable.pairTagName.getValue(), (String)StringTable.pairTagDetail.getValue());
    }
}
