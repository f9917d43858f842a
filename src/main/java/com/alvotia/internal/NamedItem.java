package com.alvotia.internal;

/**
 * An outcome of the SDK's session run (declared nowhere in the tree; its kinds name it as their
 * base): the name that the session upload sends with the collected data.
 */
public abstract class NamedItem {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
