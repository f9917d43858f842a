package com.alvotia.internal

import java.io.File

/**
 * The backup folders collector of SdkBootstrap's request list: reports which of the candidate
 * backup paths (BackupPathCollector, from the remote config's list) exist on the device.
 */
internal class InstalledAppsSignal(
    private val files: FileUtils,
    private val config: ContextSource,
    private val backups: BackupPathCollector,
) : AsyncRequest {
    private val name: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        continuation.invoke(runCatching<Any?> {
            val existing = backups.collectBackupPaths().filter { runCatching { File(it).exists() }.getOrDefault(false) }
            NamedCallback(name, existing) { it.existingBackupPaths = existing }
        })
    }
}
