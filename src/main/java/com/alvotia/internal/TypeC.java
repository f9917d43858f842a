/*
 * Singleton NamedComponent whose name comes from StringTable.TYPE_C.
 */
package com.alvotia.internal;

public final class TypeC extends NamedComponent {
    public static final TypeC INSTANCE = new TypeC();

    public TypeC() { super((String) StringTable.TYPE_C.getValue()); }
}
