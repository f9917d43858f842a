package com.sendbird.android.auth.internal.utils

// Puts the value only when it is not null, so a request leaves the parameter out.
internal fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    if (value != null) put(key, value)
}

// Puts the value only when the predicate holds for it.
internal fun <K, V> MutableMap<K, V>.putIf(key: K, value: V, predicate: (V) -> Boolean) {
    if (predicate(value)) put(key, value)
}
