package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class StringSetUtils {

    public static final Set<String> toLowerCaseSet(Set<String> source) {
        Collection<String> lowercase = new ArrayList<>(
            CollectionsKt.collectionSizeOrDefault(source, 10));

        for (Object raw : source) {
            lowercase.add(((String) raw).toLowerCase(Locale.ROOT));
        }

        return kotlin.collections.CollectionsKt.toMutableSet(lowercase);
    }
}
