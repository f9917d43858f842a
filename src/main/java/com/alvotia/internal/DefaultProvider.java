/*
 * Singleton NamedComponent named by the lazy defaultProviderName string table entry; the static
 * block creates the one shared instance.
 */
package com.alvotia.internal;

public final class DefaultProvider extends NamedComponent {
    public static final DefaultProvider instance;

    public DefaultProvider() {
        super((String) StringTable.defaultProviderName.getValue());
    }

    static {
        DefaultProvider defaultProvider = new DefaultProvider();
        instance = defaultProvider;
    }
}
