/*
 * Singleton TaggedBase named by the lazy providerTypeBName string table entry.
 */
package com.alvotia.internal;

public final class ProviderTypeB extends TaggedBase {
    public static final ProviderTypeB instance = new ProviderTypeB();

    public ProviderTypeB() {
        super((String) StringTable.providerTypeBName.getValue());
    }
}
