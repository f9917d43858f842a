package com.alvotia.internal

import android.content.pm.ComponentInfo
import android.content.pm.PackageManager

/**
 * The exported components collector of SdkBootstrap's request list: reports the class names of the
 * app's own activities, services, receivers and providers that other apps can reach; fails as
 * disabled when ExportPolicy turns it off.
 */
internal class ModuleScanTask(
    private val checker: PackageChecker,
    private val policy: ExportPolicy,
) : AsyncRequest {
    private val name: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    fun exportedComponents(): List<String> {
        val flags = PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or
            PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS
        val info = checker.packageManager.getPackageInfo(checker.packageName, flags)
        val components: List<ComponentInfo> = info.activities.orEmpty().toList() + info.services.orEmpty() +
            info.receivers.orEmpty() + info.providers.orEmpty()
        return components.filter { it.exported }.map { it.name }
    }

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        if (!policy.isEnabled) {
            continuation.invoke(Result.failure(CollectionDisabledException(name)))
            return
        }
        continuation.invoke(runCatching<Any?> {
            val exported = exportedComponents()
            NamedCallback(name, exported) { it.exportedComponents = exported }
        })
    }
}
