package com.alvotia.internal;

/**
 * Name comes from StringTable when the class initializes; detail stays empty.
 */
public final class DefaultTag extends NamedDescriptor
{
    public static final DefaultTag INSTANCE = new DefaultTag();

    public DefaultTag() {
        super((String)StringTable.defaultTagName.getValue(), "");
    }
}
