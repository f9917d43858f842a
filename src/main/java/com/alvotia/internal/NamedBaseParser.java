package com.alvotia.internal;

import java.util.List;

/**
 * Reads a thread owner kind back from the name EventJson2 wrote for it: the kind of NamedBase's registry
 * with that name; any other name is refused (the caller then takes the catch-all kind), as
 * decodeNamedType reads the thread states.
 */
public abstract class NamedBaseParser {
    public static NamedBase parse(String name) {
        for (Object kind : (List) NamedBase.registryHolder.getValue()) {
            if (((NamedBase) kind).name.equals(name)) {
                return (NamedBase) kind;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + name);
    }
}
