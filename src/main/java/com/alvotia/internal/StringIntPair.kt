package com.alvotia.internal

public data class StringIntPair(
    public val first: String?,
    public val second: Int?
)
