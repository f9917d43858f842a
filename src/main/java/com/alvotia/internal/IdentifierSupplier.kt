package com.alvotia.internal

/** The name of the request that InstalledAppsCollector and ResultSuspendFunction report under (hidden). */
object IdentifierSupplier : () -> String {
    override fun invoke(): String = StringTable.requestIdentifier.value
}
