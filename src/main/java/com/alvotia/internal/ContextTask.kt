package com.alvotia.internal

/**
 * The battery collector of SdkBootstrap's request list: reports the battery level that
 * BatteryStatus reads from the sticky battery broadcast (null when there is none).
 * Its name is the SDK's BatterySupplier.
 */
internal class ContextTask(private val battery: BatteryStatus) : AsyncRequest {
    private val name: String by lazy(BatterySupplier)

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        continuation.invoke(runCatching<Any?> {
            val level = battery.lazyStatus.value as Int?
            NamedCallback(name, level) { it.level = level }
        })
    }
}
