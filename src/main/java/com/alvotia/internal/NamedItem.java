package com.alvotia.internal;

/**
 * An outcome of the SDK's session run (its kinds name it as their base): the name that the
 * session upload sends with the collected data.
 */
public abstract class NamedItem {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
