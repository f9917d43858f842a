package com.alvotia.internal

data class Pair2(
    val first: Long,
    val second: Long,
    val third: com.alvotia.internal.EventBatch?
)
