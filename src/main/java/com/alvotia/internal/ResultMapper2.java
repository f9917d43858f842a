/*
 * Maps a ConfigSnapshot to a StringPair of its label and name, in that order. Input of any other
 * type fails the cast.
 */
package com.alvotia.internal;

public final class ResultMapper2 implements Transformer {

    @Override
    public final Object transform(Object obj) {
        ConfigSnapshot configSnapshot = (ConfigSnapshot) obj;
        return new StringPair(configSnapshot.getLabel(), configSnapshot.getName());
    }
}
