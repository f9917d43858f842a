/*
 * Reads system info from the source, returning null on IOException; any other exception still
 * propagates.
 */
package com.alvotia.internal

import java.io.IOException

class SafeInvoker(private val source: SystemInfoReader): () -> Any? by {
    try {
        SystemInfoReader.readSystemInfo(source)
    } catch (e: IOException) {
        null
    }
}
