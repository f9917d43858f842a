package com.alvotia.internal

/**
 * The name of ConnectionTask's request, which it reads as a string through DefaultConfigProvider; a hidden
 * string of the table.
 */
internal object RemoteConfigFetcher {
    val instance: String get() = StringTable.remoteConfigName.value
}
