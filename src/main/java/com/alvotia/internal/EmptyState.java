/*
 * A single shared SdkInitializer instance that adds no behaviour of its own.
 */
package com.alvotia.internal;

public final class EmptyState extends SdkInitializer
{
    public static final EmptyState INSTANCE = new EmptyState();
}
