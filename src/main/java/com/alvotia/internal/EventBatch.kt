package com.alvotia.internal

import java.util.ArrayList

data class EventBatch constructor(
    val firstSeen: Long?,
    val lastSeen: Long?,
    val count: Long?,
    val events: ArrayList<*>?,
    val duration: Long?,
    val tags: ArrayList<*>?
)
