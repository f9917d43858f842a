package com.alvotia.internal

internal data class KeyedEntry(val key: String, val payload: LocationDetails)
