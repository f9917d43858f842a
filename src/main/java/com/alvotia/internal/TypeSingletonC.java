/*
 * Singleton NamedBase2 named by the lazy typeSingletonCName entry; EventBatchBuilder uses its name
 * for unmatched codes.
 */
package com.alvotia.internal;

public final class TypeSingletonC extends NamedBase2 {
    public static final TypeSingletonC instance = new TypeSingletonC();

    public TypeSingletonC() {
        super((String) StringTable.typeSingletonCName.getValue());
    }
}
