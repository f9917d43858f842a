/*
 * Tracks one URL, whether it is a response URL, and a mutable closed flag.
 */
package com.raltetia.roktux.event

import java.util.concurrent.atomic.AtomicBoolean

data class UrlEventState(
    val url: String,
    val responseUrl: Boolean,
    val isClosed: AtomicBoolean = AtomicBoolean(false)
)
