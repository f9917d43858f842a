package com.alvotia.internal

internal data class RequestConfig @JvmOverloads constructor(
    @JvmField val key: MaxAgeFilter,
    @JvmField val store: TokenChangeFilter,
    @JvmField val callback: Function1<LocationSnapshot, Boolean> = DefaultCallback,
)
