package com.alvotia.internal

data class RequestConfig(
    val key: MaxAgeFilter,
    val store: TokenChangeFilter,
    val callback: Function1<*, *> = DefaultCallback,
)
